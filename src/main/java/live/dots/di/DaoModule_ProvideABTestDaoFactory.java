/*
 * Supplies an ABTestDao by passing the AppDatabase to DaoModule's provideABTestDao. Each get asks
 * the provider for the database and builds through the static method. The result is null-checked.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.AppDatabase;
import live.dots.database.dao.ABTestDao;

public final class DaoModule_ProvideABTestDaoFactory implements Factory<ABTestDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideABTestDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ABTestDao get() {
    // The database comes from its provider on each call; this class keeps no DAO of its own.
    return provideABTestDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideABTestDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideABTestDaoFactory(appDatabaseProvider);
  }

  public static ABTestDao provideABTestDao(AppDatabase appDatabase) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideABTestDao(appDatabase));
  }
}
