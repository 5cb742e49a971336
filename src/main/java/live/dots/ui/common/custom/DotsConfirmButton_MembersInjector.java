/*
 * Fills the appThemeHelper field of an existing DotsConfirmButton through Dagger's
 * MembersInjector: create keeps a Provider, and each injectMembers call takes one value from it
 * and passes that to the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsConfirmButton_MembersInjector implements MembersInjector<DotsConfirmButton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsConfirmButton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsConfirmButton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsConfirmButton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsConfirmButton instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Assigns the field as given, with no null check, replacing any helper set by an earlier call.
   */
  public static void injectAppThemeHelper(DotsConfirmButton instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
