/*
 * Hilt base class of CityListFragment: inject() asks the fragment's component for its injector and
 * fills the fragment's fields once.
 */
package live.dots.ui.city;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CityListFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CityListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag is set before the call, so later calls to inject() do nothing.
    if (!injected) {
      injected = true;
      ((CityListFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCityListFragment(UnsafeCasts.<CityListFragment>unsafeCast(this));
    }
  }
}
