/*
 * Base of OrderFragment that injects it at most once. inject() gets the component held by this
 * fragment, casts it to OrderFragment_GeneratedInjector and passes this instance.
 */
package live.dots.ui.orders.details;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_OrderFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_OrderFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag is set first, so every later call is a no-op.
    if (!injected) {
      injected = true;
      ((OrderFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectOrderFragment(UnsafeCasts.<OrderFragment>unsafeCast(this));
    }
  }
}
