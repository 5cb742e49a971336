/*
 * Validates a manually edited address, saves it, updates the stored current city and mono-company
 * id, and then publishes an AddressNavigationState that describes city status, position validity
 * and delivery zone so the screen can choose where to go next. validateUserAddress runs the
 * validation and hands the result to handleAddressValidate, which runs in its own coroutine.
 * viewState stays Loading until that coroutine sets Success or an error handler runs. cityId,
 * viewState and handleAddressValidateError are inherited from BaseAddressViewModel.
 */
package live.dots.ui.address.manual

import android.app.Application
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.address.UserAddress
import live.dots.repository.AddressRepository
import live.dots.ui.address.AddressNavigationState
import live.dots.ui.address.base.BaseAddressViewModel
import live.dots.ui.address.validation.AddressDetailsInteractor
import live.dots.ui.city.CityListFragment.Companion.CITY_STATUS_ACTIVE
import live.dots.ui.common.ViewState
import live.dots.ui.models.city.CityShortModel

@HiltViewModel
class ManualEditAddressViewModel @Inject constructor(
    private val addressInteractor: AddressDetailsInteractor,
    private val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
    application: Application
) : BaseAddressViewModel(
    addressInteractor,
    localStorageService,
    addressRepository,
    application
) {

    /**
     * Null until the first validated address has been processed, and each later outcome replaces
     * the previous one.
     */
    val addressNavigationState = MutableStateFlow<AddressNavigationState?>(null)

    fun validateUserAddress(address: UserAddress, cityMonoCompanyId: String?, isZoningActive: Boolean) = launch {
        try {
            viewState.value = ViewState.Loading
            // With zoning active no city is passed, so the interactor finds the city itself.
            // Otherwise the current cityId is passed in.
            val updatedAddress = addressInteractor.validateAddress(address, if(isZoningActive) null else cityId)
            // Overwriting cityId here means handleAddressValidate compares against this address's
            // city in both of its branches, unless cityId changes before that coroutine runs.
            cityId = updatedAddress.cityId
            // handleAddressValidate sets Success once its save and navigation steps finish, and
            // handles its own errors.
            handleAddressValidate(updatedAddress, cityMonoCompanyId)
        } catch (e: Exception) {
            handleAddressValidateError(e)
        }
    }

    private fun handleAddressValidate(address: UserAddress, cityMonoCompanyId: String?) = launch {
        try {
            addressInteractor.saveValidateAddress(address)
            // A null id is stored as "", which AddressListViewModel reads as not a mono-company
            // city.
            localStorageService.setMonoCompanyInCityId(cityMonoCompanyId ?: "")
            val oldCityId = localStorageService.getCurrentCityId()
            val isCityChanged: Boolean
            if (cityId == null) { // use cityId from address
                // For example, a stored city of "5" and an address city of "7" make isCityChanged
                // true, and "7" then becomes the current city.
                isCityChanged = oldCityId != address.cityId
                localStorageService.setCurrentCityId(address.cityId ?: "")
            } else { // use the stored cityId
                isCityChanged = oldCityId != cityId
                localStorageService.setCurrentCityId(cityId!!)
            }
            when {
                address.cityId == null -> addressNavigationState.value = AddressNavigationState(
                    isCityOnPause = true,
                    isCityIdFound = false,
                    isPositionValid = false,
                    isInDeliveryZone = false,
                    isUserCityUpdated = isCityChanged
                )

                // getCityById asserts a non-null result, so an unknown city throws and ends in the
                // catch below without setting Success.
                getCityById(address.cityId!!).status != CITY_STATUS_ACTIVE -> addressNavigationState.value =
                    AddressNavigationState(
                        isCityOnPause = true,
                        isCityIdFound = true,
                        isPositionValid = false,
                        isInDeliveryZone = false,
                        isUserCityUpdated = isCityChanged
                    )

                // The position counts as valid here, and whether it falls in the delivery zone
                // follows inCityPolygon.
                address.position != null -> {
                    if (!address.inCityPolygon) {
                        addressNavigationState.value = AddressNavigationState(
                            isCityOnPause = false,
                            isCityIdFound = true,
                            isPositionValid = true,
                            isInDeliveryZone = false,
                            isUserCityUpdated = isCityChanged
                        )
                    } else {
                        addressNavigationState.value = AddressNavigationState(
                            isCityOnPause = false,
                            isCityIdFound = true,
                            isPositionValid = true,
                            isInDeliveryZone = true,
                            isUserCityUpdated = isCityChanged
                        )
                    }
                }

                else -> {
                    // This stores the address city again as the current city, even if the branch
                    // above stored cityId.
                    localStorageService.setCurrentCityId(address.cityId ?: "")
                    addressNavigationState.value = AddressNavigationState(
                        isCityOnPause = false,
                        isCityIdFound = true,
                        isPositionValid = false,
                        isInDeliveryZone = false,
                        isUserCityUpdated = isCityChanged
                    )
                }
            }
            // Success is set only after the navigation state, so an observer that sees Success can
            // read the outcome.
            viewState.value = ViewState.Success
        } catch (e: Exception) {
            // Failures while saving, reading storage or looking up the city go to the same handler
            // as validation failures.
            handleAddressValidateError(e)
        }
    }

    private suspend fun getCityById(cityId: String) : CityShortModel = addressInteractor.getCityById(cityId)!!

}
