/*
 * Supplies each data-access object by asking the one injected AppDatabase for it, so Dagger can
 * hand the same DAO instances to repositories and interactors. Every provider is scoped as a
 * singleton, so each DAO is created at most once per component, and AppDatabase itself must be
 * bound elsewhere in the graph.
 */
package live.dots.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import live.dots.database.AppDatabase
import live.dots.database.dao.ABTestDao
import live.dots.database.dao.CartItemDao
import live.dots.database.dao.CityDao
import live.dots.database.dao.CompanyDao
import live.dots.database.dao.InformerDao
import live.dots.database.dao.ItemsDao
import live.dots.database.dao.OrderReviewDao
import live.dots.database.dao.UserStateDao

/**
 * Declared as an object, so the provider functions need no module instance for Dagger to call
 * them.
 */
@Module
object DaoModule {

    @Provides
    @Singleton
    fun provideCityDao(appDatabase: AppDatabase): CityDao = appDatabase.cityDao()

    @Provides
    @Singleton
    fun provideCompanyDao(appDatabase: AppDatabase): CompanyDao = appDatabase.companyDao()

    @Provides
    @Singleton
    fun provideCartItemDao(appDatabase: AppDatabase): CartItemDao = appDatabase.cartItemDao()

    @Provides
    @Singleton
    fun provideItemsDao(appDatabase: AppDatabase): ItemsDao = appDatabase.itemsDao()

    @Provides
    @Singleton
    fun provideOrderReviewDao(appDatabase: AppDatabase): OrderReviewDao =
        appDatabase.orderReviewDao()

    @Provides
    @Singleton
    fun provideUserStateDao(appDatabase: AppDatabase): UserStateDao = appDatabase.userStateDao()

    @Provides
    @Singleton
    fun provideABTestDao(appDatabase: AppDatabase): ABTestDao = appDatabase.abTestDao()

    @Provides
    @Singleton
    fun provideInformerDao(appDatabase: AppDatabase): InformerDao = appDatabase.informerDao()
}
