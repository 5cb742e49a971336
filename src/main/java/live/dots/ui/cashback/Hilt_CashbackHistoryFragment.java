/*
 * Base class of CashbackHistoryFragment that passes the layout id to BaseFragment and injects the
 * fragment's fields. It injects through the component it casts to
 * CashbackHistoryFragment_GeneratedInjector.
 */
package live.dots.ui.cashback;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import live.dots.ui.common.base.BaseFragment;

public abstract class Hilt_CashbackHistoryFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_CashbackHistoryFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void inject() {
    // The flag keeps injection to once per instance, even if inject() runs more than once.
    if (!injected) {
      injected = true;
      ((CashbackHistoryFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectCashbackHistoryFragment(UnsafeCasts.<CashbackHistoryFragment>unsafeCast(this));
    }
  }
}
