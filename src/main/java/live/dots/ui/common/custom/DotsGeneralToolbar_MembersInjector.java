/*
 * Fills the appThemeHelper field of an existing DotsGeneralToolbar through Dagger's
 * MembersInjector: create stores a Provider, and each injectMembers call asks it for one value and
 * writes it through the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsGeneralToolbar_MembersInjector implements MembersInjector<DotsGeneralToolbar> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsGeneralToolbar_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsGeneralToolbar> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsGeneralToolbar_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsGeneralToolbar instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * A direct field write with no null check, so a repeat call replaces the earlier helper.
   */
  public static void injectAppThemeHelper(DotsGeneralToolbar instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
