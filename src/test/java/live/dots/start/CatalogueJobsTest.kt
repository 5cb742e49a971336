/*
 * Drives the app's catalogue flows end to end under Robolectric: each test launches MainActivity
 * through AppLauncher, taps views by text or id, types into fields and polls until texts or
 * navigation destinations appear. A BackendServer is started once for the whole class and answers
 * the app's API calls. Its address is stored under ApiModule.BASE_URL_PROPERTY before the first
 * test runs. The helpers build on each other: mainScreen stores an address and launches to the
 * company list, and menuOf continues from there into one company's menu. cart and signIn reach
 * past the UI into the Room database and the API, to check the state the UI leaves or to set up
 * the state it needs.
 */
package live.dots.start

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.room.Room
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.database.AppDatabase
import live.dots.database.model.CartItemEntity
import live.dots.di.ApiModule
import live.dots.stubs.backend.BackendServer
import live.dots.ui.common.custom.DotsFilter
import live.dots.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The catalogue jobs run from MainActivity by taps and typing, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class CatalogueJobsTest {

    companion object {
        /**
         * A single instance serves every test in the class, so favourites written through its API
         * outlast the test that wrote them unless that test removes them.
         */
        private val backend = BackendServer()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // start() returns the server's base URL. It has to be stored before any activity is
            // launched, because every test reads data from this server.
            System.setProperty(ApiModule.BASE_URL_PROPERTY, backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    /**
     * Re-collected on every call, so a poll inside await always sees the current screen rather
     * than a snapshot.
     */
    private fun texts() = AppLauncher.visibleTexts()

    /**
     * Returns false on a timeout instead of failing, which lets callers combine the result with
     * other conditions or assert it themselves.
     */
    private fun shows(text: String, seconds: Int = 20) = AppLauncher.await(seconds) { text in texts() }

    /**
     * The failure message lists what was visible when the wait gave up.
     */
    private fun assertShows(text: String) = assertTrue("\"$text\" not in ${texts()}", shows(text))

    private fun assertReached(activity: MainActivity, id: Int) {
        // The result of this wait is ignored. The assertEquals below reports a timeout by
        // comparing resource entry names, so a failure prints, for example, "mainCompanyFragment"
        // against "companyDetailsFragment" rather than two raw ints; a null destination compares
        // as null.
        AppLauncher.await { AppLauncher.destination(activity) == id }
        assertEquals(activity.resources.getResourceEntryName(id),
            AppLauncher.destination(activity)?.let { activity.resources.getResourceEntryName(it) })
    }

    private fun mainScreen(): MainActivity {
        // The launch has to land directly on mainCompanyFragment, so an address is stored before
        // the activity starts.
        AppLauncher.storeAddress()
        val activity = AppLauncher.launch().get()
        assertReached(activity, R.id.mainCompanyFragment)
        // The fragment can be reached before its list has loaded, so one seeded company's name is
        // awaited as proof of data.
        assertShows("Pizza Roma")
        return activity
    }

    /** Main screen → a company's tiles → a tile → the company's menu. */
    private fun menuOf(company: String, tile: String, ready: () -> Boolean = { true }): MainActivity {
        val activity = mainScreen()
        // The ready check is polled before anything is tapped. Callers pass a check that the
        // favourites fetched after the launch have been stored; the default is true at once.
        assertTrue(AppLauncher.await(done = ready))
        AppLauncher.tap(company)
        assertReached(activity, R.id.companyCategoriesFragment)
        AppLauncher.tap(tile)
        assertReached(activity, R.id.companyDetailsFragment)
        return activity
    }

    private fun cart(): List<CartItemEntity> = runBlocking {
        // Opens a separate Room instance on the app's own "dots.db" file and closes it after one
        // read. Each call is therefore a fresh snapshot that can be polled inside await.
        val db = Room.databaseBuilder(AppLauncher.app, AppDatabase::class.java, "dots.db").build()
        db.cartItemDao().getAll().also { db.close() }
    }

    /** Signs the seeded user in as the phone sign-in leaves it: token and user id stored. */
    private fun signIn() = runBlocking {
        val api = AppLauncher.app.appRepository.apiService
        val phone = "380501112233"
        // The verify call makes the backend record a code for this phone; smsCode reads it back so
        // that the confirm step needs no UI. The `!!` fails the test if no code was recorded.
        api.verifyPhoneNumber(hashMapOf("phone" to phone, "timestamp" to "1", "signature" to "-"))
        val answer = api.confirmPhoneNumber(
            hashMapOf("phone" to phone, "timestamp" to "1", "code" to backend.smsCode(phone)!!, "signature" to "-")
        )
        AppLauncher.storage.setAuthToken(answer.authToken)
        AppLauncher.storage.setUserId(answer.userId)
    }

    @Test
    fun theMainScreenListsTheCitysCompaniesAndATileOpensTheMenu() {
        val activity = mainScreen()
        assertShows("Sushi Wave")
        assertFalse(texts().contains("Lviv Coffee House"))
        // Only Pizza Roma brings orders to the door.
        AppLauncher.tap("To the door")
        // Both conditions are awaited together because the list is filtered asynchronously and
        // briefly shows both companies.
        assertTrue(texts().toString(), AppLauncher.await { "Pizza Roma" in texts() && "Sushi Wave" !in texts() })
        AppLauncher.tap("Pizza Roma")
        assertReached(activity, R.id.companyCategoriesFragment)
        assertShows("Drinks")
        assertShows("Pizza")
        AppLauncher.tap("Drinks")
        assertReached(activity, R.id.companyDetailsFragment)
        // Only the tile's category is listed.
        assertTrue(texts().toString(), AppLauncher.await { "Lemonade" in texts() && "Margherita" !in texts() })
        assertFalse(texts().toString(), texts().contains("Oops!"))
        // Once the tile's category is applied its chip is selected; another category's chip then
        // lists that category instead, and the next-category row goes back.
        val chips = { AppLauncher.shownViews().filterIsInstance<DotsFilter>() }
        // Clicking another chip only happens after the tile's own category has been applied and
        // its chip shows as selected.
        assertTrue(AppLauncher.await { chips().any { it.text == "Drinks" && it.isSelected } })
        // The click goes to the DotsFilter view itself, found among the shown views by its text.
        chips().first { it.text == "Pizza" }.performClick()
        assertTrue(texts().toString(), AppLauncher.await { "Margherita" in texts() && "Lemonade" !in texts() })
        AppLauncher.tap("Drinks")
        assertTrue(texts().toString(), AppLauncher.await { "Lemonade" in texts() && "Margherita" !in texts() })
    }

    @Test
    fun theFiltersSheetNarrowsTheListAndCountsNoneForAnEmptyChoice() {
        mainScreen()
        AppLauncher.tap(R.id.filter_categories)
        assertShows("Filters")
        AppLauncher.tap("Burgers")
        AppLauncher.tap("Open now")
        // Night Burger, the only burger place, is closed all week.
        assertShows("Show (0)")
        AppLauncher.tap("Sushi")
        assertShows("Show (1)")
        // R.id.btn_cart is the sheet's apply button here. After it the list holds only the one
        // company counted by "Show (1)".
        AppLauncher.tap(R.id.btn_cart)
        assertTrue(texts().toString(), AppLauncher.await { "Sushi Wave" in texts() && "Pizza Roma" !in texts() })
    }

    @Test
    fun companiesAndItemsAreFoundByTheirNames() {
        val activity = mainScreen()
        // The same toolbar button opens the company search here and the item search on the menu
        // below; each has its own empty-result text.
        AppLauncher.tap(R.id.btn_end_toolbar)
        AppLauncher.type(R.id.edit_text, "sushi")
        assertTrue(texts().toString(), AppLauncher.await { "Sushi Wave" in texts() && "Pizza Roma" !in texts() })
        AppLauncher.type(R.id.edit_text, "zzz")
        assertShows("Nothing found")
        AppLauncher.type(R.id.edit_text, "roma")
        AppLauncher.tap("Pizza Roma")
        assertReached(activity, R.id.companyCategoriesFragment)
        AppLauncher.tap("Pizza")
        assertReached(activity, R.id.companyDetailsFragment)
        assertShows("Margherita")
        AppLauncher.tap(R.id.btn_end_toolbar)
        AppLauncher.type(R.id.edit_text, "pepp")
        assertTrue(texts().toString(), AppLauncher.await { "Pepperoni" in texts() && "Margherita" !in texts() })
        AppLauncher.type(R.id.edit_text, "zzz")
        assertShows("It's empty here")
    }

    @Test
    fun aCityPromotionOpensItsCompany() {
        val activity = mainScreen()
        AppLauncher.tap(R.id.img_promotion)
        assertShows("-15% on every pizza at Pizza Roma")
        AppLauncher.tap("Go to menu")
        assertReached(activity, R.id.companyDetailsFragment)
        assertShows("Margherita")
    }

    @Test
    fun theCompanyInfoChipsShowReviewsDeliveryAndAddressesUpToTheMap() {
        val activity = menuOf("Pizza Roma", "Pizza")
        AppLauncher.tap(R.id.share_button)
        // The share goes out wrapped in a chooser, so the shared text sits in the Intent carried
        // under EXTRA_INTENT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals("https://dots.example/kyiv/pizza-roma", shared?.getStringExtra(Intent.EXTRA_TEXT))
        // The info chips are found by their text: the rating, the delivery time and "Info". Each
        // one opens its own sheet.
        AppLauncher.tap("4.7")
        assertShows("Best Margherita in town")
        assertShows("Taras")
        AppLauncher.tap("30-45 min")
        assertShows("Depends on the distance and the weather.")
        AppLauncher.tap("Info")
        assertShows("Neapolitan pizza from a wood-fired oven.")
        AppLauncher.tap("Pizza Roma, Khreshchatyk St 10")
        assertReached(activity, R.id.companyMapFragment)
    }

    @Test
    fun theCompanysStoriesOpenFromItsMenuAndCountAsSeenOnceWatched() {
        val activity = menuOf("Pizza Roma", "Pizza")
        // Returns null once the count view is gone, which is what the final check expects after
        // both stories have been seen.
        val badge = { AppLauncher.view<TextView>(R.id.mediaPopupCount)?.text?.toString() }
        assertTrue(AppLauncher.await { badge() == "2" })
        AppLauncher.tap(R.id.mediaPopupButton)
        assertShows("See pizzas")
        // The stories run once the first image is shown; a tap on the right steps on.
        assertTrue(AppLauncher.await { AppLauncher.view<ImageView>(R.id.image_container)?.drawable != null })
        // A touch at 90% of the controls' width falls on the right side, which steps to the next
        // story.
        AppLauncher.touchAt(AppLauncher.view(R.id.controlsView)!!, 0.9f)
        assertShows("Order a Pepperoni")
        // Stepping on from the last story closes the sheet.
        AppLauncher.touchAt(AppLauncher.view(R.id.controlsView)!!, 0.9f)
        assertTrue(AppLauncher.await { AppLauncher.view<ImageView>(R.id.image_container) == null })
        // The seen flags are written to storage asynchronously, so the stored set is polled until
        // it holds both ids.
        assertTrue(AppLauncher.await {
            runBlocking { AppLauncher.storage.getSeenMediaNotifications() }.let { "media-1" in it && "media-3" in it }
        })
        // Leaving and reopening the menu rebuilds the stories button from the stored seen set.
        activity.onBackPressedDispatcher.onBackPressed()
        assertReached(activity, R.id.companyCategoriesFragment)
        AppLauncher.tap("Pizza")
        assertReached(activity, R.id.companyDetailsFragment)
        // The badge is only read once the button is wired up again, so the null is not a leftover
        // from before the rebuild.
        assertTrue(AppLauncher.await { AppLauncher.view<View>(R.id.mediaPopupButton)?.hasOnClickListeners() == true })
        assertEquals(null, badge())
    }

    @Test
    fun anItemWithModifiersGoesToTheCartAndAnotherCompanysCartIsClearedFirst() {
        val activity = menuOf("Pizza Roma", "Pizza")
        AppLauncher.tap("Margherita")
        AppLauncher.tap("Size")
        AppLauncher.tap("40 cm")
        // btn_add raises the quantity in the item sheet from 1 to 2, which the cart line's count
        // of 2 below confirms.
        AppLauncher.tap(R.id.btn_add)
        AppLauncher.tap("Add")
        assertTrue(AppLauncher.await { cart().isNotEmpty() })
        cart().single().let { line ->
            assertEquals("margherita", line.item.itemId)
            assertEquals(2, line.count)
            assertEquals(listOf("size-40"), line.modifiers.orEmpty().map { it.id })
        }
        // Back to the list, then an item of another company.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        assertReached(activity, R.id.mainCompanyFragment)
        AppLauncher.tap("Sushi Wave")
        assertReached(activity, R.id.companyCategoriesFragment)
        AppLauncher.tap("Rolls")
        assertReached(activity, R.id.companyDetailsFragment)
        AppLauncher.tap("Philadelphia")
        AppLauncher.tap("Add")
        assertShows("Start a new order?")
        AppLauncher.tap("Yes, clear the cart")
        // The whole cart is replaced: the Margherita line is gone and Philadelphia is the only
        // line left.
        assertTrue(AppLauncher.await { cart().map { it.item.itemId } == listOf("philadelphia") })
    }

    /** The plus button in the row of the shown item [name]. */
    private fun plusOf(name: String): View {
        assertTrue(shows(name))
        // The last TextView with this exact text is taken. The loop then climbs its ancestors
        // until one of them contains a plus_button.
        var row = AppLauncher.shownViews().last { it is TextView && it.text.toString() == name }
        while (row.findViewById<View>(R.id.plus_button) == null) row = row.parent as View
        return row.findViewById(R.id.plus_button)
    }

    @Test
    fun aFavouriteItemsSheetClosedWithoutAnAddLeavesThePlusWorking() {
        signIn()
        val userId = AppLauncher.storage.let { runBlocking { it.getUserId() } }!!
        // The favourite is saved straight through the API before the launch; the app learns of it
        // only through its own fetch.
        runBlocking { AppLauncher.app.appRepository.apiService.saveItemToFavorites(userId, hashMapOf("item" to "lemonade")) }
        val activity = menuOf("Pizza Roma", "Pizza") {
            runBlocking { AppLauncher.storage.getUserFavorites() }.contains("lemonade")
        }
        AppLauncher.tap("Favourites")
        assertReached(activity, R.id.favoritesFragment)
        // The plus is tested twice, to show that a sheet closed without an add still lets the next
        // tap open a new sheet.
        for (time in 1..2) {
            plusOf("Lemonade").performClick()
            assertTrue("sheet $time", AppLauncher.await { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true })
            ShadowDialog.getLatestDialog().cancel()
            // The blur overlay is removed only after the sheet has gone, so the next plus is
            // tapped on a settled screen.
            assertTrue(AppLauncher.await { AppLauncher.view<View>(R.id.blur_image_view) == null })
        }
        // Removes the favourite added at the start, so that it does not stay on the server shared
        // by the class's other tests.
        runBlocking { AppLauncher.app.appRepository.apiService.deleteItemFromFavorites(userId, "lemonade") }
    }

    @Test
    fun aSignedInUserSeesTheFavouriteItemsAndUnlikesTheCompany() {
        signIn()
        // The favourites are fetched after the launch; the menu builds its chip from them.
        val activity = menuOf("Pizza Roma", "Pizza") {
            runBlocking { AppLauncher.storage.getUserFavorites() }.contains("margherita")
        }
        AppLauncher.tap("Favourites")
        assertReached(activity, R.id.favoritesFragment)
        AppLauncher.tap("Margherita")
        AppLauncher.tap("Add")
        assertTrue(AppLauncher.await { cart().map { it.item.itemId } == listOf("margherita") })
        activity.onBackPressedDispatcher.onBackPressed()
        assertReached(activity, R.id.companyDetailsFragment)
        AppLauncher.tap(R.id.favorite_button)
        val userId = AppLauncher.storage.let { runBlocking { it.getUserId() } }!!
        // The server is polled until the user's favourite companies are empty, meaning the heart
        // tap removed Pizza Roma there and not only on screen.
        assertTrue(AppLauncher.await {
            runBlocking { AppLauncher.app.appRepository.apiService.getUserFavorites(userId) }.companies.isEmpty()
        })
    }

    @Test
    fun theMainScreensSheetsCloseWhenTheScreenIsRecreatedAndTheListStays() {
        mainScreen()
        // Recreated, as on rotation, a sheet that has lost its filter or promotion closes over the list.
        for ((button, title) in listOf(R.id.filter_categories to R.id.text_filters_title, R.id.img_promotion to R.id.text_promo_title)) {
            // Each pair is a button and the title view id of the sheet it opens. A missing title
            // after the recreate means that sheet was closed.
            AppLauncher.tap(button)
            assertTrue(AppLauncher.await { AppLauncher.view<View>(title) != null })
            assertReached(AppLauncher.recreate(), R.id.mainCompanyFragment)
            assertTrue(texts().toString(), AppLauncher.await { AppLauncher.view<View>(title) == null && "Pizza Roma" in texts() })
        }
    }

    @Test
    fun theMenusSheetsCloseWhenTheScreenIsRecreatedAndTheInfoSheetKeepsItsCompany() {
        menuOf("Pizza Roma", "Pizza")
        // Recreated, as on rotation, a sheet that has lost its company, texts or stories closes over the menu.
        val sheets = listOf("4.7" to "Best Margherita in town", "30-45 min" to "Depends on the distance and the weather.")
        for ((chip, text) in sheets) {
            AppLauncher.tap(chip)
            assertShows(text)
            assertReached(AppLauncher.recreate(), R.id.companyDetailsFragment)
            assertTrue(texts().toString(), AppLauncher.await { text !in texts() && "Margherita" in texts() })
        }
        // The stories sheet is checked the same way. The controls view is absent once the sheet
        // has closed over the menu.
        AppLauncher.tap(R.id.mediaPopupButton)
        assertShows("See pizzas")
        assertReached(AppLauncher.recreate(), R.id.companyDetailsFragment)
        assertTrue(AppLauncher.await { AppLauncher.view<View>(R.id.controlsView) == null && "Margherita" in texts() })
        // The info sheet is rebuilt with its company; an address tapped there closes it.
        AppLauncher.tap("Info")
        assertShows("Neapolitan pizza from a wood-fired oven.")
        // Unlike the other sheets, the info sheet survives a recreate with its company's text, and
        // an address tapped in it still closes it.
        val activity = AppLauncher.recreate()
        assertShows("Neapolitan pizza from a wood-fired oven.")
        AppLauncher.tap("Pizza Roma, Khreshchatyk St 10")
        assertTrue(AppLauncher.await { "Neapolitan pizza from a wood-fired oven." !in texts() })
        assertReached(activity, R.id.companyDetailsFragment)
    }
}
