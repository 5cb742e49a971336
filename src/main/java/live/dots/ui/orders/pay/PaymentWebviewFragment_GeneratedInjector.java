/*
 * Lets the Hilt component inject the fields of a PaymentWebviewFragment.
 */
package live.dots.ui.orders.pay;

public interface PaymentWebviewFragment_GeneratedInjector {
  void injectPaymentWebviewFragment(PaymentWebviewFragment paymentWebviewFragment);
}
