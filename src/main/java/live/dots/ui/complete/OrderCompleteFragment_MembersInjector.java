/*
 * Sets OrderCompleteFragment's injected fields. injectMembers gets one value from each provider,
 * hands the theme helper to BaseFragment_MembersInjector for the base class field, and assigns
 * analyticManager through its own static method.
 */
package live.dots.ui.complete;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class OrderCompleteFragment_MembersInjector implements MembersInjector<OrderCompleteFragment> {
  /**
   * Providers are stored instead of values, so values are fetched only when injectMembers runs.
   */
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public OrderCompleteFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<OrderCompleteFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new OrderCompleteFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(OrderCompleteFragment instance) {
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  /**
   * Assigns the Kotlin lateinit property's field directly; it can be called without an injector
   * instance.
   */
  public static void injectAnalyticManager(OrderCompleteFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }
}
