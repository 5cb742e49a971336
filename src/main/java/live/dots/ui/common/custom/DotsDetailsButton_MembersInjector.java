/*
 * Fills the appThemeHelper field of an existing DotsDetailsButton through Dagger's
 * MembersInjector: create stores a Provider, and injectMembers reads one value per call and writes
 * it through the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsDetailsButton_MembersInjector implements MembersInjector<DotsDetailsButton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsDetailsButton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsDetailsButton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsDetailsButton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsDetailsButton instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * A plain field write without a null check, so a repeat call replaces the earlier helper.
   */
  public static void injectAppThemeHelper(DotsDetailsButton instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
