/*
 * Holds the state behind the map screen. It lists the user's saved addresses, tracks which one is
 * selected, saves a chosen address along with its city, and looks up addresses and city centres.
 * getUserAddresses puts a single IntroCompositeModel into viewState. onAddressFilterClicked and
 * clearFilters then flip selection flags on the items already inside it, so they do nothing until
 * that state holds data. saveUserAddress stores the address and city ids and reports the outcome
 * through isUserCityUpdated. Reverse geocoding comes two ways: a suspend call that returns null on
 * failure, and a Deferred form that numbers its requests and discards stale answers.
 */
package live.dots.ui.map

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import live.dots.local.LocalStorageService
import live.dots.model.address.Position
import live.dots.model.address.ReverseGeocodingResponse
import live.dots.model.address.UserAddress
import live.dots.network.ApiResult
import live.dots.repository.AddressRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.models.address.AddressFilterModel
import live.dots.ui.models.city.CityShortModel
import live.dots.ui.models.intro.IntroCompositeModel

@HiltViewModel
class MapViewModel @Inject constructor(
    private val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository
) : CoroutineViewModel() {

    /**
     * Starts Idle and is only ever set to Data here; the selection methods reassign a fresh Data
     * wrapper around the same, mutated list.
     */
    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)
    /**
     * Stays null until saveUserAddress first runs; the second flag is true only when
     * cityMonoCompanyId is neither null nor empty.
     */
    val isUserCityUpdated = MutableStateFlow<Pair<Boolean, Boolean>?>(null)

    /**
     * How many reverse geocodings were asked for; the latest request's number marks the only
     * answer still wanted.
     */
    @Volatile
    private var reverseGeocodingRequests = 0

    fun getUserAddresses() = launch {
        try {
            // Logged-out users get no list and the current state is kept.
            if (!localStorageService.isUserLoggedIn()) return@launch

            val userAddresses: List<UserAddress> = addressRepository.addressesList()

            val userAddressesItems: List<AddressFilterModel> = userAddresses.map { AddressFilterModel(it) }
            if (userAddressesItems.isNotEmpty()) {
                // The saved address marks its matching item by id and clears every other item;
                // with no saved address, each item keeps the flag AddressFilterModel gave it.
                addressRepository.savedUserAddress()
                    ?.let { address -> userAddressesItems.forEach { it.isSelected = it.id == address.id } }
            }

            // For saved addresses a, b and c with b saved, the single composite holds all three
            // and only b is selected.
            val introCompositeModel = IntroCompositeModel(
                items = userAddressesItems,
            )
            val items = mutableListOf<ViewModel>()
            items.add(introCompositeModel)
            viewState.value = ViewState.Data(items)
        } catch (e: Exception) {
            // failures leave the view state unchanged
        }
    }

    /**
     * Works only on the list already in Data; an id matching no item leaves every address
     * deselected.
     */
    fun onAddressFilterClicked(id: String) {
        val intro = (viewState.value as? ViewState.Data)
        intro?.data?.let {
            val items: List<IntroCompositeModel> = it.filterIsInstance<IntroCompositeModel>()
            val introModels: List<ViewModel> = items.flatMap { item -> item.items }
            introModels.filterIsInstance<AddressFilterModel>()
                .forEach { address ->
                    address.isSelected = address.id == id
                }
            viewState.value = ViewState.Data(it)
        }
    }

    suspend fun saveUserAddress(
        address: UserAddress?,
        cityId: String?,
        cityMonoCompanyId: String?
    ) {
        withContext(Dispatchers.Default) {
            addressRepository.saveUserAddress(address)
            // The first flag of isUserCityUpdated means the city changed; it must be read before
            // setCurrentCityId overwrites it.
            val isCityChanged = localStorageService.getCurrentCityId() != cityId
            // Null ids are stored as empty strings.
            localStorageService.setCurrentCityId(cityId.orEmpty())
            localStorageService.setMonoCompanyInCityId(cityMonoCompanyId.orEmpty())
            isUserCityUpdated.value = (isCityChanged to !cityMonoCompanyId.isNullOrEmpty())
        }
    }

    fun clearFilters() {
        val intro = (viewState.value as? ViewState.Data)
        intro?.data?.let {
            val items: List<IntroCompositeModel> = it.filterIsInstance<IntroCompositeModel>()
            val introModels: List<ViewModel> = items.flatMap { item -> item.items }
            introModels.filterIsInstance<AddressFilterModel>()
                .forEach { address ->
                    address.isSelected = false
                }
            viewState.value = ViewState.Data(it)
        }
    }

    /**
     * Read straight from the repository, with no error handling.
     */
    suspend fun getSavedUserAddress(): UserAddress? = addressRepository.savedUserAddress()

    /**
     * Any exception from the lookup becomes null; a null cityId is sent as an empty string.
     */
    suspend fun getCenterCoordinatesOfCurrentCity(cityId: String?): Position? = try {
        addressRepository.getCenterCoordinatesOfCurrentCity(cityId.orEmpty())
    } catch (e: Exception) {
        null
    }

    suspend fun getAddressByLocation(
        latitude: Double,
        longitude: Double
    ): ReverseGeocodingResponse? = try {
        addressRepository
            .getAddressByLocation(
                CONFIG_API_KEY,
                latitude,
                longitude
            )
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the caller stops it instead of turning into a null result.
        throw e
    } catch (e: Exception) {
        null
    }

    /**
     * Reverse-geocodes point for the map pin: a failure comes back as ApiResult.Error, and the
     * answer to a point asked for before the latest one comes back as null, so a slow stale answer
     * never replaces a newer address.
     */
    fun loadReverseGeocodingAsync(point: Position): Deferred<ApiResult<ReverseGeocodingResponse>?> {
        // The number is taken before async starts, so the order of calls, not the order of
        // completion, decides which request is latest.
        val request = ++reverseGeocodingRequests
        return async {
            val result = try {
                ApiResult.Success(
                    addressRepository.getAddressByLocation(CONFIG_API_KEY, point.latitude, point.longitude)
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ApiResult.Error(e)
            }
            // For calls 1 then 2, if call 1 finishes after call 2 began, the counter reads 2 and
            // call 1 yields null.
            if (request == reverseGeocodingRequests) result else null
        }
    }

    /**
     * A city is treated as mono when a non-empty mono city id is stored.
     */
    suspend fun isMonoCity() = !localStorageService.getMonoCityId().isNullOrEmpty()

    suspend fun getMonoCityId() = localStorageService.getMonoCityId()

    /**
     * A missing id comes back as an empty string.
     */
    suspend fun getCurrentCityId() = localStorageService.getCurrentCityId().orEmpty()

    private suspend fun getCitiesList() = addressRepository.getCityList()
        .map { CityShortModel(it) }

    /**
     * Fetches the whole city list on each call; first throws NoSuchElementException when no city
     * has the given id.
     */
    suspend fun getCityById(cityId: String?) = getCitiesList().first { it.id == cityId }

    companion object {
        /**
         * Sent with every reverse geocoding request.
         */
        private const val CONFIG_API_KEY = "YOUR_API_KEY"
    }
}
