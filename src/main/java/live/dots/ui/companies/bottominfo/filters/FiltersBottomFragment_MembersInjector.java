/*
 * Fills a FiltersBottomFragment's injected fields from two Providers. The theme helper belongs to
 * BaseBottomSheetDialogFragment and is written through that class's own injector. The analytics
 * manager is written straight into the fragment's field.
 */
package live.dots.ui.companies.bottominfo.filters;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseBottomSheetDialogFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class FiltersBottomFragment_MembersInjector implements MembersInjector<FiltersBottomFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public FiltersBottomFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<FiltersBottomFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new FiltersBottomFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(FiltersBottomFragment instance) {
    BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  /**
   * Writes the field directly, so analyticManager must stay visible to this package.
   */
  public static void injectAnalyticManager(FiltersBottomFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }
}
