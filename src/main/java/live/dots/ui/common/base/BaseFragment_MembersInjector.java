/*
 * Dagger's field injector for BaseFragment, holding the theme-helper provider. injectMembers asks
 * the provider for an instance on every call and passes it to the static setter, which
 * CityListFragment's injector also calls.
 */
package live.dots.ui.common.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

/**
 * Fills the one injected field a BaseFragment declares, the theme helper. Subclass injectors call
 * the static injectAppThemeHelper for it before setting their own fields.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public BaseFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    // Each call builds a new injector around the same provider.
    return new BaseFragment_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Sets no subclass fields; each subclass's own injector covers those.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Writes the field directly, so it must stay non-private and visible in this package.
   */
  public static void injectAppThemeHelper(BaseFragment instance, AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
