/*
 * Dagger factory for the key string of KeyModule. get and provide both return KeyModule.provide's
 * string after a non-null check, and create hands out one shared instance held in InstanceHolder.
 */
package live.dots.ui.companies.details.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanyMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompanyMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The check throws on null, and KeyModule.provide always returns a string literal.
    return Preconditions.checkNotNullFromProvides(CompanyMapViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CompanyMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanyMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
