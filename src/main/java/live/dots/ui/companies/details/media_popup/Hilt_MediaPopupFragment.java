/*
 * Base class of MediaPopupFragment that adds field injection to
 * BaseMediaBottomSheetDialogFragment. inject gets the hosting component as the popup's injector
 * interface and injects this fragment.
 */
package live.dots.ui.companies.details.media_popup;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseMediaBottomSheetDialogFragment;

public abstract class Hilt_MediaPopupFragment extends BaseMediaBottomSheetDialogFragment {
  private boolean injected = false;

  Hilt_MediaPopupFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag makes every later inject call do nothing, so fields are set only once.
    if (!injected) {
      injected = true;
      ((MediaPopupFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectMediaPopupFragment(UnsafeCasts.<MediaPopupFragment>unsafeCast(this));
    }
  }
}
