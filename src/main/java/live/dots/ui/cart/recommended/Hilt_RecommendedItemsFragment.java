/*
 * Base class of RecommendedItemsFragment that passes the layout id and the extend flag to the
 * bottom-sheet base. It injects the fragment's fields once from its component through
 * RecommendedItemsFragment_GeneratedInjector.
 */
package live.dots.ui.cart.recommended;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseBottomSheetDialogFragment;

public abstract class Hilt_RecommendedItemsFragment extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_RecommendedItemsFragment(int layoutId, boolean extendToMaximum) {
    super(layoutId, extendToMaximum);
  }

  @Override
  protected void inject() {
    // The flag makes repeat calls do nothing, so fields are injected once for each fragment
    // instance.
    if (!injected) {
      injected = true;
      ((RecommendedItemsFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectRecommendedItemsFragment(UnsafeCasts.<RecommendedItemsFragment>unsafeCast(this));
    }
  }
}
