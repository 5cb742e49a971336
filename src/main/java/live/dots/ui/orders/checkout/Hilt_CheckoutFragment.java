/*
 * Base of CheckoutFragment that injects it at most once. inject() asks the component held by this
 * fragment for its CheckoutFragment injector and passes this instance to it.
 */
package live.dots.ui.orders.checkout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CheckoutFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CheckoutFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so later calls do nothing and a failed injection is not
    // retried.
    if (!injected) {
      injected = true;
      ((CheckoutFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCheckoutFragment(UnsafeCasts.<CheckoutFragment>unsafeCast(this));
    }
  }
}
