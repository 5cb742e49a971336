/*
 * Base class of FiltersBottomFragment: it passes the layout and the size flag on to
 * BaseBottomSheetDialogFragment and fills the fragment's injected fields from the Hilt component.
 */
package live.dots.ui.companies.bottominfo.filters;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseBottomSheetDialogFragment;

public abstract class Hilt_FiltersBottomFragment extends BaseBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_FiltersBottomFragment(int layoutId, boolean extendToMaximum) {
    super(layoutId, extendToMaximum);
  }

  @Override
  protected void inject() {
    // The flag turns every later call into a no-op, so the injected fields are set only by the
    // first call.
    if (!injected) {
      injected = true;
      ((FiltersBottomFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFiltersBottomFragment(UnsafeCasts.<FiltersBottomFragment>unsafeCast(this));
    }
  }
}
