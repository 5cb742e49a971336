/*
 * Robolectric tests that drive the whole app, through the main screen's drawer, against a local
 * stub backend. They cover phone sign-in with a wrong and then the right code, profile editing and
 * logout, and language, theme and account deletion. They also cover saved addresses, the drawer's
 * badges and screens, and the sign-in sheet across recreation. The app is launched, tapped and
 * read through AppLauncher, and its storage is checked directly. The helpers here open drawer
 * items, wait for a destination or a text, and type into fields.
 */
package live.dots.start

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.di.ApiModule
import live.dots.model.profile.Profile
import live.dots.model.settings.AppThemeMode
import live.dots.stubs.backend.BackendServer
import live.dots.ui.address.edit.AddressEditFragment
import live.dots.ui.address.edit.AddressEditViewModel
import live.dots.ui.common.custom.DotsEditText
import live.dots.ui.main.MainActivity
import live.dots.utils.helpers.AppThemeHelper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The account jobs run from the main screen's drawer: sign-in, profile, settings, addresses, cashback, about. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    companion object {
        /**
         * One stub backend serves every test in the class. It is started before the first test and
         * shut down after the last.
         */
        private val backend = BackendServer()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The backend's URL is handed to the app through the system property named by
            // ApiModule.BASE_URL_PROPERTY, before any test launches the app.
            System.setProperty(ApiModule.BASE_URL_PROPERTY, backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    /**
     * Read on each access, so it always refers to AppLauncher's current storage.
     */
    private val storage get() = AppLauncher.storage

    /** A user signed in through the backend's own calls (the sign-in sheet has a test of its own). */
    private fun signIn(phone: String): String = runBlocking {
        val api = AppLauncher.app.appRepository.apiService
        // The phone is registered first, so the backend issues the code that the confirm call
        // reads back from it.
        api.verifyPhoneNumber(hashMapOf("phone" to phone, "timestamp" to "0", "signature" to ""))
        val answer = api.confirmPhoneNumber(
            hashMapOf("phone" to phone, "timestamp" to "0", "code" to backend.smsCode(phone)!!, "signature" to "")
        )
        // Token and user id go straight into storage, so a later launch starts signed in. The
        // returned id is the one the backend gave this phone.
        storage.setAuthToken(answer.authToken)
        storage.setUserId(answer.userId)
        answer.userId
    }

    private fun mainScreen(): MainActivity {
        // An address is stored before launch. The test then waits until the destination is the
        // main company screen and fails if it is not reached.
        AppLauncher.storeAddress()
        val activity = AppLauncher.launch().get()
        assertTrue(AppLauncher.await { AppLauncher.destination(activity) == R.id.mainCompanyFragment })
        return activity
    }

    /** Opens the drawer from the main screen's menu button and taps [item]. */
    private fun drawer(item: String) {
        // The toolbar's back button opens the drawer, whose "Profile" item marks it as drawn.
        AppLauncher.tap(R.id.btn_back_toolbar)
        AppLauncher.awaitDrawn { "Profile" in AppLauncher.visibleTexts() }
        // The lower items are scrolled to on a small screen.
        if (item !in AppLauncher.visibleTexts()) AppLauncher.view<RecyclerView>(R.id.menu_recycler_view)!!.run {
            // Scrolls to the last item; an item still not shown after that fails the assertion
            // below.
            scrollToPosition(adapter!!.itemCount - 1)
        }
        assertTrue("No \"$item\" in the drawer", AppLauncher.awaitDrawn { item in AppLauncher.visibleTexts() })
        AppLauncher.tap(item)
    }

    /**
     * On failure, the message lists the texts that were visible.
     */
    private fun reach(activity: MainActivity, id: Int) =
        assertTrue(AppLauncher.visibleTexts().toString(), AppLauncher.await { AppLauncher.destination(activity) == id })

    private fun awaitText(text: String) =
        assertTrue("No \"$text\" in ${AppLauncher.visibleTexts()}", AppLauncher.await { text in AppLauncher.visibleTexts() })

    /** Types into the shown field of the DotsEditText with [id] (they all hold an edit_text). */
    private fun typeInto(id: Int, text: String) {
        // Waits for the field to exist, then focuses its inner edit_text and sets the text as a
        // typed value.
        AppLauncher.await { AppLauncher.view<DotsEditText>(id) != null }
        AppLauncher.view<DotsEditText>(id)!!.editText.apply { requestFocus(); setText(text) }
        // The condition is never true, so this wait only serves as a pause before the next step.
        AppLauncher.await(1) { false }
    }

    /** Taps the shown list row (a dialog's choice) whose text is [text]. */
    private fun tapListItem(text: String) {
        AppLauncher.await { text in AppLauncher.visibleTexts() }
        // The last shown match is used; with no match, last throws and the test fails.
        val row = AppLauncher.shownViews().last { it is TextView && it.text.toString() == text }
        // The row must sit directly in a ListView, as a dialog's choices do; otherwise the cast
        // fails.
        val list = row.parent as ListView
        val position = list.getPositionForView(row)
        // The click carries the row's position and item id, as a real tap on the list would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        AppLauncher.await(1) { false }
    }

    /** Awaits the address form's city, which redraws the form when it arrives. */
    private fun awaitAddressForm(activity: MainActivity) {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(AppLauncher.await {
            val form = host.childFragmentManager.fragments.filterIsInstance<AddressEditFragment>().firstOrNull()
            // The form is ready only once its view model's cityName is set; until then the form
            // can still redraw.
            form != null && ViewModelProvider(form)[AddressEditViewModel::class.java].cityName.value != null
        })
    }

    @Test
    fun signInByPhoneFromTheDrawerThenEditTheProfileAndLogOut() {
        val activity = mainScreen()
        drawer("Profile")
        // The sign-in sheet: the phone, then its code.
        awaitText("Log in")
        AppLauncher.type(R.id.edit_text, "380501112233")
        AppLauncher.tap("Confirm")
        // The backend has issued a code for this phone only after the Confirm tap has reached it.
        assertTrue(AppLauncher.await { backend.smsCode("380501112233") != null })
        awaitText("Enter the code")
        val code = backend.smsCode("380501112233")!!
        AppLauncher.tap("I accept the terms of use and the privacy policy")
        // A code that is never the right one: "1111" when the real code is "0000", and "0000"
        // otherwise.
        AppLauncher.type(R.id.inputCode, if (code == "0000") "1111" else "0000")
        AppLauncher.tap("Confirm")
        awaitText("Wrong code")
        AppLauncher.tap("Close")
        // The rejected code leaves the app signed out, with no auth token stored.
        assertEquals(null, runBlocking { storage.getAuthToken() })

        AppLauncher.type(R.id.inputCode, code)
        AppLauncher.tap("Confirm")
        assertTrue(AppLauncher.await { runBlocking { storage.isUserLoggedIn() } })
        // The stored user id is the backend's id for this phone.
        assertEquals("user-1", runBlocking { storage.getUserId() })

        // Signed in, the drawer's Profile item opens the profile.
        AppLauncher.await { AppLauncher.view<View>(R.id.inputCode) == null }
        drawer("Profile")
        reach(activity, R.id.profileFragment)
        awaitText("Olena")
        awaitText("+38 (050) 111-22-33")

        // The profile settles (the stored one, then the account's name) before it is edited.
        AppLauncher.await { AppLauncher.view<View>(R.id.progress_profile) == null }
        // After the progress view goes, a further pause lets the stored profile and then the
        // account's name both arrive before the field is typed into.
        AppLauncher.await(2) { false }
        typeInto(R.id.input_name, "Olena K")
        AppLauncher.tap("Save")
        reach(activity, R.id.mainCompanyFragment)
        // The saved name reaches the stored profile JSON, not only the screen.
        assertTrue(AppLauncher.await { runBlocking { storage.getProfile() }!!.contains("\"name\":\"Olena K\"") })

        drawer("Profile")
        reach(activity, R.id.profileFragment)
        awaitText("Olena K")
        AppLauncher.tap(R.id.btn_toolbar_end)
        AppLauncher.tap("Confirm")
        reach(activity, R.id.mainCompanyFragment)
        // The logout confirmation clears the login before the test ends.
        assertFalse(runBlocking { storage.isUserLoggedIn() })
    }

    @Test
    fun aProfileEditOutlivesTheAppGoingToTheBackgroundAndALogOutLeavesTheScreenOnce() {
        signIn("380501112233")
        // A stored profile lets the profile screen show the name before the backend answers.
        runBlocking { storage.setProfile(Gson().toJson(Profile("Olena", "380501112233", true))) }
        AppLauncher.storeAddress()
        val controller = AppLauncher.launch()
        val activity = controller.get()
        reach(activity, R.id.mainCompanyFragment)
        drawer("Profile")
        reach(activity, R.id.profileFragment)
        awaitText("Olena")
        AppLauncher.await { AppLauncher.view<View>(R.id.progress_profile) == null }
        AppLauncher.await(2) { false }
        typeInto(R.id.input_name, "Olena K")
        // The user leaves for another app and comes back.
        controller.pause().stop()
        controller.restart().resume()
        AppLauncher.await(1) { false }
        assertEquals("Olena K", AppLauncher.view<DotsEditText>(R.id.input_name)!!.text)

        // The listener is called at once with the current destination, the profile. Every later
        // destination is added after it.
        val shown = mutableListOf<Int>()
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            .addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        AppLauncher.tap(R.id.btn_toolbar_end)
        AppLauncher.tap("Confirm")
        reach(activity, R.id.mainCompanyFragment)
        AppLauncher.await(2) { false }
        // Exactly one move, from the profile to the main screen, proves the logout navigated only
        // once. The activity must still be running.
        assertEquals(listOf(R.id.profileFragment, R.id.mainCompanyFragment), shown)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun settingsChangeTheLanguageAndThemeAndDeleteTheAccount() {
        val userId = signIn("380679998877")
        val activity = mainScreen()
        drawer("Settings")
        reach(activity, R.id.settingsFragment)

        // The theme first: its choice is stored at once, on the main thread.
        AppLauncher.tap("Dark")
        // A fresh AppThemeHelper on the same storage reads the mode that the tap stored.
        assertEquals(AppThemeMode.DarkMode, AppThemeHelper(storage, Gson(), AppLauncher.app.resources).themeMode)

        AppLauncher.tap(R.id.layout_language)
        tapListItem("Українська")
        assertTrue(AppLauncher.await { AppLauncher.view<TextView>(R.id.input_language)?.text == "Українська" })
        // The chosen language is stored as its code, and the default locale follows it.
        assertEquals("uk", runBlocking { storage.getCurrentLangCode() })
        assertEquals("uk", java.util.Locale.getDefault().language)

        AppLauncher.tap("Account settings")
        reach(activity, R.id.accountSettingsFragment)
        AppLauncher.tap("Delete account")
        AppLauncher.tap("Confirm")
        reach(activity, R.id.settingsFragment)
        assertFalse(runBlocking { storage.isUserLoggedIn() })
        // After deletion, fetching the user must fail. If the call succeeded, exceptionOrNull
        // would be null, the cast below would throw, and the test would fail.
        val gone = runCatching { runBlocking { AppLauncher.app.appRepository.apiService.getUser(userId) } }
        assertEquals(404, (gone.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun savedAddressesAreCreatedEditedAndDeleted() {
        signIn("380501112233")
        val activity = mainScreen()
        drawer("My addresses")
        reach(activity, R.id.addressListFragment)
        awaitText("Home")

        // A new address: flat and stage are left out once.
        AppLauncher.tap("Add a new address")
        reach(activity, R.id.addressEditFragment)
        awaitAddressForm(activity)
        typeInto(R.id.inputStreet, "Sahaidachnoho St")
        typeInto(R.id.inputHouse, "5")
        AppLauncher.tap("Save address")
        // The save is refused with a dialog, and closing the dialog leaves the form open so the
        // missing fields can be filled.
        awaitText("Please fill in all required fields.")
        AppLauncher.tap("Close")
        assertEquals(R.id.addressEditFragment, AppLauncher.destination(activity))
        typeInto(R.id.inputFlat, "7")
        typeInto(R.id.inputStage, "2")
        AppLauncher.tap("Save address")
        reach(activity, R.id.addressListFragment)
        // The list shows the new address as street, house and flat, joined by commas.
        awaitText("Sahaidachnoho St, 5, 7")

        // The saved one is renamed.
        AppLauncher.tap("Home")
        reach(activity, R.id.addressEditFragment)
        awaitAddressForm(activity)
        // The saved address's street is shown before its title is changed.
        awaitText("Khreshchatyk St")
        typeInto(R.id.inputTitle, "Office")
        AppLauncher.tap("Save address")
        reach(activity, R.id.addressListFragment)
        awaitText("Office")
        assertFalse("Home" in AppLauncher.visibleTexts())

        // The new one is deleted.
        AppLauncher.tap("Sahaidachnoho St, 5, 7")
        reach(activity, R.id.addressEditFragment)
        AppLauncher.tap(R.id.btn_toolbar_end)
        AppLauncher.tap("Delete")
        reach(activity, R.id.addressListFragment)
        // Both conditions are checked in one wait, since the list redraws after the delete on its
        // own time.
        assertTrue(AppLauncher.await { "Office" in AppLauncher.visibleTexts() && "Sahaidachnoho St, 5, 7" !in AppLauncher.visibleTexts() })
    }

    @Test
    fun everyDrawerItemLeadsToItsScreenWithTheBadges() {
        signIn("380501112233")
        val activity = mainScreen()
        // The drawer is opened by hand here, because the badges are read before any item is
        // tapped.
        AppLauncher.tap(R.id.btn_back_toolbar)
        // One unread notification, no active order.
        fun badge(item: String): String? = AppLauncher.shownViews()
            .firstOrNull { it.id == R.id.item_menu_container && it.findViewById<TextView>(R.id.text_title).text == item }
            ?.findViewById<TextView>(R.id.text_badge)?.takeIf { it.isShown }?.text?.toString()
        // badge gives the shown badge text of the drawer row whose title matches. It gives null
        // when there is no such row, no badge, or a hidden badge.
        assertTrue(AppLauncher.awaitDrawn { badge("Notifications") == "1" })
        assertEquals(null, badge("My orders"))

        val screens = listOf(
            "Profile" to R.id.profileFragment,
            "My addresses" to R.id.addressListFragment,
            "Cashback" to R.id.cashbackHistoryFragment,
            "My orders" to R.id.activeOrdersFragment,
            "Order history" to R.id.ordersHistoryFragment,
            "Notifications" to R.id.notificationsFragment,
            "Support" to R.id.messengersFragment,
            "Settings" to R.id.settingsFragment,
            "About" to R.id.aboutFragment,
        )
        // Each item is opened from the main screen, checked, and left with Back, so the next item
        // starts from the main screen again.
        for ((item, screen) in screens) {
            drawer(item)
            reach(activity, screen)
            when (item) {
                // The balance with its credit, then the history.
                "Cashback" -> {
                    assertTrue(AppLauncher.await { AppLauncher.visibleTexts().any { it.startsWith("Welcome bonus") } })
                    // The balance shows the 120 credited, and a history line starts with "+" and
                    // holds 120.
                    assertTrue("120" in AppLauncher.view<TextView>(R.id.text_cashback_balance)!!.text)
                    assertTrue(AppLauncher.visibleTexts().any { it.startsWith("+") && "120" in it })
                }
                "About" -> {
                    awaitText("Dots delivers food from the best restaurants of your city.")
                    awaitText("Our contacts")
                    awaitText("+380441234567")
                }
            }
            // Back must lead to the main screen before the next item is opened.
            activity.onBackPressed()
            reach(activity, R.id.mainCompanyFragment)
        }
    }

    @Test
    fun theSignInSheetClosesWhenTheScreenIsRecreatedAndOpensAgainFromTheDrawer() {
        mainScreen()
        drawer("Profile")
        awaitText("Log in")
        // Recreated, as on rotation, the sheet has lost its callbacks and closes over the main screen.
        val activity = AppLauncher.recreate()
        reach(activity, R.id.mainCompanyFragment)
        // The phone field is gone, so the sheet is closed.
        assertTrue(AppLauncher.await { AppLauncher.view<View>(R.id.input_phone) == null })
        drawer("Profile")
        // Opening Profile again shows a new sign-in sheet.
        awaitText("Log in")
    }
}
