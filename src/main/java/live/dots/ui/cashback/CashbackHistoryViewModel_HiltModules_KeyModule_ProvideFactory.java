/*
 * Factory giving the component the CashbackHistoryViewModel key from KeyModule, as one shared and
 * lazily created instance.
 */
package live.dots.ui.cashback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CashbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The holder class creates the single instance when it is first loaded, and every call returns
   * it.
   */
  public static CashbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the key provided is null.
    return Preconditions.checkNotNullFromProvides(CashbackHistoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CashbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CashbackHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
