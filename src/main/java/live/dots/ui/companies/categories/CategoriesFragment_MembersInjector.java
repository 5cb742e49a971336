/*
 * Fills a CategoriesFragment's three injected fields: BaseFragment's AppThemeHelper through
 * BaseFragment_MembersInjector, then the fragment's own analyticManager and imageHelper. The
 * constructor and create only keep the providers, and nothing is fetched until injectMembers runs.
 * That method calls get on each provider every time, so whether two fragments share an instance
 * depends on how the bindings are scoped.
 */
package live.dots.ui.companies.categories;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public CategoriesFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  public static MembersInjector<CategoriesFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    return new CategoriesFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    // The base class field is set first, then the subclass fields.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
  }

  /**
   * The static setters let the component assign one field at a time by writing the fragment's
   * fields directly.
   */
  public static void injectAnalyticManager(CategoriesFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }

  public static void injectImageHelper(CategoriesFragment instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }
}
