/*
 * Declares the single method that fills a DotsFilter's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsFilter_GeneratedInjector {
  void injectDotsFilter(DotsFilter dotsFilter);
}
