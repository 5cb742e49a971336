/*
 * Hilt_ProfileFragment casts its component to this interface to fill the fields of a
 * ProfileFragment.
 */
package live.dots.ui.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
