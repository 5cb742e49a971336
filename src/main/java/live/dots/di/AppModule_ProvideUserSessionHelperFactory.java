/*
 * Supplies a UserSessionHelper built from local storage, the AppDatabase and a Gson instance. get
 * reads all three providers and passes them to AppModule's provideUserSessionHelper through the
 * static method. The OkHttpClient factory takes this helper as an input, so session state reaches
 * HTTP client creation through here. The result is null-checked and not cached.
 */
package live.dots.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.AppDatabase;
import live.dots.local.LocalStorageService;
import live.dots.utils.UserSessionHelper;

public final class AppModule_ProvideUserSessionHelperFactory implements Factory<UserSessionHelper> {
  /**
   * Each of the three providers is stored as given and read only when get runs.
   */
  private final Provider<LocalStorageService> localStorageServiceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideUserSessionHelperFactory(
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<Gson> gsonProvider) {
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserSessionHelper get() {
    // The arguments are read in the order storage, database, Gson, which matches the module
    // method's parameters.
    return provideUserSessionHelper(localStorageServiceProvider.get(), appDatabaseProvider.get(), gsonProvider.get());
  }

  /**
   * Returns a new factory on every call; it holds only the three provider references.
   */
  public static AppModule_ProvideUserSessionHelperFactory create(
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideUserSessionHelperFactory(localStorageServiceProvider, appDatabaseProvider, gsonProvider);
  }

  public static UserSessionHelper provideUserSessionHelper(LocalStorageService localStorageService,
      AppDatabase appDatabase, Gson gson) {
    // A null helper from the module raises an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserSessionHelper(localStorageService, appDatabase, gson));
  }
}
