/*
 * Supplies a CartItemDao by passing the AppDatabase to DaoModule's provideCartItemDao. The
 * database is read from its provider on each get and the result is null-checked. This class caches
 * nothing.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.AppDatabase;
import live.dots.database.dao.CartItemDao;

public final class DaoModule_ProvideCartItemDaoFactory implements Factory<CartItemDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideCartItemDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CartItemDao get() {
    // Each call goes back to the database provider and the module.
    return provideCartItemDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideCartItemDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideCartItemDaoFactory(appDatabaseProvider);
  }

  public static CartItemDao provideCartItemDao(AppDatabase appDatabase) {
    // A null DAO from the module raises an exception here and is never injected.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideCartItemDao(appDatabase));
  }
}
