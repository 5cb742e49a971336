/*
 * Injects a BaseOrderReviewFragment's fields once. inject() takes the component from this fragment
 * as a component holder and calls the matching injector, passing itself as the subclass.
 */
package live.dots.ui.orders.review.base;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_BaseOrderReviewFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_BaseOrderReviewFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag turns every later call into a no-op, so fields already set are never replaced.
    if (!injected) {
      injected = true;
      ((BaseOrderReviewFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectBaseOrderReviewFragment(UnsafeCasts.<BaseOrderReviewFragment>unsafeCast(this));
    }
  }
}
