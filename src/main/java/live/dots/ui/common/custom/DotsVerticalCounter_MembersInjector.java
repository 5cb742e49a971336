/*
 * Fills a DotsVerticalCounter's AppThemeHelper field from a Dagger provider, either through
 * injectMembers or by calling the static setter with a ready value.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsVerticalCounter_MembersInjector implements MembersInjector<DotsVerticalCounter> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsVerticalCounter_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsVerticalCounter> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsVerticalCounter_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsVerticalCounter instance) {
    // Calls get() every time, so injecting the same counter twice queries the provider twice.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsVerticalCounter instance,
      AppThemeHelper appThemeHelper) {
    // Replaces any existing helper; the field must be reachable from this class.
    instance.appThemeHelper = appThemeHelper;
  }
}
