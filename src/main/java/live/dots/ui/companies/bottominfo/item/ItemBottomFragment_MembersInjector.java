/*
 * Fills an ItemBottomFragment's injected fields from three Providers. The theme helper belongs to
 * BaseBottomSheetDialogFragment and is set through that class's own injector. The image helper and
 * the analytics manager are written straight into the fragment's fields. create and the
 * constructor take the same Providers, and injectMembers draws one value from each on every call.
 */
package live.dots.ui.companies.bottominfo.item;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseBottomSheetDialogFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class ItemBottomFragment_MembersInjector implements MembersInjector<ItemBottomFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public ItemBottomFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<ItemBottomFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider, Provider<ImageHelper> imageHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new ItemBottomFragment_MembersInjector(appThemeHelperProvider, imageHelperProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(ItemBottomFragment instance) {
    // The base-class field is set first, then the two fields this fragment declares. Each get()
    // may give a new or a shared instance, depending on the component's scoping.
    BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  /**
   * Both static setters write the fields directly, so imageHelper and analyticManager must stay
   * visible to this package.
   */
  public static void injectImageHelper(ItemBottomFragment instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }

  public static void injectAnalyticManager(ItemBottomFragment instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }
}
