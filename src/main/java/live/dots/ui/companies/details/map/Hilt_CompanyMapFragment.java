/*
 * Base class of CompanyMapFragment that adds field injection to BaseFragment. inject gets the
 * hosting component as the fragment's injector interface and injects this fragment into it.
 */
package live.dots.ui.companies.details.map;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CompanyMapFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CompanyMapFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag makes every later inject call do nothing, so fields are set only once.
    if (!injected) {
      injected = true;
      ((CompanyMapFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCompanyMapFragment(UnsafeCasts.<CompanyMapFragment>unsafeCast(this));
    }
  }
}
