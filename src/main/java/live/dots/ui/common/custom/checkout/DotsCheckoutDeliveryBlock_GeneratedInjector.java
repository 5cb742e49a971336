/*
 * Declares a single void method that takes a DotsCheckoutDeliveryBlock for member injection.
 */
package live.dots.ui.common.custom.checkout;

public interface DotsCheckoutDeliveryBlock_GeneratedInjector {
  void injectDotsCheckoutDeliveryBlock(DotsCheckoutDeliveryBlock dotsCheckoutDeliveryBlock);
}
