/*
 * Sets the appThemeHelper field of a CashbackViewSkeleton through Dagger's MembersInjector
 * contract. The value comes from the stored provider, fetched on each injectMembers call.
 */
package live.dots.ui.common.skeleton;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class CashbackViewSkeleton_MembersInjector implements MembersInjector<CashbackViewSkeleton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public CashbackViewSkeleton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<CashbackViewSkeleton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new CashbackViewSkeleton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(CashbackViewSkeleton instance) {
    // One get() per call, so sharing of the helper across views follows the provider's scope.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Static direct field write with no null check, so the target field must stay non-private.
   */
  public static void injectAppThemeHelper(CashbackViewSkeleton instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
