/*
 * Supplies a DotsSocialMediaButton with its AppThemeHelper, taken from a Dagger provider at
 * injection time rather than when this injector is built.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsSocialMediaButton_MembersInjector implements MembersInjector<DotsSocialMediaButton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsSocialMediaButton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsSocialMediaButton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsSocialMediaButton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsSocialMediaButton instance) {
    // The provider is queried only here, never in the constructor or in create.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsSocialMediaButton instance,
      AppThemeHelper appThemeHelper) {
    // Overwrites any earlier value; a null helper is stored as given.
    instance.appThemeHelper = appThemeHelper;
  }
}
