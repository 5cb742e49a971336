/*
 * Builds CurrencyHelper objects for Dagger, each with the LocalStorageService supplied by the
 * provider held since construction.
 */
package live.dots.utils.helpers;

import dagger.internal.Factory;

import javax.inject.Provider;

import live.dots.local.LocalStorageService;

public final class CurrencyHelper_Factory implements Factory<CurrencyHelper> {
  private final Provider<LocalStorageService> localStorageServiceProvider;

  public CurrencyHelper_Factory(Provider<LocalStorageService> localStorageServiceProvider) {
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  @Override
  public CurrencyHelper get() {
    // Each get asks the provider again, so whether helpers share one storage service depends on
    // that provider.
    return newInstance(localStorageServiceProvider.get());
  }

  public static CurrencyHelper_Factory create(
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new CurrencyHelper_Factory(localStorageServiceProvider);
  }

  /**
   * A caller that already holds a storage service can build a helper here without any provider.
   */
  public static CurrencyHelper newInstance(LocalStorageService localStorageService) {
    return new CurrencyHelper(localStorageService);
  }
}
