/*
 * Entry point through which a Hilt component sets IntroFragment's injected fields.
 */
package live.dots.ui.intro;

public interface IntroFragment_GeneratedInjector {
  void injectIntroFragment(IntroFragment introFragment);
}
