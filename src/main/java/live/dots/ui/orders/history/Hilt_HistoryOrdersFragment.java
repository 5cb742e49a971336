/*
 * Sits between BaseFragment and HistoryOrdersFragment. Its inject() asks the Hilt component held
 * by the fragment to fill the fragment's fields. The injected flag turns repeated calls into
 * no-ops, so injection happens at most once per instance.
 */
package live.dots.ui.orders.history;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_HistoryOrdersFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_HistoryOrdersFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HistoryOrdersFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectHistoryOrdersFragment(UnsafeCasts.<HistoryOrdersFragment>unsafeCast(this));
    }
  }
}
