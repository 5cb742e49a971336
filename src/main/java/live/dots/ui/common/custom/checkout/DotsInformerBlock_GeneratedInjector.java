/*
 * Declares a single void method that takes a DotsInformerBlock for member injection.
 */
package live.dots.ui.common.custom.checkout;

public interface DotsInformerBlock_GeneratedInjector {
  void injectDotsInformerBlock(DotsInformerBlock dotsInformerBlock);
}
