/*
 * Sets the appThemeHelper field of an ItemSkeleton through Dagger's MembersInjector contract. The
 * value is fetched from the held provider whenever injectMembers runs.
 */
package live.dots.ui.common.skeleton;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

public final class ItemSkeleton_MembersInjector implements MembersInjector<ItemSkeleton> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public ItemSkeleton_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<ItemSkeleton> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new ItemSkeleton_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(ItemSkeleton instance) {
    // get() is called per injection, so sharing follows the provider's scope.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Static direct field write with no null check; the field must be non-private.
   */
  public static void injectAppThemeHelper(ItemSkeleton instance, AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
