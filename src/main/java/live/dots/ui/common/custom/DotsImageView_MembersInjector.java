/*
 * Fills the appThemeHelper field of an existing DotsImageView through Dagger's MembersInjector:
 * create stores a Provider, and each injectMembers call takes one get() result and hands it to the
 * static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsImageView_MembersInjector implements MembersInjector<DotsImageView> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsImageView_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsImageView> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsImageView_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsImageView instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Direct field assignment without a null check; a second call overwrites the first helper.
   */
  public static void injectAppThemeHelper(DotsImageView instance, AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
