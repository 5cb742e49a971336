/*
 * Stores a company's whole category item list as one row in "company_items", keyed by company id.
 */
package live.dots.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "company_items")
data class CompanyItemsEntity(
    @PrimaryKey
    var companyId: String,
    var categoryItems: List<CategoryItemEntity>
)
