/*
 * Base class of SplashFragment that passes the layout id to BaseFragment and has the Hilt
 * component fill the fields, at most once per instance.
 */
package live.dots.ui.splash;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_SplashFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_SplashFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // Later calls do nothing because of the flag. The unchecked casts need this object to hold a
    // component that implements SplashFragment_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((SplashFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectSplashFragment(UnsafeCasts.<SplashFragment>unsafeCast(this));
    }
  }
}
