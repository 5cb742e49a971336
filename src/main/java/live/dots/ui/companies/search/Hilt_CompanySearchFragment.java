/*
 * Sits between BaseFragment and CompanySearchFragment and performs field injection. inject() casts
 * this to a component holder, treats its component as the CompanySearchFragment entry point and
 * fills the fragment's fields, at most once per instance.
 */
package live.dots.ui.companies.search;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CompanySearchFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CompanySearchFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CompanySearchFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCompanySearchFragment(UnsafeCasts.<CompanySearchFragment>unsafeCast(this));
    }
  }
}
