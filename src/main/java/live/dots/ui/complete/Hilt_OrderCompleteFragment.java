/*
 * Performs field injection for OrderCompleteFragment on top of BaseFragment. inject() reaches the
 * component through this object as a component holder and hands itself to the
 * OrderCompleteFragment entry point.
 */
package live.dots.ui.complete;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_OrderCompleteFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_OrderCompleteFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OrderCompleteFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectOrderCompleteFragment(UnsafeCasts.<OrderCompleteFragment>unsafeCast(this));
    }
  }
}
