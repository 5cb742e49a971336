/*
 * Declares the single method that fills a DotsDetailsButton's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsDetailsButton_GeneratedInjector {
  void injectDotsDetailsButton(DotsDetailsButton dotsDetailsButton);
}
