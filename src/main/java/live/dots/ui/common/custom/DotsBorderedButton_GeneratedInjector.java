/*
 * Declares the single method that fills a DotsBorderedButton's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsBorderedButton_GeneratedInjector {
  void injectDotsBorderedButton(DotsBorderedButton dotsBorderedButton);
}
