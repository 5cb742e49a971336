/*
 * Dagger's factory for UserStateDao: get() takes the AppDatabase from its provider and passes it
 * to DaoModule.provideUserStateDao.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.AppDatabase;
import live.dots.database.dao.UserStateDao;

public final class DaoModule_ProvideUserStateDaoFactory implements Factory<UserStateDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideUserStateDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserStateDao get() {
    // The database is looked up again on every call.
    return provideUserStateDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideUserStateDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideUserStateDaoFactory(appDatabaseProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so an injected UserStateDao is never
   * null.
   */
  public static UserStateDao provideUserStateDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideUserStateDao(appDatabase));
  }
}
