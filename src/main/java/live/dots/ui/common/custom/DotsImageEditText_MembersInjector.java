/*
 * Fills the appThemeHelper field of an existing DotsImageEditText through Dagger's
 * MembersInjector: create keeps a Provider, and injectMembers reads one value from it per call and
 * passes it to the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsImageEditText_MembersInjector implements MembersInjector<DotsImageEditText> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsImageEditText_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsImageEditText> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsImageEditText_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsImageEditText instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * A plain field write with no null check, replacing whatever an earlier injection left there.
   */
  public static void injectAppThemeHelper(DotsImageEditText instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
