/*
 * The component implements this; Hilt_ManualEditAddressFragment calls it to inject fields.
 */
package live.dots.ui.address.manual;

public interface ManualEditAddressFragment_GeneratedInjector {
  void injectManualEditAddressFragment(ManualEditAddressFragment manualEditAddressFragment);
}
