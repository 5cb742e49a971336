/*
 * Fills a PaymentWebviewFragment's injected fields from two Dagger providers. The AppThemeHelper
 * is a base-class field and goes through BaseFragment_MembersInjector. The AnalyticManager is
 * assigned straight onto the fragment. Each provider is asked for one value on every injectMembers
 * call.
 */
package live.dots.ui.orders.pay;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class PaymentWebviewFragment_MembersInjector implements MembersInjector<PaymentWebviewFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public PaymentWebviewFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<PaymentWebviewFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new PaymentWebviewFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(PaymentWebviewFragment instance) {
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  public static void injectAnalyticManager(PaymentWebviewFragment instance,
      AnalyticManager analyticManager) {
    // This is a plain field write, so the fragment's field must be reachable from this package.
    instance.analyticManager = analyticManager;
  }
}
