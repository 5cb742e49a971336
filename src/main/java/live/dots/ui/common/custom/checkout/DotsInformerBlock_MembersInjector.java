/*
 * Wires a DotsInformerBlock with an AppThemeHelper and an ImageHelper, both pulled from Dagger
 * providers stored by the constructor or by create, which do the same thing.
 */
package live.dots.ui.common.custom.checkout;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class DotsInformerBlock_MembersInjector implements MembersInjector<DotsInformerBlock> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public DotsInformerBlock_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  public static MembersInjector<DotsInformerBlock> create(
      Provider<AppThemeHelper> appThemeHelperProvider, Provider<ImageHelper> imageHelperProvider) {
    return new DotsInformerBlock_MembersInjector(appThemeHelperProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(DotsInformerBlock instance) {
    // Order is fixed: theme provider, theme field, image provider, image field; a failure partway
    // leaves the earlier field set and the later one untouched.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsInformerBlock instance,
      AppThemeHelper appThemeHelper) {
    // Static setters let a caller inject each field alone, bypassing the providers.
    instance.appThemeHelper = appThemeHelper;
  }

  public static void injectImageHelper(DotsInformerBlock instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }
}
