/*
 * Fills the appThemeHelper field of an existing DotsHorizontalCounter through Dagger's
 * MembersInjector: the Provider passed to create is held, and each injectMembers call fetches one
 * value with get() and hands it to the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsHorizontalCounter_MembersInjector implements MembersInjector<DotsHorizontalCounter> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsHorizontalCounter_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsHorizontalCounter> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsHorizontalCounter_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsHorizontalCounter instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so any helper from an earlier call is
   * overwritten.
   */
  public static void injectAppThemeHelper(DotsHorizontalCounter instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
