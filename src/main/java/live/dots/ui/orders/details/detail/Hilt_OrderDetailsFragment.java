/*
 * Base of OrderDetailsFragment, passing its layout id on to BaseFragment. inject() gets the
 * component held by this fragment, casts it to the OrderDetailsFragment injector and injects this
 * instance, which fills fields such as analyticManager.
 */
package live.dots.ui.orders.details.detail;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_OrderDetailsFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_OrderDetailsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag makes later calls no-ops. It is set before injecting, so a failed injection is not
    // tried again.
    if (!injected) {
      injected = true;
      ((OrderDetailsFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectOrderDetailsFragment(UnsafeCasts.<OrderDetailsFragment>unsafeCast(this));
    }
  }
}
