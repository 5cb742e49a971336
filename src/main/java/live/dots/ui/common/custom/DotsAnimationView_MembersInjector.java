/*
 * Fills the appThemeHelper field of an existing DotsAnimationView through Dagger's
 * MembersInjector: the Provider given to create is kept, and each injectMembers call takes one
 * get() result and passes it to the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsAnimationView_MembersInjector implements MembersInjector<DotsAnimationView> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsAnimationView_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsAnimationView> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsAnimationView_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsAnimationView instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the field must be reachable from this
   * package and any earlier value is overwritten.
   */
  public static void injectAppThemeHelper(DotsAnimationView instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
