/*
 * Declares the single method that fills a DotsCashbackEditText's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsCashbackEditText_GeneratedInjector {
  void injectDotsCashbackEditText(DotsCashbackEditText dotsCashbackEditText);
}
