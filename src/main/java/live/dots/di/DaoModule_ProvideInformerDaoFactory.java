/*
 * Supplies an InformerDao by passing the AppDatabase to DaoModule's provideInformerDao. Each get
 * reads the database provider and builds through the static method. The result is null-checked and
 * not cached.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.AppDatabase;
import live.dots.database.dao.InformerDao;

public final class DaoModule_ProvideInformerDaoFactory implements Factory<InformerDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideInformerDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public InformerDao get() {
    // Every call goes back to the database provider and the module.
    return provideInformerDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideInformerDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideInformerDaoFactory(appDatabaseProvider);
  }

  public static InformerDao provideInformerDao(AppDatabase appDatabase) {
    // A null DAO from the module raises an exception here.
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideInformerDao(appDatabase));
  }
}
