/*
 * Dagger's field injector for CompanyRatingView. injectMembers reads the theme helper from the
 * provider and hands it to the static setter, which other code can also call without a provider.
 */
package live.dots.ui.common;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.utils.helpers.AppThemeHelper;

/**
 * Sets CompanyRatingView.appThemeHelper from its provider; the field must stay non-private so the
 * static setter can write it.
 */
public final class CompanyRatingView_MembersInjector implements MembersInjector<CompanyRatingView> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  public CompanyRatingView_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
  }

  public static MembersInjector<CompanyRatingView> create(
      Provider<AppThemeHelper> appThemeHelperProvider) {
    return new CompanyRatingView_MembersInjector(appThemeHelperProvider);
  }

  @Override
  public void injectMembers(CompanyRatingView instance) {
    // The provider is asked on every injection, not once per injector.
    injectAppThemeHelper(instance, appThemeHelperProvider.get());
  }

  public static void injectAppThemeHelper(CompanyRatingView instance,
      AppThemeHelper appThemeHelper) {
    instance.appThemeHelper = appThemeHelper;
  }
}
