/*
 * Declares the call by which a component fills a CancelOrderFragment's injected fields.
 */
package live.dots.ui.orders.cancel;

public interface CancelOrderFragment_GeneratedInjector {
  void injectCancelOrderFragment(CancelOrderFragment cancelOrderFragment);
}
