/*
 * Fills the appThemeHelper field of a ForceUpdateActivity that already exists. injectMembers takes
 * a value from the provider on each call and passes it to the static setter. Other code can call
 * that setter directly with a value it already holds.
 */
package live.dots.ui.update;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class ForceUpdateActivity_MembersInjector implements MembersInjector<ForceUpdateActivity> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public ForceUpdateActivity_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<ForceUpdateActivity> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new ForceUpdateActivity_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(ForceUpdateActivity instance) {
    // The setter writes the field directly, so the activity's field cannot be private.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  public static void injectAppThemeHelper(ForceUpdateActivity instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
