/*
 * Declares a single void method that takes a DotsSocialMediaButton for member injection.
 */
package live.dots.ui.common.custom;

public interface DotsSocialMediaButton_GeneratedInjector {
  void injectDotsSocialMediaButton(DotsSocialMediaButton dotsSocialMediaButton);
}
