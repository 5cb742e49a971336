/*
 * The component implements this so Hilt_RatingBottomFragment can hand it a RatingBottomFragment to
 * inject.
 */
package live.dots.ui.companies.bottominfo.rating;

public interface RatingBottomFragment_GeneratedInjector {
  void injectRatingBottomFragment(RatingBottomFragment ratingBottomFragment);
}
