/*
 * Serves KeyModule's key string to Dagger as a Factory. Both get and the static provide return
 * that string after a non-null check, which throws if the module ever returns null.
 */
package live.dots.ui.companies.bottominfo.item;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemBottomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ItemBottomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ItemBottomViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory holds no state, so create always returns this one lazily built instance.
   */
  private static final class InstanceHolder {
    private static final ItemBottomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ItemBottomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
