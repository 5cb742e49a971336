/*
 * Base class of CompanyDetailsFragment that fills its injected fields. inject casts the fragment
 * to a component holder and hands it to that component's injectCompanyDetailsFragment.
 */
package live.dots.ui.companies.details;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CompanyDetailsFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CompanyDetailsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag makes later calls do nothing, so the fields are injected only once per fragment.
    if (!injected) {
      injected = true;
      ((CompanyDetailsFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCompanyDetailsFragment(UnsafeCasts.<CompanyDetailsFragment>unsafeCast(this));
    }
  }
}
