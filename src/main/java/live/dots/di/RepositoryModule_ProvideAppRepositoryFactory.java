/*
 * Dagger's factory for AppRepository: get() resolves storage, ApiService, Gson and ABTestDao from
 * their providers and hands them to RepositoryModule.provideAppRepository, and the static method
 * throws if the module returns null.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.gson.Gson;

import live.dots.database.dao.ABTestDao;
import live.dots.local.LocalStorageService;
import live.dots.network.ApiService;
import live.dots.repository.AppRepository;

public final class RepositoryModule_ProvideAppRepositoryFactory implements Factory<AppRepository> {
  private final Provider<LocalStorageService> localStorageServiceProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<ABTestDao> abTestDaoProvider;

  /**
   * The constructor only stores the providers; nothing is resolved until get().
   */
  public RepositoryModule_ProvideAppRepositoryFactory(Provider<LocalStorageService> localStorageServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<ABTestDao> abTestDaoProvider) {
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
    this.abTestDaoProvider = abTestDaoProvider;
  }

  @Override
  public AppRepository get() {
    // All four providers are resolved on each call, in argument order, so an exception from any of
    // them stops the repository from being built.
    return provideAppRepository(localStorageServiceProvider.get(), apiServiceProvider.get(), gsonProvider.get(), abTestDaoProvider.get());
  }

  public static RepositoryModule_ProvideAppRepositoryFactory create(Provider<LocalStorageService> localStorageServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<ABTestDao> abTestDaoProvider) {
    return new RepositoryModule_ProvideAppRepositoryFactory(localStorageServiceProvider, apiServiceProvider, gsonProvider, abTestDaoProvider);
  }

  /**
   * Takes the dependencies directly, for callers that already hold them, and applies the same null
   * check.
   */
  public static AppRepository provideAppRepository(LocalStorageService localStorageService, ApiService apiService, Gson gson, ABTestDao abTestDao) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAppRepository(localStorageService, apiService, gson, abTestDao));
  }
}
