/*
 * Declares the call by which a component fills a CheckoutFragment's injected fields.
 */
package live.dots.ui.orders.checkout;

public interface CheckoutFragment_GeneratedInjector {
  void injectCheckoutFragment(CheckoutFragment checkoutFragment);
}
