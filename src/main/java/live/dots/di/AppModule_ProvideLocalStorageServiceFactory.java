/*
 * Supplies a LocalStorageService by passing a Preferences DataStore to AppModule's
 * provideLocalStorageService. Other factories here take this service as an input, so its provider
 * feeds theme, session and HTTP client creation. The result is null-checked.
 */
package live.dots.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.local.LocalStorageService;

public final class AppModule_ProvideLocalStorageServiceFactory implements Factory<LocalStorageService> {
  private final Provider<DataStore<Preferences>> prefsProvider;

  public AppModule_ProvideLocalStorageServiceFactory(
      Provider<DataStore<Preferences>> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LocalStorageService get() {
    // The DataStore is read from its provider on every get; this class caches no service.
    return provideLocalStorageService(prefsProvider.get());
  }

  public static AppModule_ProvideLocalStorageServiceFactory create(
      Provider<DataStore<Preferences>> prefsProvider) {
    return new AppModule_ProvideLocalStorageServiceFactory(prefsProvider);
  }

  public static LocalStorageService provideLocalStorageService(DataStore<Preferences> prefs) {
    // A null service from the module raises an exception here and is never injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocalStorageService(prefs));
  }
}
