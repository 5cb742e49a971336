/*
 * Supplies the view-model key string from KeyModule as a Dagger factory. create() always returns
 * the one shared instance from InstanceHolder, which the JVM builds on first use. provide() passes
 * the value through a not-null check.
 */
package live.dots.ui.orders.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryOrdersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HistoryOrdersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HistoryOrdersViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HistoryOrdersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoryOrdersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
