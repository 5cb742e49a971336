/*
 * Base class of RatingBottomFragment that fills the fragment's injected fields. inject casts the
 * fragment to its component holder, takes that component as RatingBottomFragment_GeneratedInjector
 * and passes the fragment to it.
 */
package live.dots.ui.companies.bottominfo.rating;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseBottomSheetDialogFragment;

public abstract class Hilt_RatingBottomFragment extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_RatingBottomFragment(int layoutId, boolean extendToMaximum) {
    super(layoutId, extendToMaximum);
  }

  @Override
  protected void inject() {
    // After the first call, inject returns at once, so the fields are set only once per fragment
    // instance.
    if (!injected) {
      injected = true;
      ((RatingBottomFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectRatingBottomFragment(UnsafeCasts.<RatingBottomFragment>unsafeCast(this));
    }
  }
}
