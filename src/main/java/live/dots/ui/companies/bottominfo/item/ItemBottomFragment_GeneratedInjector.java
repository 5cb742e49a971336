/*
 * Hilt_ItemBottomFragment casts its component to this interface to fill an ItemBottomFragment's
 * injected fields.
 */
package live.dots.ui.companies.bottominfo.item;

public interface ItemBottomFragment_GeneratedInjector {
  void injectItemBottomFragment(ItemBottomFragment itemBottomFragment);
}
