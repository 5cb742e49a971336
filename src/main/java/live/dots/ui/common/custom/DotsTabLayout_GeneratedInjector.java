/*
 * Declares a single void method that takes a DotsTabLayout for member injection.
 */
package live.dots.ui.common.custom;

public interface DotsTabLayout_GeneratedInjector {
  void injectDotsTabLayout(DotsTabLayout dotsTabLayout);
}
