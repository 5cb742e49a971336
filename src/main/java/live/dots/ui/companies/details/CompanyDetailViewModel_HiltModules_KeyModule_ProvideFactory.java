/*
 * Gives Dagger KeyModule's key string through a Factory. get and the static provide return it
 * after a non-null check that throws on null, and create always returns the one instance.
 */
package live.dots.ui.companies.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanyDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompanyDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CompanyDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory keeps no state, so one lazily built instance serves every caller.
   */
  private static final class InstanceHolder {
    private static final CompanyDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanyDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
