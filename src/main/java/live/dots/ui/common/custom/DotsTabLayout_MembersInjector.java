/*
 * Assigns a DotsTabLayout's AppThemeHelper from a stored Dagger provider; create and the
 * constructor are equivalent ways to build this injector.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsTabLayout_MembersInjector implements MembersInjector<DotsTabLayout> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsTabLayout_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsTabLayout> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsTabLayout_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsTabLayout instance) {
    // Delegates to the static setter so that both injection paths share one field assignment.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsTabLayout instance, AppThemeHelper appThemeHelper) {
    // Needs the field to be non-private, since it is written from another class.
    instance.appThemeHelper = appThemeHelper;
  }
}
