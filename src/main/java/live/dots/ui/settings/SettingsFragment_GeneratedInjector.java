/*
 * Lets a Hilt component fill a SettingsFragment's injected fields with a single call.
 */
package live.dots.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
