/*
 * Injects the AppThemeHelper dependency into a DotsTextView, reading the value from a Dagger
 * provider each time injectMembers runs.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsTextView_MembersInjector implements MembersInjector<DotsTextView> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsTextView_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsTextView> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsTextView_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsTextView instance) {
    // The provider value is fetched before the instance is touched, so a null instance fails only
    // after get() has run.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsTextView instance, AppThemeHelper appThemeHelper) {
    // No check on either argument; null is stored as given.
    instance.appThemeHelper = appThemeHelper;
  }
}
