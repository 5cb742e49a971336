/*
 * Dagger's field injector for BaseBottomSheetDialogFragment. It keeps the theme-helper provider
 * given to its constructor or to create(), and injectMembers hands a fresh get() to the static
 * setter.
 */
package live.dots.ui.common.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

/**
 * Fills the one injected field a BaseBottomSheetDialogFragment declares, the theme helper. Subclass injectors call
 * the static injectAppThemeHelper for it before setting their own fields.
 */
public final class BaseBottomSheetDialogFragment_MembersInjector implements MembersInjector<BaseBottomSheetDialogFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public BaseBottomSheetDialogFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<BaseBottomSheetDialogFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    // A new injector on each call; it holds no state beyond the provider.
    return new BaseBottomSheetDialogFragment_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(BaseBottomSheetDialogFragment instance) {
    // Sets only this one field; fields of subclasses are set by their own injectors.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  /**
   * Writes the field directly, so it must stay non-private and visible in this package.
   */
  public static void injectAppThemeHelper(BaseBottomSheetDialogFragment instance, AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
