/*
 * Loads the city list once, when the view model is built, and publishes it as a ViewState. The
 * rows are the repository's cities as CityShortModel rows in repository order, with one
 * AnotherCityModel row appended last when companies zoning is on. The screen reads viewState, and
 * a chosen city id is stored through saveSelectedCityIdAsCurrent.
 */
package live.dots.ui.city

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.repository.AddressRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.models.city.AnotherCityModel
import live.dots.ui.models.city.CityShortModel

@HiltViewModel
class CityListViewModel @Inject constructor(
    private val addressRepository: AddressRepository,
    private val analyticManager: AnalyticManager,
    private val localStorageService: LocalStorageService
) : CoroutineViewModel() {

    /**
     * Loading while the list is requested, then the cities (plus the "I am in another city" row
     * when companies are zoned) or the error.
     */
    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)

    init {
        getCityList()
    }

    /**
     * Runs in the view model's main-thread scope, so it ends with the view model. Any exception
     * from the repository or the storage ends in Error instead of Data, and nothing here retries
     * the load.
     */
    private fun getCityList() = launch {
        try {
            viewState.value = ViewState.Loading
            val items = mutableListOf<ViewModel>()
            items.addAll(addressRepository.getCityList().map { CityShortModel(it) })
            // With zoning the address decides the city, so an address outside the listed cities
            // can still be entered by hand.
            if (localStorageService.getIsCompaniesZoningActive()) {
                items.add(AnotherCityModel())
            }
            viewState.value = ViewState.Data(items)
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    /**
     * Suspends, so callers must call it from a coroutine; it only writes storage and leaves
     * viewState unchanged.
     */
    suspend fun saveSelectedCityIdAsCurrent(id: String) {
        localStorageService.setCurrentCityId(id)
    }
}
