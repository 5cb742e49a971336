/*
 * Fills a SupportFragment's injected fields from two providers: the theme helper declared on
 * BaseFragment and the fragment's own analytics manager. create wraps the providers, and
 * injectMembers asks each provider once per call and writes both fields.
 */
package live.dots.ui.support;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class SupportFragment_MembersInjector implements MembersInjector<SupportFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public SupportFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<SupportFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new SupportFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider);
  }

  /**
   * The base-class field is written first, through BaseFragment's own injector, and the subclass
   * field after it.
   */
  @Override
  public void injectMembers(SupportFragment instance) {
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  /**
   * Static, so a caller that already holds an AnalyticManager can set the field without building
   * an injector. The field must be visible in this package for the assignment to compile.
   */
  public static void injectAnalyticManager(SupportFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }
}
