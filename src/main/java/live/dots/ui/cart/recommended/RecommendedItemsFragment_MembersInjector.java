/*
 * Fills a RecommendedItemsFragment's injected fields from two providers. appThemeHelper goes
 * through the bottom-sheet base class's injector and imageHelper is set directly. A fresh value is
 * asked of each provider every time injectMembers runs.
 */
package live.dots.ui.cart.recommended;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.ui.common.base.BaseBottomSheetDialogFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class RecommendedItemsFragment_MembersInjector implements MembersInjector<RecommendedItemsFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public RecommendedItemsFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  public static MembersInjector<RecommendedItemsFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider, Provider<ImageHelper> imageHelperProvider) {
    return new RecommendedItemsFragment_MembersInjector(appThemeHelperProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(RecommendedItemsFragment instance) {
    // The base class field is set first, then this fragment's own field; both are set before any
    // view code reads them.
    BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
  }

  public static void injectImageHelper(RecommendedItemsFragment instance, ImageHelper imageHelper) {
    // Writes straight to the public lateinit field, which is why it is not private.
    instance.imageHelper = imageHelper;
  }
}
