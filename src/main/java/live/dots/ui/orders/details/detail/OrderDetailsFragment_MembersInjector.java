/*
 * Fills an OrderDetailsFragment's injected fields from two Dagger providers. The AppThemeHelper is
 * a base-class field, so it is set through BaseFragment_MembersInjector. The AnalyticManager is
 * written straight onto the fragment by the static helper, which can also be called on its own.
 * Each provider is asked for one value on every injectMembers call.
 */
package live.dots.ui.orders.details.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class OrderDetailsFragment_MembersInjector implements MembersInjector<OrderDetailsFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public OrderDetailsFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<OrderDetailsFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new OrderDetailsFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(OrderDetailsFragment instance) {
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  public static void injectAnalyticManager(OrderDetailsFragment instance,
      AnalyticManager analyticManager) {
    // This is a plain field write, so the fragment's field must be reachable from this package.
    instance.analyticManager = analyticManager;
  }
}
