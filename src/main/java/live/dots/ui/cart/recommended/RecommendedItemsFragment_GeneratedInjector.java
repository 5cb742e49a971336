/*
 * Lets the component inject a RecommendedItemsFragment; Hilt_RecommendedItemsFragment casts its
 * component to this type.
 */
package live.dots.ui.cart.recommended;

public interface RecommendedItemsFragment_GeneratedInjector {
  void injectRecommendedItemsFragment(RecommendedItemsFragment recommendedItemsFragment);
}
