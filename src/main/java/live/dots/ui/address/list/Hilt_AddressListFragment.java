/*
 * Base class for AddressListFragment that injects it once. inject casts this to the component
 * holder, uses its component as the fragment's injector and fills the fields. The layout id passes
 * straight to BaseFragment.
 */
package live.dots.ui.address.list;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_AddressListFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_AddressListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // Only the first inject call does any work.
    if (!injected) {
      injected = true;
      ((AddressListFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectAddressListFragment(UnsafeCasts.<AddressListFragment>unsafeCast(this));
    }
  }
}
