/*
 * Runs LocalStorageService over a real Preferences DataStore file in a temporary folder. One test
 * writes values, shuts that store's scope, and reads them back through a fresh store on the same
 * file, so they must come from disk. The other test reads a never-written file to check each
 * getter's default. Every store gets its own IO scope, kept in scopes so that closeStores can
 * cancel whichever are still open after a test.
 */
package live.dots.local

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class LocalStorageServiceTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val scopes = mutableListOf<CoroutineScope>()

    /** A service on a real Preferences DataStore file; each call opens the file anew. */
    private fun service(name: String = "settings"): LocalStorageService {
        // SupervisorJob keeps one failed DataStore task from cancelling the scope's other work.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob()).also { scopes += it }
        return LocalStorageService(
            PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "$name.preferences_pb") }
        )
    }

    @After
    fun closeStores() = scopes.forEach { it.cancel() }

    @Test
    fun storedValuesAreReadBackFromTheFile() = runBlocking {
        val writer = service()
        writer.setIsFirstAppLaunch(false)
        writer.setChatType("chat-bots")
        writer.setCartId(42L)
        writer.setVerificationType("sms")
        // The writer's scope is cancelled and joined before a second store opens the same file,
        // since DataStore allows only one active instance per file in a process. Removing it from
        // scopes also keeps closeStores from cancelling it again.
        scopes.removeAt(0).coroutineContext[Job]!!.cancelAndJoin()

        val reader = service()
        assertFalse(reader.getIsFirstAppLaunch())
        assertEquals("chat-bots", reader.getChatType())
        assertEquals(42L, reader.getCartId())
        assertEquals("sms", reader.getVerificationType())
    }

    @Test
    fun unsetKeysFallBackToEachGettersDefault() = runBlocking {
        val storage = service("empty")
        // These defaults apply only because the "empty" file was never written.
        assertTrue(storage.getIsFirstAppLaunch())
        assertTrue(storage.getIsFirstMapScreenLaunch())
        assertEquals(9, storage.getPhoneDigitsCount())
        assertEquals("chatra", storage.getChatType())
        assertEquals("webview", storage.getOnlinePaymentIntegrationType())
        assertEquals(1, storage.getLangsCount())
        assertNull(storage.getVerificationType())
    }
}
