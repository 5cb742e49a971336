/*
 * Exposes RatingBottomViewModel's key to Dagger as a stateless Factory. get and provide both
 * return the module's string after a non-null check, and create always hands back the one shared
 * instance.
 */
package live.dots.ui.companies.bottominfo.rating;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingBottomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RatingBottomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RatingBottomViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily creates the single factory instance the first time create is called.
   */
  private static final class InstanceHolder {
    private static final RatingBottomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RatingBottomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
