/*
 * Hilt_AuthBottomFragment casts its component to this interface to fill the fields of an
 * AuthBottomFragment.
 */
package live.dots.ui.profile.auth;

public interface AuthBottomFragment_GeneratedInjector {
  void injectAuthBottomFragment(AuthBottomFragment authBottomFragment);
}
