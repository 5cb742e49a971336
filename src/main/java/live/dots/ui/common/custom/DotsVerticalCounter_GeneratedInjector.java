/*
 * Declares a single void method that takes a DotsVerticalCounter for member injection.
 */
package live.dots.ui.common.custom;

public interface DotsVerticalCounter_GeneratedInjector {
  void injectDotsVerticalCounter(DotsVerticalCounter dotsVerticalCounter);
}
