/*
 * Declares the single method that fills a DotsPriceButtonWithInformer's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsPriceButtonWithInformer_GeneratedInjector {
  void injectDotsPriceButtonWithInformer(DotsPriceButtonWithInformer dotsPriceButtonWithInformer);
}
