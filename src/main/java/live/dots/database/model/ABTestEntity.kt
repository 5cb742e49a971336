package live.dots.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An A/B test the app takes part in, as the settings load stored it.
 */
@Entity(tableName = "ab_tests")
data class ABTestEntity(
    @PrimaryKey
    val id: String,
    val testKey: String,
)
