/*
 * Declares the one call that fills an ActiveOrdersFragment's injected fields.
 */
package live.dots.ui.orders.active;

public interface ActiveOrdersFragment_GeneratedInjector {
  void injectActiveOrdersFragment(ActiveOrdersFragment activeOrdersFragment);
}
