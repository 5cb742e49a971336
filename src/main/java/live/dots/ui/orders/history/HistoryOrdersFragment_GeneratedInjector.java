/*
 * Lets the Hilt component inject the fields of a HistoryOrdersFragment.
 */
package live.dots.ui.orders.history;

public interface HistoryOrdersFragment_GeneratedInjector {
  void injectHistoryOrdersFragment(HistoryOrdersFragment historyOrdersFragment);
}
