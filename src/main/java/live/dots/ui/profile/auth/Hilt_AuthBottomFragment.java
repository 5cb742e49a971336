/*
 * Injects an AuthBottomFragment's fields once. inject() takes the component from this fragment as
 * a component holder and calls the matching injector, passing itself as the subclass.
 */
package live.dots.ui.profile.auth;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseBottomSheetDialogFragment;

public abstract class Hilt_AuthBottomFragment extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_AuthBottomFragment(int layoutId, boolean extendToMaximum) {
    super(layoutId, extendToMaximum);
  }

  @Override
  protected void inject() {
    // The flag turns later calls into no-ops, so injection never repeats.
    if (!injected) {
      injected = true;
      ((AuthBottomFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectAuthBottomFragment(UnsafeCasts.<AuthBottomFragment>unsafeCast(this));
    }
  }
}
