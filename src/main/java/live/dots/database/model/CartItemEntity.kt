package live.dots.database.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import live.dots.model.item.modifiers.Modifier

/**
 * One cart row: the item's columns are embedded unprefixed after cartId, modifiers and count.
 */
@Entity(tableName = "cart_items")
data class CartItemEntity(
    @PrimaryKey
    val cartId: String,
    val modifiers: List<Modifier>?,
    var count: Int,
    @Embedded
    val item: ItemEntity,
)
