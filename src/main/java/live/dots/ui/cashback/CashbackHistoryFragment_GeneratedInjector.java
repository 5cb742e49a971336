/*
 * Lets the component inject a CashbackHistoryFragment; Hilt_CashbackHistoryFragment calls it
 * through a cast.
 */
package live.dots.ui.cashback;

public interface CashbackHistoryFragment_GeneratedInjector {
  void injectCashbackHistoryFragment(CashbackHistoryFragment cashbackHistoryFragment);
}
