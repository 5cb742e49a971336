/*
 * Supplies the MessengersViewModel key string as a Factory through one shared, lazily created
 * instance.
 */
package live.dots.ui.support;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessengersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MessengersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws on null, but KeyModule.provide returns a constant, so this
   * check always passes.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MessengersViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates INSTANCE on the first create call, and JVM class initialisation makes that
   * happen once.
   */
  private static final class InstanceHolder {
    private static final MessengersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessengersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
