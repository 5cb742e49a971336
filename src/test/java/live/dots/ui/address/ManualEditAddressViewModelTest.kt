/*
 * Tests manual address validation against the backend replacement. The validate helper calls
 * validateUserAddress with zoning active and waits for the navigation state. The tests then check
 * that state's flags, the saved address and the stored current city. A blank house number is
 * reported through errorAction, which is collected on the main dispatcher while the looper turns,
 * and it leaves nothing saved.
 */
package live.dots.ui.address

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import live.dots.model.address.Position
import live.dots.model.address.UserAddress
import live.dots.ui.address.manual.ManualEditAddressViewModel
import live.dots.ui.address.validation.AddressValidateAction
import live.dots.ui.splash.LaunchTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ManualEditAddressViewModelTest : LaunchTestBase() {

    /**
     * Builds a new view model on each call so no state carries over; null is passed as the second
     * argument of validateUserAddress.
     */
    private fun validate(address: UserAddress): AddressNavigationState {
        val viewModel = ManualEditAddressViewModel(addressInteractor(), storage, addressRepository(), app)
        viewModel.validateUserAddress(address, null, isZoningActive = true)
        return await("navigation state") { viewModel.addressNavigationState.value }
    }

    @Test
    fun aValidAddressIsSavedWithItsCity() {
        runBlocking { storage.setCurrentCityId("lviv") }
        // The stored city is lviv but the address names Kyiv, and the checks below expect both the
        // saved address and the current city to follow the address and become kyiv.
        val state = validate(UserAddress(type = 1, cityName = "Kyiv", street = "Khreshchatyk St", house = "22"))
        assertEquals(AddressNavigationState(false, true, true, true, true), state)
        val saved = runBlocking { addressRepository().savedUserAddress() }!!
        assertEquals("kyiv" to Position(50.4474, 30.5226), saved.cityId to saved.position)
        assertEquals("kyiv", runBlocking { storage.getCurrentCityId() })
    }

    @Test
    fun outsideTheZoneOrInAPausedCity() {
        // A position outside the city's delivery zone is still expected to count as a valid
        // position, just not one in the zone; Odesa is expected to be found but paused.
        val outside = validate(UserAddress(type = 1, cityName = "Kyiv", street = "Far St", house = "1", position = Position(51.2, 30.5)))
        assertEquals(true to false, outside.isPositionValid to outside.isInDeliveryZone)

        val paused = validate(UserAddress(type = 1, cityName = "Odesa", street = "Derybasivska St", house = "1"))
        assertTrue(paused.isCityIdFound && paused.isCityOnPause)
    }

    @Test
    fun aMissingHouseNumberIsReportedAndNothingSaved() {
        val viewModel = ManualEditAddressViewModel(addressInteractor(), storage, addressRepository(), app)
        val actions = mutableListOf<AddressValidateAction>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        viewModel.errorAction.filterNotNull().onEach { actions.addAll(it) }.launchIn(scope)

        viewModel.validateUserAddress(UserAddress(type = 1, cityName = "Kyiv", street = "Khreshchatyk St", house = " "), null, true)
        // Waits for at least one batch of errors before cancelling the collector.
        await("errors") { actions.takeIf { it.isNotEmpty() } }
        scope.cancel()
        assertEquals(listOf(AddressValidateAction.EMPTY_HOUSE), actions)
        assertEquals(null, runBlocking { addressRepository().savedUserAddress() })
    }
}
