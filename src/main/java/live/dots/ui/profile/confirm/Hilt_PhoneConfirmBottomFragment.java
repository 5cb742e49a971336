/*
 * Injects a PhoneConfirmBottomFragment's fields once. inject() takes the component from this
 * fragment as a component holder and calls the matching injector, passing itself as the subclass,
 * and the constructor passes both sheet settings to the base class.
 */
package live.dots.ui.profile.confirm;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseBottomSheetDialogFragment;

public abstract class Hilt_PhoneConfirmBottomFragment extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_PhoneConfirmBottomFragment(int layoutId, boolean extendToMaximum) {
    super(layoutId, extendToMaximum);
  }

  @Override
  protected void inject() {
    // The flag turns every later call into a no-op, so fields already set are never replaced.
    if (!injected) {
      injected = true;
      ((PhoneConfirmBottomFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectPhoneConfirmBottomFragment(UnsafeCasts.<PhoneConfirmBottomFragment>unsafeCast(this));
    }
  }
}
