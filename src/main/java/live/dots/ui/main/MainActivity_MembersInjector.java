/*
 * Sets MainActivity's three injected fields. injectMembers fetches one value from each provider
 * and passes it to the matching static setter. No base class injector is involved, and
 * appThemeHelper is set on MainActivity itself.
 */
package live.dots.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.local.LocalStorageService;
import live.dots.utils.helpers.AppThemeHelper;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are held rather than values, so each injectMembers call performs its own three
   * lookups.
   */
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticsManagerProvider;

  private final Provider<LocalStorageService> localStorageServiceProvider;

  public MainActivity_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticsManagerProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticsManagerProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new MainActivity_MembersInjector(appThemeHelperProvider, analyticsManagerProvider, localStorageServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Order is theme helper, then analytics manager, then local storage service; each value is
    // fetched just before its field is set, so a throwing provider leaves the later fields unset.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectLocalStorageService(instance, localStorageServiceProvider.get());
  }

  /**
   * Each static setter writes the public field directly and can be called without an injector
   * instance, given a ready value.
   */
  public static void injectAppThemeHelper(MainActivity instance, AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }

  public static void injectAnalyticsManager(MainActivity instance,
      AnalyticManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectLocalStorageService(MainActivity instance,
      LocalStorageService localStorageService) {
    instance.localStorageService = localStorageService;
  }
}
