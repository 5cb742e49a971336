/*
 * A Dagger Factory that returns the ManualEditAddressViewModel key string from KeyModule. create
 * always returns the one InstanceHolder instance, which is built on first access. provide throws
 * if KeyModule yields null.
 */
package live.dots.ui.address.manual;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManualEditAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ManualEditAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ManualEditAddressViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ManualEditAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManualEditAddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
