/*
 * Fills a PaymentMethodFragment's injected fields from three Dagger providers. The AppThemeHelper
 * is a base-class field and goes through BaseFragment_MembersInjector. The AnalyticManager and
 * CurrencyHelper are assigned straight onto the fragment by the static helpers, which can also be
 * called on their own.
 */
package live.dots.ui.orders.pay;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.CurrencyHelper;

public final class PaymentMethodFragment_MembersInjector implements MembersInjector<PaymentMethodFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  private final Provider<CurrencyHelper> currencyHelperProvider;

  public PaymentMethodFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<CurrencyHelper> currencyHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.currencyHelperProvider = currencyHelperProvider;
  }

  public static MembersInjector<PaymentMethodFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<CurrencyHelper> currencyHelperProvider) {
    return new PaymentMethodFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider, currencyHelperProvider);
  }

  @Override
  public void injectMembers(PaymentMethodFragment instance) {
    // Each provider's get() runs once per call, in this order. Whether repeated injections share
    // instances depends on the providers' scope.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
    injectCurrencyHelper(instance, currencyHelperProvider.get());
  }

  public static void injectAnalyticManager(PaymentMethodFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }

  public static void injectCurrencyHelper(PaymentMethodFragment instance,
      CurrencyHelper currencyHelper) {
    // This is a plain field write, so the fragment's field must be reachable from this package.
    instance.currencyHelper = currencyHelper;
  }
}
