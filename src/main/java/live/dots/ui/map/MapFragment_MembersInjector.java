/*
 * Sets MapFragment's three injected fields. injectMembers fetches one value per provider and hands
 * the theme helper to BaseFragment_MembersInjector for the base class field. It then assigns
 * analyticManager and localStorageService through this class's static setters.
 */
package live.dots.ui.map;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.local.LocalStorageService;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  /**
   * Providers rather than values are stored, so lookups happen only when injectMembers runs, once
   * per call.
   */
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  private final Provider<LocalStorageService> localStorageServiceProvider;

  public MapFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new MapFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider, localStorageServiceProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // Each get() is made right before its field is set, so a throwing provider leaves the later
    // fields unset.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
    injectLocalStorageService(instance, localStorageServiceProvider.get());
  }

  /**
   * Static setters assign the Kotlin lateinit fields directly and work without an injector
   * instance.
   */
  public static void injectAnalyticManager(MapFragment instance, AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }

  public static void injectLocalStorageService(MapFragment instance,
      LocalStorageService localStorageService) {
    instance.localStorageService = localStorageService;
  }
}
