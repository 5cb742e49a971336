/*
 * Declares a single void method that takes a DotsTipVariant for member injection.
 */
package live.dots.ui.common.custom;

public interface DotsTipVariant_GeneratedInjector {
  void injectDotsTipVariant(DotsTipVariant dotsTipVariant);
}
