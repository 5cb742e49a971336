/*
 * Base class of ItemBottomFragment: it passes the layout and the size flag on to
 * BaseBottomSheetDialogFragment and fills the fragment's injected fields from the Hilt component.
 */
package live.dots.ui.companies.bottominfo.item;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseBottomSheetDialogFragment;

public abstract class Hilt_ItemBottomFragment extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_ItemBottomFragment(int layoutId, boolean extendToMaximum) {
    super(layoutId, extendToMaximum);
  }

  @Override
  protected void inject() {
    // The flag turns every later call into a no-op, so the injected fields keep the values from
    // the first injection.
    if (!injected) {
      injected = true;
      ((ItemBottomFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectItemBottomFragment(UnsafeCasts.<ItemBottomFragment>unsafeCast(this));
    }
  }
}
