/*
 * Supplies CourierTrackingViewModel's map key as a Factory. get() and the static provide() both
 * return KeyModule's string after a null check, and create() always returns the one shared
 * instance.
 */
package live.dots.ui.orders.tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourierTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CourierTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CourierTrackingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates this holder on first use, so the factory is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final CourierTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CourierTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
