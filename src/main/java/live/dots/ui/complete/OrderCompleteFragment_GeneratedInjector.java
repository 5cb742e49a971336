/*
 * Entry point through which a Hilt component sets OrderCompleteFragment's injected fields.
 */
package live.dots.ui.complete;

public interface OrderCompleteFragment_GeneratedInjector {
  void injectOrderCompleteFragment(OrderCompleteFragment orderCompleteFragment);
}
