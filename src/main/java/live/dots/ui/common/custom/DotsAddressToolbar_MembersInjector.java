/*
 * Fills the appThemeHelper field of an already built DotsAddressToolbar through Dagger's
 * MembersInjector: create wraps a Provider, and each injectMembers call asks it for a value and
 * hands that to the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsAddressToolbar_MembersInjector implements MembersInjector<DotsAddressToolbar> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsAddressToolbar_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsAddressToolbar> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsAddressToolbar_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsAddressToolbar instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * A plain field write with no null check, so a repeat call replaces the earlier helper.
   */
  public static void injectAppThemeHelper(DotsAddressToolbar instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
