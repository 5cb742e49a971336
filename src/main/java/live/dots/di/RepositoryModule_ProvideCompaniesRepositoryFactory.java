/*
 * Produces a CompaniesRepository from an ApiService, the company DAO, local storage and an
 * AddressRepository. The four providers are held as final fields and only queried inside get(),
 * which passes their current instances to RepositoryModule.INSTANCE.provideCompaniesRepository via
 * the static provideCompaniesRepository. The static method can also be called directly with ready
 * objects, bypassing the providers but keeping the null check on the module's result.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.dao.CompanyDao;
import live.dots.local.LocalStorageService;
import live.dots.network.ApiService;
import live.dots.repository.AddressRepository;
import live.dots.repository.CompaniesRepository;

public final class RepositoryModule_ProvideCompaniesRepositoryFactory implements Factory<CompaniesRepository> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<CompanyDao> companyDaoProvider;
  private final Provider<LocalStorageService> localStorageServiceProvider;
  private final Provider<AddressRepository> addressRepositoryProvider;

  public RepositoryModule_ProvideCompaniesRepositoryFactory(Provider<ApiService> apiServiceProvider,
      Provider<CompanyDao> companyDaoProvider,
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<AddressRepository> addressRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.companyDaoProvider = companyDaoProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public CompaniesRepository get() {
    // Resolving addressRepositoryProvider here makes every companies repository request first
    // obtain an AddressRepository; a failure there stops this call.
    return provideCompaniesRepository(apiServiceProvider.get(), companyDaoProvider.get(), localStorageServiceProvider.get(), addressRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideCompaniesRepositoryFactory create(Provider<ApiService> apiServiceProvider,
      Provider<CompanyDao> companyDaoProvider,
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<AddressRepository> addressRepositoryProvider) {
    return new RepositoryModule_ProvideCompaniesRepositoryFactory(apiServiceProvider, companyDaoProvider, localStorageServiceProvider, addressRepositoryProvider);
  }

  public static CompaniesRepository provideCompaniesRepository(ApiService apiService, CompanyDao companyDao, LocalStorageService localStorageService, AddressRepository addressRepository) {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCompaniesRepository(apiService, companyDao, localStorageService, addressRepository));
  }
}
