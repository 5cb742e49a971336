/*
 * Tests the Room database's schema check and its clearing, under Robolectric. Files are written
 * through Room, optionally altered, then stripped of Room's identity row. Reopening then makes
 * Room compare each table with the shape it expects: a correct file opens, and an altered one
 * fails with the table named. A second test fills two tables in memory and checks that
 * clearAllTables empties both.
 */
package live.dots.database

import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import live.dots.database.model.ABTestEntity
import live.dots.database.model.UserStateEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A plain Application: the database needs only a Context, not the app's Hilt graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * A named file, so a later builder with the same name reopens what an earlier one wrote.
     * Main-thread queries are allowed because the tests call the DAOs and clearAllTables directly
     * on the test thread.
     */
    private fun fileDatabase(name: String) =
        Room.databaseBuilder(context, AppDatabase::class.java, name).allowMainThreadQueries().build()

    /**
     * Writes the schema through Room, lets [alter] change the file, then drops Room's identity row:
     * the next open has to compare every table with AppDatabase_Impl's TableInfo.
     */
    private fun createWithoutIdentity(name: String, alter: (androidx.sqlite.db.SupportSQLiteDatabase) -> Unit = {}) {
        fileDatabase(name).apply {
            // Asking for the writable database is what creates the file and its tables, before
            // alter runs.
            val db = openHelper.writableDatabase
            alter(db)
            db.execSQL("DROP TABLE room_master_table")
            close()
        }
    }

    @Test
    fun createdTablesPassTheSchemaCheckAndAnAlteredTableFailsIt() {
        createWithoutIdentity("valid.db")
        val reopened = fileDatabase("valid.db")
        // Opening runs onValidateSchema over all seven tables; it throws on any difference.
        val tables = reopened.openHelper.writableDatabase
            .query("SELECT name FROM sqlite_master WHERE type = 'table'").use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toSet()
            }
        // sqlite_master also lists tables that are not entity tables, so the check is containsAll
        // rather than equality.
        assertTrue(
            tables.containsAll(
                listOf("cart_items", "cities", "companies", "company_items", "order_reviews", "user_state", "ab_tests")
            )
        )
        reopened.close()

        createWithoutIdentity("altered.db") { db ->
            db.execSQL("DROP TABLE `user_state`")
            // The rebuilt user_state keeps only unreadNotificationsCount and id, so it differs
            // from the table Room created for the entity.
            db.execSQL("CREATE TABLE `user_state` (`unreadNotificationsCount` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
        val altered = fileDatabase("altered.db")
        // Validation runs when the file is first opened, so the exception comes from asking for
        // the database, not from build().
        val error = assertThrows(IllegalStateException::class.java) { altered.openHelper.writableDatabase }
        // The message must name user_state, so a failure points at the changed table.
        assertTrue(error.message!!, error.message!!.contains("user_state"))
        altered.close()
    }

    @Test
    fun clearAllTablesEmptiesEveryTable() = runBlocking {
        // In memory, so nothing outlives close and no file is written.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        db.abTestDao().insertAll(listOf(ABTestEntity("t1", "checkout")))
        db.userStateDao().insert(UserStateEntity(2, 1))

        db.clearAllTables()

        assertEquals(emptyList<ABTestEntity>(), db.abTestDao().getAll())
        // user_state is counted with raw SQL, so the check does not depend on any DAO read.
        db.openHelper.writableDatabase.query("SELECT COUNT(*) FROM user_state").use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
        }
        db.close()
    }
}
