/*
 * The component implements this; Hilt_BaseAddressFragment calls it to inject fields.
 */
package live.dots.ui.address.base;

public interface BaseAddressFragment_GeneratedInjector {
  void injectBaseAddressFragment(BaseAddressFragment baseAddressFragment);
}
