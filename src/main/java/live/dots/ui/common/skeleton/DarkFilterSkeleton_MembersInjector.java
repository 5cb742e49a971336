/*
 * Sets the appThemeHelper field of a DarkFilterSkeleton through Dagger's MembersInjector contract.
 * The value comes from the held provider, fetched on every injectMembers call.
 */
package live.dots.ui.common.skeleton;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DarkFilterSkeleton_MembersInjector implements MembersInjector<DarkFilterSkeleton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DarkFilterSkeleton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DarkFilterSkeleton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DarkFilterSkeleton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DarkFilterSkeleton instance) {
    // get() runs per injection, so the provider's scope decides whether instances share one
    // helper.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Static direct field write with no null check, so the field must be non-private.
   */
  public static void injectAppThemeHelper(DarkFilterSkeleton instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
