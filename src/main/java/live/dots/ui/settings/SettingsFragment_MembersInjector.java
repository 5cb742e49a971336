/*
 * Fills a SettingsFragment's injected fields from two providers: the theme helper declared on
 * BaseFragment and the fragment's own analytics manager. create wraps the providers, and
 * injectMembers asks each provider once per call and writes both fields.
 */
package live.dots.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public SettingsFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new SettingsFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider);
  }

  /**
   * The base-class field is written first, through BaseFragment's own injector, and the subclass
   * field after it.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  /**
   * Static, so a caller that already holds an AnalyticManager can set the field without building
   * an injector. The field must be visible in this package for the direct assignment to compile.
   */
  public static void injectAnalyticManager(SettingsFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }
}
