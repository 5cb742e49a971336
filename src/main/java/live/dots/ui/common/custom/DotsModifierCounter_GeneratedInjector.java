/*
 * Declares the single method that fills a DotsModifierCounter's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsModifierCounter_GeneratedInjector {
  void injectDotsModifierCounter(DotsModifierCounter dotsModifierCounter);
}
