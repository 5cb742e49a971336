/*
 * Lets a Hilt component fill a SupportFragment's injected fields with a single call.
 */
package live.dots.ui.support;

public interface SupportFragment_GeneratedInjector {
  void injectSupportFragment(SupportFragment supportFragment);
}
