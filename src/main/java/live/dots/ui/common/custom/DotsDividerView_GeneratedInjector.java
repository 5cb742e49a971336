/*
 * Declares the single method that fills a DotsDividerView's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsDividerView_GeneratedInjector {
  void injectDotsDividerView(DotsDividerView dotsDividerView);
}
