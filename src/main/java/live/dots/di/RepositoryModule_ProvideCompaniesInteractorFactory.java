/*
 * Hands out a CompaniesInteractor built from a companies repository, local storage, the company
 * DAO and a company schedule helper. get() resolves the four providers in constructor order and
 * forwards the instances to RepositoryModule.INSTANCE.provideCompaniesInteractor through the
 * static provideCompaniesInteractor, which also rejects a null result. Because get() keeps no
 * reference to what it returns, every call reaches the module again; whether that yields a shared
 * or a fresh object depends on the module and on any scoping wrapped around this factory.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.dao.CompanyDao;
import live.dots.local.LocalStorageService;
import live.dots.repository.CompaniesRepository;
import live.dots.ui.companies.CompaniesInteractor;
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper;

public final class RepositoryModule_ProvideCompaniesInteractorFactory implements Factory<CompaniesInteractor> {
  private final Provider<CompaniesRepository> companiesRepositoryProvider;
  private final Provider<LocalStorageService> localStorageServiceProvider;
  private final Provider<CompanyDao> companyDaoProvider;
  private final Provider<CompanyScheduleHelper> scheduleHelperProvider;

  /**
   * Stores the providers without calling them, so constructing the factory triggers nothing in the
   * dependency graph.
   */
  public RepositoryModule_ProvideCompaniesInteractorFactory(Provider<CompaniesRepository> companiesRepositoryProvider,
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<CompanyDao> companyDaoProvider,
      Provider<CompanyScheduleHelper> scheduleHelperProvider) {
    this.companiesRepositoryProvider = companiesRepositoryProvider;
    this.localStorageServiceProvider = localStorageServiceProvider;
    this.companyDaoProvider = companyDaoProvider;
    this.scheduleHelperProvider = scheduleHelperProvider;
  }

  @Override
  public CompaniesInteractor get() {
    return provideCompaniesInteractor(companiesRepositoryProvider.get(), localStorageServiceProvider.get(), companyDaoProvider.get(), scheduleHelperProvider.get());
  }

  public static RepositoryModule_ProvideCompaniesInteractorFactory create(Provider<CompaniesRepository> companiesRepositoryProvider,
      Provider<LocalStorageService> localStorageServiceProvider,
      Provider<CompanyDao> companyDaoProvider,
      Provider<CompanyScheduleHelper> scheduleHelperProvider) {
    return new RepositoryModule_ProvideCompaniesInteractorFactory(companiesRepositoryProvider, localStorageServiceProvider, companyDaoProvider, scheduleHelperProvider);
  }

  public static CompaniesInteractor provideCompaniesInteractor(CompaniesRepository companiesRepository, LocalStorageService localStorageService, CompanyDao companyDao, CompanyScheduleHelper scheduleHelper) {
    // Throws NullPointerException when the module method returns null, so this factory never
    // supplies null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCompaniesInteractor(companiesRepository, localStorageService, companyDao, scheduleHelper));
  }
}
