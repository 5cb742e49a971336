/*
 * Room turns these declarations into user_state queries: the first row watched as a Flow, a delete
 * of every row, and an insert that replaces a row whose key already exists.
 */
package live.dots.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import live.dots.database.model.UserStateEntity

/**
 * The user's badge counters: a single row, cleared and written again on every refresh.
 */
@Dao
interface UserStateDao {
    /** Emits null while the table is empty. */
    @Query("SELECT * FROM user_state LIMIT 1")
    fun userState(): Flow<UserStateEntity?>

    @Query("DELETE FROM user_state")
    suspend fun deleteAll()

    /**
     * A second insert with the same id overwrites the row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(userState: UserStateEntity)
}
