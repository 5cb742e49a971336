/*
 * Holds a provider rather than a helper, so the helper is fetched at each injectMembers call. That
 * call passes it to the static setter, which Java subclasses can also reach.
 */
package live.dots.ui.common.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

/**
 * Fills the one injected field a BaseMediaBottomSheetDialogFragment declares, the theme helper. Subclass injectors call
 * the static injectAppThemeHelper for it before setting their own fields.
 */
public final class BaseMediaBottomSheetDialogFragment_MembersInjector implements MembersInjector<BaseMediaBottomSheetDialogFragment> {
  /**
   * Queried once per injection. Whether two fragments get the same helper depends on the binding's
   * scope.
   */
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public BaseMediaBottomSheetDialogFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<BaseMediaBottomSheetDialogFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new BaseMediaBottomSheetDialogFragment_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(BaseMediaBottomSheetDialogFragment instance) {
    // One field only, so injection is a single provider lookup and assignment.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Writes the field directly, so it must stay non-private and visible in this package.
   */
  public static void injectAppThemeHelper(BaseMediaBottomSheetDialogFragment instance, AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
