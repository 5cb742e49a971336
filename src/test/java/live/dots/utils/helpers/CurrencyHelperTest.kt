/*
 * Checks that CurrencyHelper splits the stored currency format into the text before and after the
 * amount placeholder. The format is read from a LocalStorageService over a DataStore in a
 * temporary file. Both getCurrencyPair and the currencyPair property must follow each newly stored
 * value.
 */
package live.dots.utils.helpers

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import live.dots.local.LocalStorageService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class CurrencyHelperTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The DataStore runs in this scope; cancelling it after each test stops the store.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun closeStore() = scope.cancel()

    @Test
    fun storedCurrencyIsSplitAroundTheAmountPlaceholder() {
        val storage = LocalStorageService(
            PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "currency.preferences_pb") }
        )
        val helper = CurrencyHelper(storage)
        // With nothing stored both parts are empty.
        assertEquals(Pair("", ""), helper.getCurrencyPair())

        // The placeholders accepted are {amount}, {{amount}} and %s; a format with none puts the
        // symbol after the amount, behind a space.
        val expected = mapOf(
            "$ {amount}" to Pair("$ ", ""),
            "{{amount}} грн" to Pair("", " грн"),
            "€%s EUR" to Pair("€", " EUR"),
            "₴" to Pair("", " ₴"),
        )
        expected.forEach { (formatted, pair) ->
            runBlocking { storage.setCurrency(formatted) }
            // The format is the failure message, so a failing case names itself.
            assertEquals(formatted, pair, helper.getCurrencyPair())
            assertEquals(formatted, pair, helper.currencyPair)
        }
    }
}
