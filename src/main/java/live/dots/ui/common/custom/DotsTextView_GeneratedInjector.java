/*
 * Declares a single void method that takes a DotsTextView for member injection.
 */
package live.dots.ui.common.custom;

public interface DotsTextView_GeneratedInjector {
  void injectDotsTextView(DotsTextView dotsTextView);
}
