/*
 * Supplies an ItemsDao by passing the AppDatabase to DaoModule's provideItemsDao. The database is
 * read from its provider on each get, and the DAO is null-checked before it is returned.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.AppDatabase;
import live.dots.database.dao.ItemsDao;

public final class DaoModule_ProvideItemsDaoFactory implements Factory<ItemsDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideItemsDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ItemsDao get() {
    // This class caches no DAO; every get builds through the module.
    return provideItemsDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideItemsDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideItemsDaoFactory(appDatabaseProvider);
  }

  public static ItemsDao provideItemsDao(AppDatabase appDatabase) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideItemsDao(appDatabase));
  }
}
