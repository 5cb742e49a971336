/*
 * Tests MapViewModel in three steps: a pinned position resolves to a city with a delivery-zone
 * answer, saving an address can switch the stored city, and a newer geocoding request replaces an
 * older one.
 */
package live.dots.ui.map

import kotlinx.coroutines.runBlocking
import live.dots.model.address.Position
import live.dots.model.address.UserAddress
import live.dots.network.ApiResult
import live.dots.ui.splash.LaunchTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MapViewModelTest : LaunchTestBase() {

    @Test
    fun thePinnedAddressIsGeocodedAndStoredWithItsCity() {
        // Starting in another city makes the save below count as a city change.
        runBlocking { storage.setCurrentCityId("lviv") }
        val viewModel = MapViewModel(storage, addressRepository())
        val answer = viewModel.loadReverseGeocodingAsync(Position(50.4474, 30.5226))
        // The deferred is polled until it completes, which keeps the main looper turning, and only
        // then awaited; it must be a Success.
        val found = (runBlocking { await("geocoding") { answer.takeIf { it.isCompleted } }.await() } as ApiResult.Success).value
        assertEquals("kyiv" to true, found.cityId to found.isInDeliveryZone)

        runBlocking {
            val address = viewModel.getAddressByLocation(50.4474, 30.5226)!!.geocodedAddress
            // The saved address is built from the geocoded street, house and city name, with the
            // city and mono company ids that geocoding returned.
            viewModel.saveUserAddress(
                UserAddress(cityId = "kyiv", cityName = address.cityName, street = address.street, house = address.house),
                found.cityId, found.cityMonoCompanyId
            )
        }
        // (city changed, mono company)
        assertEquals(true to false, viewModel.isUserCityUpdated.value)
        assertEquals("kyiv", runBlocking { storage.getCurrentCityId() })
        assertEquals("Khreshchatyk St", runBlocking { viewModel.getSavedUserAddress() }!!.street)
    }

    @Test
    fun onlyTheLatestGeocodingIsAnswered() {
        val viewModel = MapViewModel(storage, addressRepository())
        val first = viewModel.loadReverseGeocodingAsync(Position(50.4474, 30.5226))
        val second = viewModel.loadReverseGeocodingAsync(Position(49.8424, 24.0266))
        await("both") { second.takeIf { first.isCompleted && it.isCompleted } }
        // The replaced request completes with null instead of a result.
        assertNull(runBlocking { first.await() })
        assertEquals("lviv", (runBlocking { second.await() } as ApiResult.Success).value.cityId)
    }
}
