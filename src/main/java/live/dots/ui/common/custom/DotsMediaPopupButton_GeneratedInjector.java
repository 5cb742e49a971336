/*
 * Declares the single method that fills a DotsMediaPopupButton's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsMediaPopupButton_GeneratedInjector {
  void injectDotsMediaPopupButton(DotsMediaPopupButton dotsMediaPopupButton);
}
