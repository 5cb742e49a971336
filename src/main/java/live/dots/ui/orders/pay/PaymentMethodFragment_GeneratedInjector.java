/*
 * Lets the Hilt component inject the fields of a PaymentMethodFragment.
 */
package live.dots.ui.orders.pay;

public interface PaymentMethodFragment_GeneratedInjector {
  void injectPaymentMethodFragment(PaymentMethodFragment paymentMethodFragment);
}
