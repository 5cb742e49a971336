/*
 * Hilt_PhoneConfirmBottomFragment casts its component to this interface to fill the fields of a
 * PhoneConfirmBottomFragment.
 */
package live.dots.ui.profile.confirm;

public interface PhoneConfirmBottomFragment_GeneratedInjector {
  void injectPhoneConfirmBottomFragment(PhoneConfirmBottomFragment phoneConfirmBottomFragment);
}
