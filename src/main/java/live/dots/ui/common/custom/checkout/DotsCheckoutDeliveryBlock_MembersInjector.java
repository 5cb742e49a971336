/*
 * Sets the AppThemeHelper and ImageHelper fields of a DotsCheckoutDeliveryBlock from two Dagger
 * providers held since construction; injectMembers queries both, while the two static setters each
 * write a single field with a value the caller already has.
 */
package live.dots.ui.common.custom.checkout;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class DotsCheckoutDeliveryBlock_MembersInjector implements MembersInjector<DotsCheckoutDeliveryBlock> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public DotsCheckoutDeliveryBlock_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  public static MembersInjector<DotsCheckoutDeliveryBlock> create(
      Provider<AppThemeHelper> appThemeHelperProvider, Provider<ImageHelper> imageHelperProvider) {
    return new DotsCheckoutDeliveryBlock_MembersInjector(appThemeHelperProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(DotsCheckoutDeliveryBlock instance) {
    // The theme helper is fetched and assigned before the image provider is asked; if the image
    // provider throws, the theme field is already set.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsCheckoutDeliveryBlock instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }

  public static void injectImageHelper(DotsCheckoutDeliveryBlock instance,
      ImageHelper imageHelper) {
    // Plain write with no null check.
    instance.imageHelper = imageHelper;
  }
}
