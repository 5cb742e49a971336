package live.dots.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import live.dots.database.model.CompanyShortEntity

/**
 * The company list of the current city; it is cleared and refilled as a whole on every load.
 */
@Dao
interface CompanyDao {
    @Query("SELECT * FROM companies")
    suspend fun getAll(): List<CompanyShortEntity>

    @Query("DELETE FROM companies")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(companies: List<CompanyShortEntity>)
}
