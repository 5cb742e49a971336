/*
 * Builds, for every test, the real objects the repositories depend on, and adds helpers that sign
 * in, build checkout JSON and cart items, and read the status code of a failed HTTP call. A fresh
 * BackendServer is started before each test. Its URL is published through the
 * ApiModule.BASE_URL_PROPERTY system property, and tearDown clears the property again. The server
 * reads its time through [now], so subclasses move the backend's clock simply by adding to it.
 */
package live.dots.repository

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import live.dots.database.AppDatabase
import live.dots.di.ApiModule
import live.dots.local.LocalStorageService
import live.dots.mapper.toModel
import live.dots.model.cart.CartItem
import live.dots.model.checkout.CheckoutObject
import live.dots.model.order.OrderItem
import live.dots.network.ApiService
import live.dots.stubs.backend.BackendServer
import live.dots.utils.UserSessionHelper
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * The repositories' real surroundings: the backend stand-in on loopback (with a clock the tests move
 * on), the ApiService as ApiModule builds it, a LocalStorageService on a temporary DataStore file and
 * an in-memory AppDatabase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class RepositoryTestBase {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A var that the lambda given to BackendServer reads on every request, so each increment is
     * seen by the server without restarting it.
     */
    protected var now = System.currentTimeMillis()
    protected val backend = BackendServer(clock = { now })
    protected val gson = Gson()
    /**
     * Runs the DataStore's work. SupervisorJob keeps one failed child from cancelling the others,
     * and tearDown cancels the whole scope so no work outlives the test.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    protected lateinit var storage: LocalStorageService
    protected lateinit var db: AppDatabase
    protected lateinit var api: ApiService

    @Before
    fun setUpBackend() {
        val app = RuntimeEnvironment.getApplication()
        // Set first, before anything in this method builds the API client.
        System.setProperty(ApiModule.BASE_URL_PROPERTY, backend.start())
        // Each test gets a new preferences file inside the rule's temporary folder, so tokens and
        // profiles stored by one test never reach the next.
        storage = LocalStorageService(PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "t.preferences_pb") })
        // allowMainThreadQueries lets tests call DAOs directly on the test thread, as the cart
        // count check does; Room rejects such queries otherwise.
        db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        // The HTTP client is given the same storage and database, wrapped in a UserSessionHelper,
        // so any session handling it does acts on this test's state.
        api = ApiModule.provideApiService(ApiModule.provideOkHttpClient(storage, app, UserSessionHelper(storage, db, gson)))
    }

    @After
    fun tearDown() {
        backend.shutdown()
        db.close()
        scope.cancel()
        // Cleared last, so no later test picks up this server's address.
        System.clearProperty(ApiModule.BASE_URL_PROPERTY)
    }

    /**
     * Each call builds a new repository over this test's storage, API and database.
     */
    protected fun userRepository() = UserRepository(storage, api, db.userStateDao())
    protected fun addressRepository() = AddressRepository(storage, api, db.cityDao(), gson)

    /** Signs the seeded user-1 in with the code the stand-in "sent". */
    protected suspend fun signIn(phone: String = "380501112233") = userRepository().run {
        verifyPhoneNumber(phone, "salt")
        // The code is read from the server after verifyPhoneNumber has made it issue one, so the
        // two calls must run in this order.
        confirmPhoneNumber(phone, "salt", backend.smsCode(phone)!!, true, true, false, false)
    }

    /** The checkout object the app sends, for [lines] of (item id, count). */
    protected fun checkout(
        companyId: String, vararg lines: Pair<String, Int>, deliveryType: Int = 2, promoCode: String? = null,
        userAddressId: String? = null, userName: String? = "Olena",
    ): String = gson.toJson(
        CheckoutObject(
            companyId, null, deliveryType, "asap", userAddressId, null, null, null, null, null, null, null, null, null,
            null, null, "380501112233", userName, null, promoCode, null, null, null, 1, null, null, null,
            lines.map { (id, count) -> OrderItem(cartItem(id, count), emptyList()) }, null, null, null, null, null, null, 0
        )
    )

    /**
     * Builds the CartItem from the server's own item for [id], mapped with toModel, so the cart
     * carries real item data. It blocks, so non-suspending code such as the checkout lines can
     * call it.
     */
    protected fun cartItem(id: String, count: Int) = runBlocking {
        CartItem(id, emptyList(), count, api.getItemById(id).item.toModel(emptyList()))
    }

    /** The HTTP status of the HttpException [block] throws. */
    protected fun httpCode(block: suspend () -> Unit): Int =
        assertThrows(HttpException::class.java) { runBlocking { block() } }.code()
}
