/*
 * Entry point through which a Hilt component sets ReviewCompleteFragment's injected fields.
 */
package live.dots.ui.complete.review;

public interface ReviewCompleteFragment_GeneratedInjector {
  void injectReviewCompleteFragment(ReviewCompleteFragment reviewCompleteFragment);
}
