/*
 * Supplies the ViewModel's map key from KeyModule as a Dagger Factory. One shared instance is
 * built through the holder class when create() is first reached. checkNotNullFromProvides throws
 * if provide ever returns null.
 */
package live.dots.ui.companies.bottominfo.filters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FiltersBottomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FiltersBottomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FiltersBottomViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FiltersBottomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FiltersBottomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
