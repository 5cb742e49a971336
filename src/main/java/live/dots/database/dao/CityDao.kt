/*
 * Declares how a city row is observed by id and how it is saved.
 */
package live.dots.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import live.dots.database.model.CityEntity

/**
 * The cities loaded so far, keyed by id; saving a city again replaces its row.
 */
@Dao
interface CityDao {
    /** Emits null while no city with this id is stored, then the row on every change. */
    @Query("SELECT * FROM cities WHERE id = :id")
    fun getCity(id: String): Flow<CityEntity?>

    /**
     * The whole row is overwritten, so any field left null in the new entity becomes null in the
     * table.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(city: CityEntity)
}
