/*
 * Dagger's factory for OrderReviewDao: get() takes the AppDatabase from its provider and asks
 * DaoModule.provideOrderReviewDao for the DAO, throwing if that returns null.
 */
package live.dots.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.dots.database.AppDatabase;
import live.dots.database.dao.OrderReviewDao;

public final class DaoModule_ProvideOrderReviewDaoFactory implements Factory<OrderReviewDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DaoModule_ProvideOrderReviewDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public OrderReviewDao get() {
    // Nothing is cached here. The database provider is asked again on every call, so whether
    // instances are shared depends on how that provider is scoped.
    return provideOrderReviewDao(appDatabaseProvider.get());
  }

  public static DaoModule_ProvideOrderReviewDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DaoModule_ProvideOrderReviewDaoFactory(appDatabaseProvider);
  }

  public static OrderReviewDao provideOrderReviewDao(AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(DaoModule.INSTANCE.provideOrderReviewDao(appDatabase));
  }
}
