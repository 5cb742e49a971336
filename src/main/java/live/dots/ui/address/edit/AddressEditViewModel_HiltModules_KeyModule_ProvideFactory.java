/*
 * Dagger Factory that yields the AddressEditViewModel key from KeyModule. create returns one
 * shared instance, held by InstanceHolder and built on first access. provide throws if the key
 * comes back null.
 */
package live.dots.ui.address.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddressEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddressEditViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddressEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddressEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
