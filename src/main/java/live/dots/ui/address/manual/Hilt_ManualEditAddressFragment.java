/*
 * Base class that injects ManualEditAddressFragment once. inject casts this to the component
 * holder and calls its injector on this fragment. The constructor passes no layout id.
 */
package live.dots.ui.address.manual;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.address.base.BaseAddressFragment;

public abstract class Hilt_ManualEditAddressFragment extends BaseAddressFragment {
  private boolean injected = false;

  Hilt_ManualEditAddressFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The injected flag turns every later inject call into a no-op.
    if (!injected) {
      injected = true;
      ((ManualEditAddressFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectManualEditAddressFragment(UnsafeCasts.<ManualEditAddressFragment>unsafeCast(this));
    }
  }
}
