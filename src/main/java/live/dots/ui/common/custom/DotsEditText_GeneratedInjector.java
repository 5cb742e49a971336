/*
 * Declares the single method that fills a DotsEditText's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsEditText_GeneratedInjector {
  void injectDotsEditText(DotsEditText dotsEditText);
}
