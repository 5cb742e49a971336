/*
 * Declares the single method that fills a DotsConfirmButton's injected fields in place.
 */
package live.dots.ui.common.custom;

public interface DotsConfirmButton_GeneratedInjector {
  void injectDotsConfirmButton(DotsConfirmButton dotsConfirmButton);
}
