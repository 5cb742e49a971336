/*
 * Performs field injection for MapFragment on top of BaseFragment. inject() casts this to a
 * component holder, casts its component to the MapFragment entry point and fills the fields once.
 */
package live.dots.ui.map;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_MapFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_MapFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MapFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectMapFragment(UnsafeCasts.<MapFragment>unsafeCast(this));
    }
  }
}
