/*
 * Fills the injected fields of a CityListFragment from two providers. injectMembers first sets the
 * theme helper that BaseFragment declares, through that class's static setter, and then the
 * fragment's own analytic manager, so one call leaves both the base and the subclass fields set.
 */
package live.dots.ui.city;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class CityListFragment_MembersInjector implements MembersInjector<CityListFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public CityListFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<CityListFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new CityListFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(CityListFragment instance) {
    // Each injection asks the provider again, so the instance it gets follows that binding's
    // scope.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  /**
   * Static, so other code can set the field without a provider; it writes the field directly, so
   * analyticManager must stay non-private.
   */
  public static void injectAnalyticManager(CityListFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }
}
