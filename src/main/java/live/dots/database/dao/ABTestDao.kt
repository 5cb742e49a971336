/*
 * Declares the suspend operations on ab_tests. getAll has no ORDER BY, so the order of the
 * returned rows is unspecified.
 */
package live.dots.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import live.dots.database.model.ABTestEntity

/**
 * The A/B tests the settings load stored; replaced as a whole on every load.
 */
@Dao
interface ABTestDao {
    /**
     * An incoming test whose id is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(abTests: List<ABTestEntity>)

    @Query("SELECT * FROM ab_tests")
    suspend fun getAll(): List<ABTestEntity>

    @Query("DELETE FROM ab_tests")
    suspend fun deleteAll()
}
