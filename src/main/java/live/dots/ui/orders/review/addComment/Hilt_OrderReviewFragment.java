/*
 * Sits between BaseOrderReviewFragment and OrderReviewFragment. inject() hands the fragment to the
 * Hilt component it holds, and the injected flag keeps later calls from injecting a second time.
 */
package live.dots.ui.orders.review.addComment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.orders.review.base.BaseOrderReviewFragment;

public abstract class Hilt_OrderReviewFragment extends BaseOrderReviewFragment {
  private boolean injected = false;

  Hilt_OrderReviewFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OrderReviewFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectOrderReviewFragment(UnsafeCasts.<OrderReviewFragment>unsafeCast(this));
    }
  }
}
