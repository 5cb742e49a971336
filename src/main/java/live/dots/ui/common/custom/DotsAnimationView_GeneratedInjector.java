/*
 * Declares the single method that fills a DotsAnimationView's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsAnimationView_GeneratedInjector {
  void injectDotsAnimationView(DotsAnimationView dotsAnimationView);
}
