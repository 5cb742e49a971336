/*
 * Lets a Hilt component fill a MessengersFragment's injected fields with a single call.
 */
package live.dots.ui.support;

public interface MessengersFragment_GeneratedInjector {
  void injectMessengersFragment(MessengersFragment messengersFragment);
}
