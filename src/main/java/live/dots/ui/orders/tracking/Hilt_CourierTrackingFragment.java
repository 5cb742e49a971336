/*
 * Injects a CourierTrackingFragment's fields once. inject() takes the component from this fragment
 * as a component holder and calls the matching injector, passing itself as the subclass.
 */
package live.dots.ui.orders.tracking;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CourierTrackingFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CourierTrackingFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag turns every later call into a no-op, so fields already set are never replaced.
    if (!injected) {
      injected = true;
      ((CourierTrackingFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCourierTrackingFragment(UnsafeCasts.<CourierTrackingFragment>unsafeCast(this));
    }
  }
}
