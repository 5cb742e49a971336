/*
 * Base class of SupportFragment that passes the layout id to BaseFragment and has the Hilt
 * component fill the fields, at most once per instance.
 */
package live.dots.ui.support;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_SupportFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_SupportFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // Later calls do nothing because of the flag. The unchecked casts need this object to hold a
    // component that implements SupportFragment_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((SupportFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectSupportFragment(UnsafeCasts.<SupportFragment>unsafeCast(this));
    }
  }
}
