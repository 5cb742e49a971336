/*
 * Fills the appThemeHelper field of an existing DotsFilter through Dagger's MembersInjector:
 * create keeps a Provider, and every injectMembers call reads one value and passes it to the
 * static setter.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsFilter_MembersInjector implements MembersInjector<DotsFilter> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsFilter_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsFilter> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsFilter_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsFilter instance) {
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Assigns the field as given, null included, overwriting any earlier helper.
   */
  public static void injectAppThemeHelper(DotsFilter instance, AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
