/*
 * Supplies a PromotionBottomFragment with a theme helper, an image helper and a local storage
 * service, each taken from its own provider when injectMembers runs. The theme helper is set
 * through the base bottom-sheet fragment's static injector. The other two are set by this class's
 * own static setters. Values are fetched and assigned in the order theme, image, storage.
 */
package live.dots.ui.companies.bottominfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.local.LocalStorageService;
import live.dots.ui.common.base.BaseBottomSheetDialogFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class PromotionBottomFragment_MembersInjector implements MembersInjector<PromotionBottomFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<LocalStorageService> localStorageServiceProvider;

  public PromotionBottomFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  public static MembersInjector<PromotionBottomFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider, Provider<ImageHelper> imageHelperProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new PromotionBottomFragment_MembersInjector(appThemeHelperProvider, imageHelperProvider, localStorageServiceProvider);
  }

  @Override
  public void injectMembers(PromotionBottomFragment instance) {
    // Uses BaseBottomSheetDialogFragment_MembersInjector for the theme helper instead of a setter
    // in this class.
    BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
    injectLocalStorageService(instance, localStorageServiceProvider.get());
  }

  /**
   * Direct field write with no null check, so imageHelper must be non-private.
   */
  public static void injectImageHelper(PromotionBottomFragment instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }

  /**
   * Direct field write with no null check, so localStorageService must be non-private.
   */
  public static void injectLocalStorageService(PromotionBottomFragment instance,
      LocalStorageService localStorageService) {
    instance.localStorageService = localStorageService;
  }
}
