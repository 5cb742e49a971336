/*
 * The base class of the notifications fragment; it injects the fragment's fields once, through the
 * component the fragment itself holds.
 */
package live.dots.ui.notifications;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_NotificationsFragment extends BaseFragment {
  /**
   * Makes a second call to inject() do nothing, so fields are set only once.
   */
  private boolean injected = false;

  Hilt_NotificationsFragment(int contentLayoutId) {
    // The layout id goes straight through to BaseFragment.
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((NotificationsFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectNotificationsFragment(UnsafeCasts.<NotificationsFragment>unsafeCast(this));
    }
  }
}
