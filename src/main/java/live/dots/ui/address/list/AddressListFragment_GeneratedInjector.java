/*
 * The component implements this; Hilt_AddressListFragment calls it to inject fields.
 */
package live.dots.ui.address.list;

public interface AddressListFragment_GeneratedInjector {
  void injectAddressListFragment(AddressListFragment addressListFragment);
}
