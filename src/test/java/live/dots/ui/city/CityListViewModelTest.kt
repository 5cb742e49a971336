/*
 * Tests the city list view model over the backend replacement's cities. rows waits for the Data
 * state. The tests check the listed ids, statuses and a city centre, that the chosen city is
 * stored, and that the AnotherCityModel row appears only when companies zoning is active.
 */
package live.dots.ui.city

import kotlinx.coroutines.runBlocking
import live.dots.ui.common.ViewState
import live.dots.ui.models.city.AnotherCityModel
import live.dots.ui.models.city.CityShortModel
import live.dots.ui.splash.LaunchTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class CityListViewModelTest : LaunchTestBase() {

    private fun viewModel() = CityListViewModel(addressRepository(), analyticManager(), storage)

    private fun rows(viewModel: CityListViewModel) =
        await("cities") { (viewModel.viewState.value as? ViewState.Data)?.data }

    @Test
    fun citiesAreListedAndTheChosenOneIsStored() {
        val viewModel = viewModel()
        val cities = rows(viewModel).filterIsInstance<CityShortModel>()
        // Odesa carries status 2 and the other cities carry 1, in this order.
        assertEquals(listOf("kyiv" to 1, "lviv" to 1, "odesa" to 2), cities.map { it.id to it.status })
        assertEquals(49.8397, cities[1].centerCoordinates!!.latitude, 1e-6)

        // cities[1] is lviv, so that becomes the stored current city.
        runBlocking { viewModel.saveSelectedCityIdAsCurrent(cities[1].id) }
        assertEquals("lviv", runBlocking { storage.getCurrentCityId() })
    }

    @Test
    fun anotherCityRowOnlyWithZoning() {
        // A new view model is built after the zoning flag changes, so its list reflects the new
        // flag; with zoning on, the extra row comes last.
        assertEquals(0, rows(viewModel()).count { it is AnotherCityModel })
        runBlocking { storage.setIsCompaniesZoningActive(true) }
        assertEquals(AnotherCityModel::class, rows(viewModel()).last()::class)
    }
}
