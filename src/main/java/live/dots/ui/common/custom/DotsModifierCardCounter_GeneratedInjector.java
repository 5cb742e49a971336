/*
 * Declares the single method that fills a DotsModifierCardCounter's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsModifierCardCounter_GeneratedInjector {
  void injectDotsModifierCardCounter(DotsModifierCardCounter dotsModifierCardCounter);
}
