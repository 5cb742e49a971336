/*
 * Lets a Hilt component fill a SplashFragment's injected fields with a single call.
 */
package live.dots.ui.splash;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
