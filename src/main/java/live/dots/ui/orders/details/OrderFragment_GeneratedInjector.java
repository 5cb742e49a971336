/*
 * Contract through which the component fills an OrderFragment's injected fields.
 */
package live.dots.ui.orders.details;

public interface OrderFragment_GeneratedInjector {
  void injectOrderFragment(OrderFragment orderFragment);
}
