/*
 * Lets a Hilt component fill an AccountSettingsFragment's injected fields with a single call.
 */
package live.dots.ui.settings.account;

public interface AccountSettingsFragment_GeneratedInjector {
  void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment);
}
