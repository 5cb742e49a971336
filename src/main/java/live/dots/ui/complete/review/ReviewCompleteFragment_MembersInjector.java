/*
 * Sets ReviewCompleteFragment's injected fields. injectMembers fetches one value from each
 * provider, hands the theme helper to BaseFragment_MembersInjector for the base class field, and
 * assigns localStorageService through its own static method.
 */
package live.dots.ui.complete.review;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.local.LocalStorageService;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class ReviewCompleteFragment_MembersInjector implements MembersInjector<ReviewCompleteFragment> {
  /**
   * Holding providers rather than values defers each lookup until injectMembers runs, once per
   * call.
   */
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<LocalStorageService> localStorageServiceProvider;

  public ReviewCompleteFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  public static MembersInjector<ReviewCompleteFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new ReviewCompleteFragment_MembersInjector(appThemeHelperProvider, localStorageServiceProvider);
  }

  @Override
  public void injectMembers(ReviewCompleteFragment instance) {
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectLocalStorageService(instance, localStorageServiceProvider.get());
  }

  /**
   * Writes the Kotlin lateinit property's field directly, so it can also be called alone with a
   * ready LocalStorageService.
   */
  public static void injectLocalStorageService(ReviewCompleteFragment instance,
      LocalStorageService localStorageService) {
    instance.localStorageService = localStorageService;
  }
}
