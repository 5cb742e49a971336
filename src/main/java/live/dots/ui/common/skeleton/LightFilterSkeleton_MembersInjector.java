/*
 * Sets the appThemeHelper field of a LightFilterSkeleton through Dagger's MembersInjector
 * contract. The value is pulled from the stored provider on every injectMembers call.
 */
package live.dots.ui.common.skeleton;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class LightFilterSkeleton_MembersInjector implements MembersInjector<LightFilterSkeleton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public LightFilterSkeleton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<LightFilterSkeleton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new LightFilterSkeleton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(LightFilterSkeleton instance) {
    // One get() per injection, so the provider's scope decides whether instances share a helper.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Static direct field assignment that passes null through unchanged; the field must be
   * non-private.
   */
  public static void injectAppThemeHelper(LightFilterSkeleton instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
