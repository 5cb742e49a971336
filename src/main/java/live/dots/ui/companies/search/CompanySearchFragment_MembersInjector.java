/*
 * Sets CompanySearchFragment's injected fields. injectMembers takes one value from each provider,
 * passes the theme helper to BaseFragment_MembersInjector for the base class field, and sets
 * imageHelper itself.
 */
package live.dots.ui.companies.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;
import live.dots.utils.helpers.ImageHelper;

public final class CompanySearchFragment_MembersInjector implements MembersInjector<CompanySearchFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call fetches the values at that
   * moment.
   */
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public CompanySearchFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  public static MembersInjector<CompanySearchFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider, Provider<ImageHelper> imageHelperProvider) {
    return new CompanySearchFragment_MembersInjector(appThemeHelperProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(CompanySearchFragment instance) {
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
  }

  /**
   * Writes the Kotlin lateinit property's field directly; it can be used on its own, without a
   * provider.
   */
  public static void injectImageHelper(CompanySearchFragment instance, ImageHelper imageHelper) {
    instance.imageHelper = imageHelper;
  }
}
