/*
 * Declares a single void method that takes a DotsPriceButton for member injection.
 */
package live.dots.ui.common.custom;

public interface DotsPriceButton_GeneratedInjector {
  void injectDotsPriceButton(DotsPriceButton dotsPriceButton);
}
