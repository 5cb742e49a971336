/*
 * Performs field injection for IntroFragment on top of BaseFragment. inject() casts this to a
 * component holder, casts its component to the IntroFragment entry point and fills the fields
 * once.
 */
package live.dots.ui.intro;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_IntroFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_IntroFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((IntroFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectIntroFragment(UnsafeCasts.<IntroFragment>unsafeCast(this));
    }
  }
}
