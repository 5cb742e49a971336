/*
 * Sits between BaseFragment and PaymentWebviewFragment. inject() hands the fragment to the Hilt
 * component it holds, and the injected flag keeps later calls from injecting a second time.
 */
package live.dots.ui.orders.pay;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_PaymentWebviewFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_PaymentWebviewFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PaymentWebviewFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectPaymentWebviewFragment(UnsafeCasts.<PaymentWebviewFragment>unsafeCast(this));
    }
  }
}
