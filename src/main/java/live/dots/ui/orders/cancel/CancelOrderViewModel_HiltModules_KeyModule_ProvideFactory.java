/*
 * Serves the view-model key as a Factory<String>. get() and the static provide() both return
 * KeyModule.provide() after a check that throws on null. create() always hands out one instance,
 * which the nested holder class builds on first access.
 */
package live.dots.ui.orders.cancel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CancelOrderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CancelOrderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CancelOrderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CancelOrderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CancelOrderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
