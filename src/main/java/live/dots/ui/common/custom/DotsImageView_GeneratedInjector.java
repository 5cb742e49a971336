/*
 * Declares the single method that fills a DotsImageView's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsImageView_GeneratedInjector {
  void injectDotsImageView(DotsImageView dotsImageView);
}
