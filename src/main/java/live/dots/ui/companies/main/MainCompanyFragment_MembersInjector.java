/*
 * Fills a MainCompanyFragment's injected fields from three providers. injectMembers calls get on
 * each provider for every instance it fills. The theme helper is set through BaseFragment's
 * members injector, since that field belongs to the base class, while the analytics manager and
 * image helper are set directly on MainCompanyFragment. The static inject methods can each set one
 * field on its own.
 */
package live.dots.ui.companies.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class MainCompanyFragment_MembersInjector implements MembersInjector<MainCompanyFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public MainCompanyFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  /**
   * Only wraps the providers; nothing is taken from them until injectMembers runs.
   */
  public static MembersInjector<MainCompanyFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    return new MainCompanyFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(MainCompanyFragment instance) {
    // The base class field is set first, then the main fragment's own fields.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
  }

  public static void injectAnalyticManager(MainCompanyFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }

  public static void injectImageHelper(MainCompanyFragment instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }
}
