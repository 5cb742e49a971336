/*
 * Base class of CompanyListFragment that adds field injection to BaseFragment. inject gets the
 * hosting component as the list's injector interface and injects this fragment.
 */
package live.dots.ui.companies.list;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CompanyListFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CompanyListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag makes every later inject call do nothing, so fields are set only once.
    if (!injected) {
      injected = true;
      ((CompanyListFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCompanyListFragment(UnsafeCasts.<CompanyListFragment>unsafeCast(this));
    }
  }
}
