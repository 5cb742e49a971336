/*
 * Lets the component that owns it fill the injected fields of an OrderReviewFragment.
 */
package live.dots.ui.orders.review.addComment;

public interface OrderReviewFragment_GeneratedInjector {
  void injectOrderReviewFragment(OrderReviewFragment orderReviewFragment);
}
