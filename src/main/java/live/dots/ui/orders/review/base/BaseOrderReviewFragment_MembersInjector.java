/*
 * Fills the injected fields of a BaseOrderReviewFragment from two providers: each injectMembers
 * call asks each provider once, passes the theme helper to BaseFragment's injector, then sets
 * analyticManager directly.
 */
package live.dots.ui.orders.review.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class BaseOrderReviewFragment_MembersInjector implements MembersInjector<BaseOrderReviewFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public BaseOrderReviewFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<BaseOrderReviewFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new BaseOrderReviewFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(BaseOrderReviewFragment instance) {
    // The theme helper field belongs to BaseFragment, so BaseFragment's injector sets it.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  /**
   * Static, so it can fill any instance without an injector object. It writes the field directly,
   * so analyticManager must stay non-private to this package.
   */
  public static void injectAnalyticManager(BaseOrderReviewFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }
}
