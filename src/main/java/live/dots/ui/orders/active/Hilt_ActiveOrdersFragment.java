/*
 * Base of ActiveOrdersFragment that injects the fragment's fields at most once. inject() reads
 * this object's component through GeneratedComponentManagerHolder, casts it to the fragment's
 * injector interface and passes the fragment in. The injected flag is set before injecting, so
 * later calls return at once.
 */
package live.dots.ui.orders.active;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_ActiveOrdersFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_ActiveOrdersFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActiveOrdersFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectActiveOrdersFragment(UnsafeCasts.<ActiveOrdersFragment>unsafeCast(this));
    }
  }
}
