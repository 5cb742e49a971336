/*
 * Declares the Room database: seven entity tables at schema version 1, the type converter classes
 * used for column values, and one abstract accessor per DAO. AppDatabase_Impl implements those
 * accessors by building each DAO once. With exportSchema false, no schema file is written for the
 * version.
 */
package live.dots.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import live.dots.database.converters.CityConverter
import live.dots.database.converters.CompanyConverter
import live.dots.database.converters.ItemConverter
import live.dots.database.dao.ABTestDao
import live.dots.database.dao.CartItemDao
import live.dots.database.dao.CityDao
import live.dots.database.dao.CompanyDao
import live.dots.database.dao.InformerDao
import live.dots.database.dao.ItemsDao
import live.dots.database.dao.OrderReviewDao
import live.dots.database.dao.UserStateDao
import live.dots.database.model.ABTestEntity
import live.dots.database.model.CartItemEntity
import live.dots.database.model.CityEntity
import live.dots.database.model.CompanyItemsEntity
import live.dots.database.model.CompanyShortEntity
import live.dots.database.model.OrderReviewEntity
import live.dots.database.model.UserStateEntity

/**
 * The app's local cache. No annotation processor runs in this build: AppDatabase_Impl and the
 * *Dao_Impl classes are the generated code, written by hand, and Room.databaseBuilder finds
 * AppDatabase_Impl by name. A change here (entity, column, query) has to be made there as well.
 */
@Database(
    entities = [
        CartItemEntity::class,
        CityEntity::class,
        CompanyShortEntity::class,
        CompanyItemsEntity::class,
        OrderReviewEntity::class,
        UserStateEntity::class,
        ABTestEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Converters named at database level apply to every entity and DAO here, so each converter class
 * is available to all eight DAOs.
 */
@TypeConverters(ItemConverter::class, CityConverter::class, CompanyConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each call on the same database returns the same cached DAO instance, as AppDatabase_Impl
     * keeps it in a field.
     */
    abstract fun cityDao(): CityDao

    abstract fun companyDao(): CompanyDao

    abstract fun cartItemDao(): CartItemDao

    abstract fun itemsDao(): ItemsDao

    abstract fun orderReviewDao(): OrderReviewDao

    abstract fun userStateDao(): UserStateDao

    abstract fun abTestDao(): ABTestDao

    abstract fun informerDao(): InformerDao
}
