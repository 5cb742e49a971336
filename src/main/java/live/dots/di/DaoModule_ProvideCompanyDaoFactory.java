/*
 * Supplies a CompanyDao by passing the AppDatabase to DaoModule's provideCompanyDao. Each get
 * pulls the database from its provider and builds through the static method. The result is
 * null-checked and not cached.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.AppDatabase;
import live.dots.database.dao.CompanyDao;

public final class DaoModule_ProvideCompanyDaoFactory implements Factory<CompanyDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideCompanyDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CompanyDao get() {
    // The provider is read at call time, not when the factory is constructed.
    return provideCompanyDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideCompanyDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideCompanyDaoFactory(appDatabaseProvider);
  }

  public static CompanyDao provideCompanyDao(AppDatabase appDatabase) {
    // checkNotNullFromProvides rejects a null DAO from the module.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideCompanyDao(appDatabase));
  }
}
