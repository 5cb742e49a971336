/*
 * Sets a DotsProgressBar's AppThemeHelper field from a Dagger provider, either through
 * injectMembers or through the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsProgressBar_MembersInjector implements MembersInjector<DotsProgressBar> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsProgressBar_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsProgressBar> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsProgressBar_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsProgressBar instance) {
    // get() runs on every injectMembers call, so repeated injection may replace the field with
    // whatever the provider returns next.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsProgressBar instance,
      AppThemeHelper appThemeHelper) {
    // Writes the field directly with no null check; a null instance throws NullPointerException.
    instance.appThemeHelper = appThemeHelper;
  }
}
