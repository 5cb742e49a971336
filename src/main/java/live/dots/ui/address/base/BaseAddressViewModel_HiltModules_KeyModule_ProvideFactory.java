/*
 * Supplies the BaseAddressViewModel key from KeyModule as a Dagger Factory. create returns a
 * single instance held by InstanceHolder and built on first access. provide throws if the key
 * comes back null.
 */
package live.dots.ui.address.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BaseAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BaseAddressViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BaseAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseAddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
