/*
 * Declares the single method that fills a DotsHorizontalCounter's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsHorizontalCounter_GeneratedInjector {
  void injectDotsHorizontalCounter(DotsHorizontalCounter dotsHorizontalCounter);
}
