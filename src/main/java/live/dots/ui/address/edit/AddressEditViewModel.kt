/*
 * Backs the address edit screen. It logs a view event on creation, loads address types for the
 * stored current city, and deletes or updates an address through the interactor. Delete and update
 * each set viewState to Loading and then to Success. A failed delete sets Error, while a failed
 * update goes to handleAddressValidateError.
 */
package live.dots.ui.address.edit

import android.app.Application
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.address.UserAddress
import live.dots.repository.AddressRepository
import live.dots.ui.address.base.BaseAddressViewModel
import live.dots.ui.address.validation.AddressDetailsInteractor
import live.dots.ui.common.ViewState

@HiltViewModel
class AddressEditViewModel @Inject constructor(
    private val addressInteractor: AddressDetailsInteractor,
    private val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
    application: Application,
    private val analyticManager: AnalyticManager
) : BaseAddressViewModel(addressInteractor, localStorageService, addressRepository, application) {

    init {
        analyticManager.logEvent(AnalyticEvent.ViewUserAddressDetail)
    }

    fun getUserAddressTypes(type: Int) = launch {
        getAddressTypes(localStorageService.getCurrentCityId(), type)
    }

    fun deleteAddress(addressId: String) = launch {
        try {
            viewState.value = ViewState.Loading
            addressInteractor.deleteAddress(addressId = addressId)
            analyticManager.logEvent(AnalyticEvent.DeleteUserAddress)
            // Success is set only after both the delete and the analytics call return. An
            // exception from either one skips this line and reaches the catch.
            viewState.value = ViewState.Success
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    fun updateAddress(address: UserAddress) = launch {
        try {
            viewState.value = ViewState.Loading
            val id = address.id ?: ""
            // coroutineScope returns only once the async child has finished. A validation
            // exception is rethrown here, so updateAddress is never called with an unvalidated
            // address.
            val validAddress = coroutineScope {
                async {
                    // cityId!! throws when cityId is null. The catch below handles that exception
                    // the same way as a validation failure.
                    addressInteractor.validateAddress(address, cityId!!)
                }
            }
            addressInteractor.updateAddress(userAddressId = id, userAddress = validAddress.await())
            viewState.value = ViewState.Success
        } catch (e: Exception) {
            handleAddressValidateError(e)
        }
    }
}
