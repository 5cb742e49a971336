/*
 * Fills the appThemeHelper field of an existing DotsDividerView through Dagger's MembersInjector:
 * the Provider given to create is kept, and each injectMembers call passes one get() result to the
 * static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsDividerView_MembersInjector implements MembersInjector<DotsDividerView> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsDividerView_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsDividerView> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsDividerView_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsDividerView instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Writes the field directly with no null check, so an earlier helper is overwritten.
   */
  public static void injectAppThemeHelper(DotsDividerView instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
