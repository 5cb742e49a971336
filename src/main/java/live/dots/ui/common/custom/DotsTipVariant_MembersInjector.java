/*
 * Gives a DotsTipVariant its AppThemeHelper: the provider is kept from construction, and get() is
 * called only when injectMembers runs.
 */
package live.dots.ui.common.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DotsTipVariant_MembersInjector implements MembersInjector<DotsTipVariant> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DotsTipVariant_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DotsTipVariant> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DotsTipVariant_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DotsTipVariant instance) {
    // One get() per call; whether instances are shared depends on how the provider is scoped.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  public static void injectAppThemeHelper(DotsTipVariant instance, AppThemeHelper appThemeHelper) {
    // Static, so it can be called without an injector instance; no null check is made.
    instance.appThemeHelper = appThemeHelper;
  }
}
