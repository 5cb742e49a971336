/*
 * Sets the analyticsManager field on a CheckoutViewModel in one of two ways. injectMembers takes
 * the value from the stored provider. The static injectAnalyticsManager takes a given value, and
 * CheckoutViewModel_Factory.get calls it right after construction.
 */
package live.dots.ui.orders.checkout;

import dagger.MembersInjector;

import javax.inject.Provider;

import live.dots.analytic.AnalyticManager;

public final class CheckoutViewModel_MembersInjector implements MembersInjector<CheckoutViewModel> {
  private final Provider<AnalyticManager> analyticsManagerProvider;

  public CheckoutViewModel_MembersInjector(Provider<AnalyticManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<CheckoutViewModel> create(
      Provider<AnalyticManager> analyticsManagerProvider) {
    return new CheckoutViewModel_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CheckoutViewModel instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(CheckoutViewModel instance,
      AnalyticManager analyticsManager) {
    // Writes the field directly, so analyticsManager cannot be private in CheckoutViewModel.
    // Calling this again replaces the earlier value.
    instance.analyticsManager = analyticsManager;
  }
}
