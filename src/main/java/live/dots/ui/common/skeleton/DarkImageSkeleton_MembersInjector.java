/*
 * Sets the appThemeHelper field of a DarkImageSkeleton through Dagger's MembersInjector contract.
 * The helper is pulled from the stored provider each time injectMembers runs.
 */
package live.dots.ui.common.skeleton;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DarkImageSkeleton_MembersInjector implements MembersInjector<DarkImageSkeleton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DarkImageSkeleton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DarkImageSkeleton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DarkImageSkeleton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DarkImageSkeleton instance) {
    // One get() per injection, so sharing depends on the provider's scope.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Static direct field write that passes null through unchanged; the field must be non-private.
   */
  public static void injectAppThemeHelper(DarkImageSkeleton instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
