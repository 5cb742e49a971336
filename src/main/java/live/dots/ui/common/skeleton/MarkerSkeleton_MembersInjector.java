/*
 * Sets the appThemeHelper field of a MarkerSkeleton through Dagger's MembersInjector contract. The
 * value is fetched from the held provider each time injectMembers runs.
 */
package live.dots.ui.common.skeleton;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class MarkerSkeleton_MembersInjector implements MembersInjector<MarkerSkeleton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public MarkerSkeleton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<MarkerSkeleton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new MarkerSkeleton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(MarkerSkeleton instance) {
    // get() runs per injection, so sharing follows the provider's scope.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Static direct field write with no null check; the field must be non-private.
   */
  public static void injectAppThemeHelper(MarkerSkeleton instance, AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
