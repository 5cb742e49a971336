/*
 * Supplies the key string from MainCompanyViewModel_HiltModules.KeyModule.provide() to Dagger
 * through a stateless Factory. get() and the static provide() give the same value, and create()
 * always returns one shared instance.
 */
package live.dots.ui.companies.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainCompanyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainCompanyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(MainCompanyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MainCompanyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainCompanyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
