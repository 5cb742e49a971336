/*
 * Base of CancelOrderFragment that injects the fragment's fields at most once. inject() reads this
 * object's component through GeneratedComponentManagerHolder, casts it to the fragment's injector
 * interface and passes the fragment in. The injected flag is set before injecting, so later calls
 * return at once.
 */
package live.dots.ui.orders.cancel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CancelOrderFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CancelOrderFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CancelOrderFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCancelOrderFragment(UnsafeCasts.<CancelOrderFragment>unsafeCast(this));
    }
  }
}
