/*
 * Checks where SplashViewModel sends the user once settings are loaded: the intro on first launch
 * whatever the push flags, the map when no address is saved, active orders or notifications for
 * pushes, the main company screen otherwise, and the matching screen for a deep link's path. route
 * builds a fresh view model for each call and returns the first navigation action with its
 * arguments. launchedBefore sets the stored state that decides between these.
 */
package live.dots.ui.splash

import android.os.Bundle
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.model.address.UserAddress
import org.junit.Assert.assertEquals
import org.junit.Test

class SplashViewModelTest : LaunchTestBase() {

    private fun route(
        isFromFms: Boolean = false, toActiveOrders: Boolean = false, path: String? = null, url: String? = null
    ): Pair<Int, Bundle?> {
        // A new view model on every call keeps several routes in one test from sharing state.
        val viewModel = SplashViewModel(storage, app, db.abTestDao(), appRepository(), userRepository())
        // analyticManager is assigned after construction and before getSettings runs.
        viewModel.analyticManager = analyticManager()
        viewModel.getSettings(isFromFms, toActiveOrders, path, url)
        // destinationFlow holds the action id and its arguments, and await returns once it is set.
        return await("destination") { viewModel.destinationFlow.value }
    }

    private fun launchedBefore(withAddress: Boolean) = runBlocking {
        // Without clearing the first-launch flag every route leads to the intro.
        storage.setIsFirstAppLaunch(false)
        if (withAddress) {
            addressRepository().saveUserAddress(UserAddress(cityId = "kyiv", cityName = "Kyiv", street = "Khreshchatyk St", house = "22"))
            storage.setCurrentCityId("kyiv")
        }
    }

    @Test
    fun firstLaunchGoesToIntroEvenFromAPush() {
        assertEquals(R.id.splashFragment_toIntoListFragment, route(isFromFms = true, toActiveOrders = true).first)
        // The settings were loaded and stored on the way.
        assertEquals("#FF5A1F", runBlocking { storage.getPrimaryColor() })
    }

    @Test
    fun withoutAnAddressTheMapOpens() {
        launchedBefore(withAddress = false)
        // With no saved address the map opens even for a profile link.
        assertEquals(R.id.splashFragment_toMapFragment, route(path = "profile/addresses", url = "https://dots.example/profile/addresses").first)
    }

    @Test
    fun pushesOpenActiveOrdersOrNotifications() {
        launchedBefore(withAddress = false)
        assertEquals(R.id.splashFragment_toActiveOrdersFragment, route(isFromFms = true, toActiveOrders = true).first)
        // Without toActiveOrders a push opens the notifications.
        assertEquals(R.id.splashFragment_toNotificationsFragment, route(isFromFms = true).first)
    }

    @Test
    fun anOrdinaryLaunchOpensTheMainScreen() {
        launchedBefore(withAddress = true)
        val (action, args) = route()
        assertEquals(R.id.splashFragment_toMainCompanyFragment, action)
        assertEquals(false, args!!.getBoolean("is_monocompany"))
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        launchedBefore(withAddress = true)
        // MainActivity hands over the link's path together with the whole link.
        fun link(path: String) = route(path = path, url = "https://dots.example/$path").first
        assertEquals(R.id.splashFragment_toAdressesFragment, link("profile/addresses"))
        assertEquals(R.id.splashFragment_toOrdersHistoryFragment, link("profile/history"))
        assertEquals(R.id.splashFragment_toCashbackFragment, link("profile/cashback"))
        // A bare profile path opens the profile itself, and the longer paths open its sub-screens.
        assertEquals(R.id.splashFragment_toProfileFragment, link("profile"))
    }

    @Test
    fun aCompanyLinkSwitchesTheCityAndKeepsItsQuery() {
        launchedBefore(withAddress = true)
        // The stored city differs from the link's, so the switch can be seen.
        runBlocking { storage.setCurrentCityId("lviv") }
        val url = "https://dots.example/kyiv/pizza-roma/promotions/pizza-week?table=7"
        val (action, args) = route(path = "kyiv/pizza-roma/promotions/pizza-week", url = url)
        assertEquals(R.id.splashFragment_toMainCompanyFragment, action)
        // The city, company and promotion ids are taken from the link's path segments.
        assertEquals(listOf("kyiv", "pizza-roma", "pizza-week"), listOf("cityId", "companyId", "promotionId").map { args!!.getString(it) })
        // The table query parameter is stored as the table number, and the current city becomes
        // the link's.
        assertEquals("kyiv" to "7", runBlocking { storage.getCurrentCityId() to storage.getTableNumber() })
    }
}
