/*
 * Dagger factory for CompanyListViewModel's key string. get and provide return KeyModule.provide's
 * string after a non-null check, and create hands out one shared instance held in InstanceHolder.
 */
package live.dots.ui.companies.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanyListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompanyListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The check throws on null, and KeyModule.provide always returns a string literal.
    return Preconditions.checkNotNullFromProvides(CompanyListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CompanyListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanyListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
