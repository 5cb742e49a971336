/*
 * Base class of MainCompanyFragment that adds field injection to BaseFragment. inject gets the
 * hosting component as the fragment's injector interface and injects this fragment.
 */
package live.dots.ui.companies.main;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_MainCompanyFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_MainCompanyFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag makes every later inject call do nothing, so fields are set only once.
    if (!injected) {
      injected = true;
      ((MainCompanyFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectMainCompanyFragment(UnsafeCasts.<MainCompanyFragment>unsafeCast(this));
    }
  }
}
