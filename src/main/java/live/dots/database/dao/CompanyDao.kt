/*
 * Declares the Room calls on the companies table: a read of every row, a delete of every row, and
 * a batch insert in which a row whose key is already stored replaces the old one. replaceAll
 * chains the delete and the insert.
 */
package live.dots.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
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

    /** Clears and refills the list in one transaction, so no reader sees it empty in between. */
    @Transaction
    suspend fun replaceAll(companies: List<CompanyShortEntity>) {
        // The delete runs first, because in the other order it would also remove the rows just
        // inserted.
        deleteAll()
        insertAll(companies)
    }
}
