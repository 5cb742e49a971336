/*
 * Declares the two Room calls for a company's stored menu: an insert of one row that replaces any
 * stored row with the same company id, and a read of that row by company id.
 */
package live.dots.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import live.dots.database.model.CompanyItemsEntity

/**
 * One company's menu (its categories with their items), one row per company; a new load of the
 * same company replaces the row.
 */
@Dao
interface ItemsDao {
    /**
     * Writes a single entity, and under OR REPLACE an already stored company id has its row
     * swapped for the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(companyItems: CompanyItemsEntity)

    /**
     * The callers read the menu of a company they have just loaded. With no row for companyId the
     * generated code hands back null, which fails at the caller.
     */
    @Query("SELECT * FROM company_items WHERE companyId = :companyId")
    suspend fun getAll(companyId: String): CompanyItemsEntity
}
