/*
 * Fills the appThemeHelper field of an existing DotsModifierCounter through Dagger's
 * MembersInjector: create stores a Provider, and injectMembers takes one value from it per call
 * and writes it through the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsModifierCounter_MembersInjector implements MembersInjector<DotsModifierCounter> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsModifierCounter_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsModifierCounter> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsModifierCounter_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsModifierCounter instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Assigns the field directly without a null check, overwriting any helper from an earlier call.
   */
  public static void injectAppThemeHelper(DotsModifierCounter instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
