/*
 * Supplies the view model's key string to Dagger. get() and the static provide() both return
 * KeyModule.provide() after a null check, and create() hands out one shared factory instance.
 */
package live.dots.ui.city;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CityListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CityListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CityListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * A holder class, so INSTANCE is built only when create() first touches it, and JVM class
   * initialisation makes that happen once.
   */
  private static final class InstanceHolder {
    private static final CityListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CityListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
