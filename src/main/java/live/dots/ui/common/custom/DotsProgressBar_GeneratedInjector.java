/*
 * Declares a single void method that takes a DotsProgressBar for member injection.
 */
package live.dots.ui.common.custom;

public interface DotsProgressBar_GeneratedInjector {
  void injectDotsProgressBar(DotsProgressBar dotsProgressBar);
}
