/*
 * Serves the view-model key as a Factory<String>. get() and the static provide() both return
 * KeyModule.provide() after a check that throws on null. create() always hands out one instance,
 * which the nested holder class builds on first access.
 */
package live.dots.ui.orders.active;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActiveOrdersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ActiveOrdersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ActiveOrdersViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ActiveOrdersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActiveOrdersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
