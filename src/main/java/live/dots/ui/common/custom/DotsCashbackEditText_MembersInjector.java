/*
 * Fills the appThemeHelper field of an existing DotsCashbackEditText through Dagger's
 * MembersInjector: the Provider passed to create is held, and every injectMembers call fetches one
 * value with get() and hands it to the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsCashbackEditText_MembersInjector implements MembersInjector<DotsCashbackEditText> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsCashbackEditText_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsCashbackEditText> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsCashbackEditText_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsCashbackEditText instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Direct field assignment with no null check, so a second call simply overwrites the first
   * helper.
   */
  public static void injectAppThemeHelper(DotsCashbackEditText instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
