/*
 * Factory handing KeyModule's RecommendedItemsViewModel key to the component. It is one shared
 * instance, and it checks that the key is not null.
 */
package live.dots.ui.cart.recommended;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendedItemsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the same instance each time, created when the holder class is first loaded.
   */
  public static RecommendedItemsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null; otherwise returns the key unchanged.
    return Preconditions.checkNotNullFromProvides(RecommendedItemsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecommendedItemsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecommendedItemsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
