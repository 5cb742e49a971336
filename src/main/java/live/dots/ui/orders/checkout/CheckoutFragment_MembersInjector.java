/*
 * Fills a CheckoutFragment's injected fields from two providers held since construction.
 * injectMembers asks each provider at injection time, not at construction. It sets the theme
 * helper through BaseFragment's injector and then the analytic manager through the static setter
 * here, which can also be called on its own.
 */
package live.dots.ui.orders.checkout;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;
import live.dots.ui.common.base.BaseFragment_MembersInjector;
import live.dots.utils.helpers.AppThemeHelper;

public final class CheckoutFragment_MembersInjector implements MembersInjector<CheckoutFragment> {
  private final Provider<AppThemeHelper> appThemeHelperProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public CheckoutFragment_MembersInjector(Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.appThemeHelperProvider = appThemeHelperProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<CheckoutFragment> create(
      Provider<AppThemeHelper> appThemeHelperProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new CheckoutFragment_MembersInjector(appThemeHelperProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(CheckoutFragment instance) {
    // The theme helper is set through BaseFragment's injector, before the fragment's own field.
    BaseFragment_MembersInjector.injectAppThemeHelper(instance, appThemeHelperProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  public static void injectAnalyticManager(CheckoutFragment instance,
      AnalyticManager analyticManager) {
    // This is a direct field write, so analyticManager cannot be private and must stay visible to
    // this package.
    instance.analyticManager = analyticManager;
  }
}
