/*
 * Supplies a UserRepository built from local storage, an ApiService and the user state DAO. get()
 * reads the three providers, local storage first, and passes the instances to
 * RepositoryModule.INSTANCE.provideUserRepository through the static provideUserRepository, which
 * rejects a null result with NullPointerException. Nothing is resolved at construction, so the
 * factory can be wired before its dependencies are ready.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.dao.UserStateDao;
import live.dots.local.LocalStorageService;
import live.dots.network.ApiService;
import live.dots.repository.UserRepository;

public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<LocalStorageService> localStorageServiceProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<UserStateDao> userStateDaoProvider;

  public RepositoryModule_ProvideUserRepositoryFactory(Provider<LocalStorageService> localStorageServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserStateDao> userStateDaoProvider) {
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userStateDaoProvider = userStateDaoProvider;
  }

  @Override
  public UserRepository get() {
    // Argument order must match provideUserRepository's parameters, which lead with
    // LocalStorageService, unlike the other repository factories here that lead with ApiService.
    return provideUserRepository(localStorageServiceProvider.get(), apiServiceProvider.get(), userStateDaoProvider.get());
  }

  public static RepositoryModule_ProvideUserRepositoryFactory create(Provider<LocalStorageService> localStorageServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserStateDao> userStateDaoProvider) {
    return new RepositoryModule_ProvideUserRepositoryFactory(localStorageServiceProvider, apiServiceProvider, userStateDaoProvider);
  }

  public static UserRepository provideUserRepository(LocalStorageService localStorageService, ApiService apiService, UserStateDao userStateDao) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideUserRepository(localStorageService, apiService, userStateDao));
  }
}
