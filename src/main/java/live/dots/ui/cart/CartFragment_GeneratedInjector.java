/*
 * The component implements this to inject CartFragment's fields.
 */
package live.dots.ui.cart;

public interface CartFragment_GeneratedInjector {
  void injectCartFragment(CartFragment cartFragment);
}
