/*
 * Declares the single method that fills a DotsImageEditText's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsImageEditText_GeneratedInjector {
  void injectDotsImageEditText(DotsImageEditText dotsImageEditText);
}
