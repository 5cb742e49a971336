/*
 * Lets the Hilt component inject the fields of an OrderDetailsFragment.
 */
package live.dots.ui.orders.details.detail;

public interface OrderDetailsFragment_GeneratedInjector {
  void injectOrderDetailsFragment(OrderDetailsFragment orderDetailsFragment);
}
