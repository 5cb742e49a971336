/*
 * Base class of CartFragment that injects its fields from the fragment's component. It casts
 * itself to the component holder and hands CartFragment to the injector interface.
 */
package live.dots.ui.cart;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CartFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CartFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag keeps injection to once per instance, even if inject() is called again.
    if (!injected) {
      injected = true;
      ((CartFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCartFragment(UnsafeCasts.<CartFragment>unsafeCast(this));
    }
  }
}
