/*
 * Builds a CheckoutRepository from an ApiService and a LocalStorageService by resolving both
 * providers inside get() and passing them to RepositoryModule.INSTANCE.provideCheckoutRepository.
 * Nothing is resolved at construction, so the factory can be created before its dependencies
 * exist, and create() is an equivalent entry point to the public constructor.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.local.LocalStorageService;
import live.dots.network.ApiService;
import live.dots.repository.CheckoutRepository;

public final class RepositoryModule_ProvideCheckoutRepositoryFactory implements Factory<CheckoutRepository> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<LocalStorageService> localStorageServiceProvider;

  public RepositoryModule_ProvideCheckoutRepositoryFactory(Provider<ApiService> apiServiceProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  @Override
  public CheckoutRepository get() {
    return provideCheckoutRepository(apiServiceProvider.get(), localStorageServiceProvider.get());
  }

  public static RepositoryModule_ProvideCheckoutRepositoryFactory create(Provider<ApiService> apiServiceProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new RepositoryModule_ProvideCheckoutRepositoryFactory(apiServiceProvider, localStorageServiceProvider);
  }

  public static CheckoutRepository provideCheckoutRepository(ApiService apiService, LocalStorageService localStorageService) {
    // A null result from the module fails here with a NullPointerException instead of reaching the
    // repository's users.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCheckoutRepository(apiService, localStorageService));
  }
}
