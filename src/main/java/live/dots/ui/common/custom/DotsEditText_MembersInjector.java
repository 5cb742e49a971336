/*
 * Fills the appThemeHelper field of an existing DotsEditText through Dagger's MembersInjector:
 * create holds a Provider, and injectMembers takes one value from it per call and hands it to the
 * static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsEditText_MembersInjector implements MembersInjector<DotsEditText> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsEditText_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsEditText> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsEditText_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsEditText instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Plain field assignment without a null check; a second call replaces the first value.
   */
  public static void injectAppThemeHelper(DotsEditText instance, AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
