/*
 * Dagger Factory for the key string of CompanySearchViewModel_HiltModules.KeyModule. get() and the
 * static provide() both return that constant, and create() hands out one lazily built shared
 * instance.
 */
package live.dots.ui.companies.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanySearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompanySearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(CompanySearchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CompanySearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanySearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
