/*
 * Dagger's factory for CartRepository: get() resolves Gson, CartItemDao, ApiService and storage
 * from their providers and passes them to RepositoryModule.provideCartRepository. Its parameter
 * order starts with Gson, unlike the other repository factories here. The static method throws if
 * the module returns null.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.gson.Gson;

import live.dots.database.dao.CartItemDao;
import live.dots.local.LocalStorageService;
import live.dots.network.ApiService;
import live.dots.repository.CartRepository;

public final class RepositoryModule_ProvideCartRepositoryFactory implements Factory<CartRepository> {
  private final Provider<Gson> gsonProvider;
  private final Provider<CartItemDao> cartItemDaoProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<LocalStorageService> localStorageServiceProvider;

  /**
   * The constructor only stores the providers; nothing is resolved until get().
   */
  public RepositoryModule_ProvideCartRepositoryFactory(Provider<Gson> gsonProvider,
      Provider<CartItemDao> cartItemDaoProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    this.gsonProvider = gsonProvider;
    this.cartItemDaoProvider = cartItemDaoProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  @Override
  public CartRepository get() {
    // Each call resolves all four providers anew and runs the module method again; no instance is
    // kept here.
    return provideCartRepository(gsonProvider.get(), cartItemDaoProvider.get(), apiServiceProvider.get(), localStorageServiceProvider.get());
  }

  public static RepositoryModule_ProvideCartRepositoryFactory create(Provider<Gson> gsonProvider,
      Provider<CartItemDao> cartItemDaoProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new RepositoryModule_ProvideCartRepositoryFactory(gsonProvider, cartItemDaoProvider, apiServiceProvider, localStorageServiceProvider);
  }

  /**
   * Argument order must match the module method's signature: gson, cart DAO, api service, storage.
   */
  public static CartRepository provideCartRepository(Gson gson, CartItemDao cartItemDao, ApiService apiService, LocalStorageService localStorageService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCartRepository(gson, cartItemDao, apiService, localStorageService));
  }
}
