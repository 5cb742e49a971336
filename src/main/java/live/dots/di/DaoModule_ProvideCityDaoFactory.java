/*
 * Supplies a CityDao by passing the AppDatabase to DaoModule's provideCityDao. The database is
 * read from its provider on each get, and the returned DAO is null-checked before it leaves the
 * factory.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.AppDatabase;
import live.dots.database.dao.CityDao;

public final class DaoModule_ProvideCityDaoFactory implements Factory<CityDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideCityDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CityDao get() {
    // This class caches no DAO; every get goes through the module.
    return provideCityDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideCityDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideCityDaoFactory(appDatabaseProvider);
  }

  public static CityDao provideCityDao(AppDatabase appDatabase) {
    // Throws if the module yields null.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideCityDao(appDatabase));
  }
}
