/*
 * Hilt_BaseOrderReviewFragment casts its component to this interface to fill the fields of a
 * BaseOrderReviewFragment.
 */
package live.dots.ui.orders.review.base;

public interface BaseOrderReviewFragment_GeneratedInjector {
  void injectBaseOrderReviewFragment(BaseOrderReviewFragment baseOrderReviewFragment);
}
