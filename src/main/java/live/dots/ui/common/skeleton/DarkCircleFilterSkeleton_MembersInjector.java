/*
 * Sets the appThemeHelper field of a DarkCircleFilterSkeleton through Dagger's MembersInjector
 * contract. The helper is fetched from the stored provider whenever injectMembers runs.
 */
package live.dots.ui.common.skeleton;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class DarkCircleFilterSkeleton_MembersInjector implements MembersInjector<DarkCircleFilterSkeleton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public DarkCircleFilterSkeleton_MembersInjector(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<DarkCircleFilterSkeleton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new DarkCircleFilterSkeleton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(DarkCircleFilterSkeleton instance) {
    // Each call fetches a helper via get(), and the provider's scope decides whether it is shared.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Static direct field assignment that passes null through unchanged; the field must be
   * non-private.
   */
  public static void injectAppThemeHelper(DarkCircleFilterSkeleton instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
