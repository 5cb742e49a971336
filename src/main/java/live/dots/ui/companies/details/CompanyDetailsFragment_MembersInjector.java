/*
 * Fills a CompanyDetailsFragment's injected fields from three providers: BaseFragment's
 * AppThemeHelper through BaseFragment_MembersInjector, then the fragment's analyticManager and
 * imageHelper. The providers are only stored until injectMembers runs. Each run calls get again,
 * so instance sharing follows the scopes of the bindings.
 */
package live.dots.ui.companies.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class CompanyDetailsFragment_MembersInjector implements MembersInjector<CompanyDetailsFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public CompanyDetailsFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  public static MembersInjector<CompanyDetailsFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    return new CompanyDetailsFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(CompanyDetailsFragment instance) {
    // The base class field is set before the subclass fields.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
  }

  /**
   * Static setters let the component fill one field without an injector instance, by writing the
   * public field directly.
   */
  public static void injectAnalyticManager(CompanyDetailsFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }

  public static void injectImageHelper(CompanyDetailsFragment instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }
}
