/*
 * Dagger's factory for AddressRepository: get() resolves storage, ApiService, Gson and CityDao
 * from their providers and passes them to RepositoryModule.provideAddressRepository. The static
 * method takes them in the module's parameter order and throws if the module returns null, so an
 * injected AddressRepository is never null.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.gson.Gson;

import live.dots.database.dao.CityDao;
import live.dots.local.LocalStorageService;
import live.dots.network.ApiService;
import live.dots.repository.AddressRepository;

public final class RepositoryModule_ProvideAddressRepositoryFactory implements Factory<AddressRepository> {
  private final Provider<LocalStorageService> localStorageServiceProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<CityDao> cityDaoProvider;

  /**
   * The constructor only stores the providers; nothing is resolved until get().
   */
  public RepositoryModule_ProvideAddressRepositoryFactory(Provider<LocalStorageService> localStorageServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<CityDao> cityDaoProvider) {
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
    this.cityDaoProvider = cityDaoProvider;
  }

  @Override
  public AddressRepository get() {
    // All four providers are resolved on every call, in this order, before the module method runs.
    // A failure in any of them leaves the repository unbuilt.
    return provideAddressRepository(localStorageServiceProvider.get(), apiServiceProvider.get(), gsonProvider.get(), cityDaoProvider.get());
  }

  public static RepositoryModule_ProvideAddressRepositoryFactory create(Provider<LocalStorageService> localStorageServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<CityDao> cityDaoProvider) {
    return new RepositoryModule_ProvideAddressRepositoryFactory(localStorageServiceProvider, apiServiceProvider, gsonProvider, cityDaoProvider);
  }

  /**
   * This method can be called without a factory instance when the dependencies are already at
   * hand.
   */
  public static AddressRepository provideAddressRepository(LocalStorageService localStorageService, ApiService apiService, Gson gson, CityDao cityDao) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAddressRepository(localStorageService, apiService, gson, cityDao));
  }
}
