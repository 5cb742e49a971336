/*
 * Fills the appThemeHelper field of an existing DotsModifierCardCounter through Dagger's
 * MembersInjector: create holds a Provider, and each injectMembers call fetches one value with
 * get() and passes it to the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsModifierCardCounter_MembersInjector implements MembersInjector<DotsModifierCardCounter> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsModifierCardCounter_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsModifierCardCounter> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsModifierCardCounter_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsModifierCardCounter instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * A plain field write with no null check, so the field must be reachable from this package and a
   * repeat call replaces the earlier helper.
   */
  public static void injectAppThemeHelper(DotsModifierCardCounter instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
