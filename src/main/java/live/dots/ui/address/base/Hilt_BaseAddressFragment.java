/*
 * Base class that injects BaseAddressFragment once. inject casts this to the component holder,
 * uses its component as the fragment's injector and fills the fields.
 */
package live.dots.ui.address.base;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_BaseAddressFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_BaseAddressFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag makes repeated inject calls do nothing after the first.
    if (!injected) {
      injected = true;
      ((BaseAddressFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectBaseAddressFragment(UnsafeCasts.<BaseAddressFragment>unsafeCast(this));
    }
  }
}
