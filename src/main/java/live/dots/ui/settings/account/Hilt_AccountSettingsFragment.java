/*
 * Base class of AccountSettingsFragment that passes the layout id to BaseFragment and has the Hilt
 * component fill the fields, at most once per instance.
 */
package live.dots.ui.settings.account;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_AccountSettingsFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_AccountSettingsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag turns every call after the first into a no-op. The casts are unchecked, so this
    // object must supply the component, and that component must implement
    // AccountSettingsFragment_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((AccountSettingsFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectAccountSettingsFragment(UnsafeCasts.<AccountSettingsFragment>unsafeCast(this));
    }
  }
}
