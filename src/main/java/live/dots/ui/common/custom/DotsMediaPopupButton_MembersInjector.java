/*
 * Fills two fields of an existing DotsMediaPopupButton, appThemeHelper and imageHelper, through
 * Dagger's MembersInjector. create keeps one Provider for each, and injectMembers reads one value
 * from each provider and writes it with the matching static setter. The two setters are
 * independent, so either can also be called alone.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class DotsMediaPopupButton_MembersInjector implements MembersInjector<DotsMediaPopupButton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public DotsMediaPopupButton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  public static MembersInjector<DotsMediaPopupButton> create(
      Provider<AppThemeHelper> appThemeHelperProvider, Provider<ImageHelper> imageHelperProvider) {
    return new DotsMediaPopupButton_MembersInjector(appThemeHelperProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(DotsMediaPopupButton instance) {
    // The theme helper is fetched and set before the image helper is fetched, so if the second
    // get() throws, the instance is left with only appThemeHelper set.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsMediaPopupButton instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }

  /**
   * Writes the field as given, with no null check, overwriting any earlier image helper.
   */
  public static void injectImageHelper(DotsMediaPopupButton instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }
}
