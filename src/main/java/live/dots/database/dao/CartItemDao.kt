/*
 * Declares the cart's storage operations. One-shot suspend reads and writes sit beside Flow
 * queries, which emit again whenever cart_items changes, so a screen can observe the cart.
 */
package live.dots.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import live.dots.database.model.CartItemEntity

/**
 * The cart lines, one row per cartId. CartItemDao_Impl is the generated code for exactly these
 * members: insert replaces a row with the same cartId, update keeps the default ABORT strategy.
 */
@Dao
interface CartItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(cartItem: CartItemEntity)

    /**
     * Rows are matched by primary key, and entities that are not stored are skipped without error.
     */
    @Delete
    suspend fun delete(cartItems: List<CartItemEntity>)

    @Update
    suspend fun update(cartItem: CartItemEntity)

    @Query("DELETE FROM cart_items")
    suspend fun deleteAll()

    @Query("SELECT * FROM cart_items")
    fun cartItems(): Flow<List<CartItemEntity>>

    @Query("SELECT * FROM cart_items")
    suspend fun getAll(): List<CartItemEntity>

    /**
     * COUNT(cartId) counts rows, so the result is the number of cart lines, not a sum of any
     * quantity.
     */
    @Query("SELECT COUNT(cartId) FROM cart_items")
    fun getCountOfItemsInCart(): Flow<Int>

    @Query("SELECT COUNT(cartId) FROM cart_items")
    suspend fun getCountOfItems(): Int
}
