/*
 * Fills the appThemeHelper field of an existing DotsBorderedButton through Dagger's
 * MembersInjector: create stores a Provider, and injectMembers reads one value from it per call
 * and writes it through the static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsBorderedButton_MembersInjector implements MembersInjector<DotsBorderedButton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsBorderedButton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsBorderedButton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsBorderedButton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsBorderedButton instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Writes the field as given, null included, replacing whatever an earlier injection left there.
   */
  public static void injectAppThemeHelper(DotsBorderedButton instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
