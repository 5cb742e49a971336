/*
 * Sets a RatingBottomFragment's injected fields from two providers. The AppThemeHelper field of
 * BaseBottomSheetDialogFragment is set through that class's own injector, and localStorageService
 * is set directly. Every injectMembers call asks the providers again, so whether instances are
 * shared depends on how their bindings are scoped.
 */
package live.dots.ui.companies.bottominfo.rating;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.local.LocalStorageService;
import live.dots.ui.common.base.BaseBottomSheetDialogFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class RatingBottomFragment_MembersInjector implements MembersInjector<RatingBottomFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<LocalStorageService> localStorageServiceProvider;

  public RatingBottomFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  public static MembersInjector<RatingBottomFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new RatingBottomFragment_MembersInjector(appThemeHelperProvider, localStorageServiceProvider);
  }

  @Override
  public void injectMembers(RatingBottomFragment instance) {
    // The base class's field is filled first, then the subclass's field.
    BaseBottomSheetDialogFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectLocalStorageService(instance, localStorageServiceProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. It assigns the fragment's
   * lateinit property, which must happen before that property is read.
   */
  public static void injectLocalStorageService(RatingBottomFragment instance,
      LocalStorageService localStorageService) {
    instance.localStorageService = localStorageService;
  }
}
