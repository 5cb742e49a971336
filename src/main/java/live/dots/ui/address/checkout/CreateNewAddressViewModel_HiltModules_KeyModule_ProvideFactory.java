/*
 * Dagger Factory for the CreateNewAddressViewModel key string from KeyModule. create always
 * returns the single InstanceHolder instance, which is built on first access. provide throws if
 * the key is null.
 */
package live.dots.ui.address.checkout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateNewAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateNewAddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreateNewAddressViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateNewAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateNewAddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
