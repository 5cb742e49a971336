/*
 * Fills BaseBottomSheetDialogFragment's inject hook for PromotionBottomFragment, pulling the
 * component from this instance as a GeneratedComponentManagerHolder.
 */
package live.dots.ui.companies.bottominfo;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseBottomSheetDialogFragment;

public abstract class Hilt_PromotionBottomFragment extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_PromotionBottomFragment(int layoutId, boolean extendToMaximum) {
    super(layoutId, extendToMaximum);
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set first, so later calls return at once; either unchecked cast throws
      // ClassCastException on a mismatched type.
      injected = true;
      ((PromotionBottomFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectPromotionBottomFragment(UnsafeCasts.<PromotionBottomFragment>unsafeCast(this));
    }
  }
}
