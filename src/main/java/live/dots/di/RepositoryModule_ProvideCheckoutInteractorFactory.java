/*
 * Supplies a CheckoutInteractor by pulling a checkout repository, local storage, a cart
 * repository, an analytics manager and Gson from their providers and handing them to
 * RepositoryModule.INSTANCE.provideCheckoutInteractor. The five providers are stored at
 * construction and only read inside get(), so no dependency is obtained until an interactor is
 * requested, and each get() call resolves all five again before calling the module. The static
 * provideCheckoutInteractor lets callers skip the providers and pass ready instances, and both
 * paths share the same null check on the module's result.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.gson.Gson;

import live.dots.analytic.AnalyticManager;
import live.dots.local.LocalStorageService;
import live.dots.repository.CartRepository;
import live.dots.repository.CheckoutRepository;
import live.dots.ui.orders.checkout.helpers.CheckoutInteractor;

public final class RepositoryModule_ProvideCheckoutInteractorFactory implements Factory<CheckoutInteractor> {
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;
  private final Provider<LocalStorageService> localStorageServiceProvider;
  private final Provider<CartRepository> cartRepositoryProvider;
  private final Provider<AnalyticManager> analyticManagerProvider;
  private final Provider<Gson> gsonProvider;

  public RepositoryModule_ProvideCheckoutInteractorFactory(Provider<CheckoutRepository> checkoutRepositoryProvider,
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<Gson> gsonProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CheckoutInteractor get() {
    // Arguments are resolved left to right in the module method's parameter order; a provider that
    // throws stops the call before the module is reached.
    return provideCheckoutInteractor(checkoutRepositoryProvider.get(), localStorageServiceProvider.get(), cartRepositoryProvider.get(), analyticManagerProvider.get(), gsonProvider.get());
  }

  public static RepositoryModule_ProvideCheckoutInteractorFactory create(Provider<CheckoutRepository> checkoutRepositoryProvider,
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<Gson> gsonProvider) {
    return new RepositoryModule_ProvideCheckoutInteractorFactory(checkoutRepositoryProvider, localStorageServiceProvider, cartRepositoryProvider, analyticManagerProvider, gsonProvider);
  }

  public static CheckoutInteractor provideCheckoutInteractor(CheckoutRepository checkoutRepository, LocalStorageService localStorageService, CartRepository cartRepository, AnalyticManager analyticManager, Gson gson) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null interactor.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCheckoutInteractor(checkoutRepository, localStorageService, cartRepository, analyticManager, gson));
  }
}
