package live.dots.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The user's badge counters; a single row, always stored under the same id.
 */
@Entity(tableName = "user_state")
data class UserStateEntity(
    val unreadNotificationsCount: Int = 0,
    val activeOrdersCount: Int = 0,
    @PrimaryKey
    val id: Int = 0,
)
