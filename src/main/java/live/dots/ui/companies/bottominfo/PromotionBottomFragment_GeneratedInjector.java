/*
 * Declares the hook for injecting a PromotionBottomFragment's members.
 */
package live.dots.ui.companies.bottominfo;

public interface PromotionBottomFragment_GeneratedInjector {
  void injectPromotionBottomFragment(PromotionBottomFragment promotionBottomFragment);
}
