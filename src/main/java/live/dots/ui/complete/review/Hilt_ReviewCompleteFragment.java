/*
 * Performs field injection for ReviewCompleteFragment on top of BaseFragment. inject() treats this
 * as a component holder, casts its component to the ReviewCompleteFragment entry point and fills
 * the fields.
 */
package live.dots.ui.complete.review;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_ReviewCompleteFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_ReviewCompleteFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so any repeated inject() call is ignored.
      injected = true;
      ((ReviewCompleteFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectReviewCompleteFragment(UnsafeCasts.<ReviewCompleteFragment>unsafeCast(this));
    }
  }
}
