/*
 * Builds CheckoutViewModel for dependency injection. The constructor stores one Provider per
 * dependency. Each get() resolves every provider and passes ten of the values to the view model
 * constructor through newInstance. It then sets the analytics manager as a field through
 * CheckoutViewModel_MembersInjector. Because that value is set only after construction, code
 * running inside the CheckoutViewModel constructor sees it unset. create is the static entry point
 * that wires the eleven providers into a factory.
 */
package live.dots.ui.orders.checkout;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.local.LocalStorageService;
import live.dots.repository.AddressRepository;
import live.dots.repository.AppRepository;
import live.dots.repository.CartRepository;
import live.dots.repository.CompaniesRepository;
import live.dots.repository.UserRepository;
import live.dots.ui.orders.checkout.helpers.CheckoutInteractor;
import live.dots.utils.helpers.CurrencyHelper;

public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<CompaniesRepository> companiesRepositoryProvider;

  private final Provider<CheckoutInteractor> checkoutInteractorProvider;

  private final Provider<LocalStorageService> localStorageServiceProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CurrencyHelper> currencyHelperProvider;

  private final Provider<CheckoutSocketManager> checkoutSocketManagerProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<Application> applicationProvider;

  /**
   * This provider is kept apart from the others because its value is not a constructor argument;
   * get() sets it on the finished instance.
   */
  private final Provider<AnalyticManager> analyticsManagerProvider;

  public CheckoutViewModel_Factory(Provider<CartRepository> cartRepositoryProvider,
      Provider<CompaniesRepository> companiesRepositoryProvider,
      Provider<CheckoutInteractor> checkoutInteractorProvider,
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CurrencyHelper> currencyHelperProvider,
      Provider<CheckoutSocketManager> checkoutSocketManagerProvider,
      Provider<AppRepository> appRepositoryProvider, Provider<Application> applicationProvider,
      Provider<AnalyticManager> analyticsManagerProvider) {
    // Only the providers are stored, so no dependency is created until get() runs, and each get()
    // asks every provider again.
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.companiesRepositoryProvider = companiesRepositoryProvider;
    this.checkoutInteractorProvider = checkoutInteractorProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.currencyHelperProvider = currencyHelperProvider;
    this.checkoutSocketManagerProvider = checkoutSocketManagerProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // Values are resolved in the constructor's parameter order. Whether a call returns a new
    // object or a shared one depends on each provider's scope.
    CheckoutViewModel instance = newInstance(cartRepositoryProvider.get(), companiesRepositoryProvider.get(), checkoutInteractorProvider.get(), localStorageServiceProvider.get(), addressRepositoryProvider.get(), userRepositoryProvider.get(), currencyHelperProvider.get(), checkoutSocketManagerProvider.get(), appRepositoryProvider.get(), applicationProvider.get());
    // Field injection has to follow construction, because the field lives on the instance this
    // call returns.
    CheckoutViewModel_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  /**
   * Forwards the eleven providers to the constructor without calling get() on any of them.
   */
  public static CheckoutViewModel_Factory create(Provider<CartRepository> cartRepositoryProvider,
      Provider<CompaniesRepository> companiesRepositoryProvider,
      Provider<CheckoutInteractor> checkoutInteractorProvider,
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CurrencyHelper> currencyHelperProvider,
      Provider<CheckoutSocketManager> checkoutSocketManagerProvider,
      Provider<AppRepository> appRepositoryProvider, Provider<Application> applicationProvider,
      Provider<AnalyticManager> analyticsManagerProvider) {
    return new CheckoutViewModel_Factory(cartRepositoryProvider, companiesRepositoryProvider, checkoutInteractorProvider, localStorageServiceProvider, addressRepositoryProvider, userRepositoryProvider, currencyHelperProvider, checkoutSocketManagerProvider, appRepositoryProvider, applicationProvider, analyticsManagerProvider);
  }

  /**
   * Builds the view model from values that are already resolved and skips field injection. A
   * caller that uses it directly must set analyticsManager itself, as get() does.
   */
  public static CheckoutViewModel newInstance(CartRepository cartRepository,
      CompaniesRepository companiesRepository, CheckoutInteractor checkoutInteractor,
      LocalStorageService localStorageService, AddressRepository addressRepository,
      UserRepository userRepository, CurrencyHelper currencyHelper,
      CheckoutSocketManager checkoutSocketManager, AppRepository appRepository,
      Application application) {
    return new CheckoutViewModel(cartRepository, companiesRepository, checkoutInteractor, localStorageService, addressRepository, userRepository, currencyHelper, checkoutSocketManager, appRepository, application);
  }
}
