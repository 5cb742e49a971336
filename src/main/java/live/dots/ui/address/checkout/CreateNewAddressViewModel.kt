/*
 * The view model behind the checkout address form. It reuses BaseAddressViewModel for validation
 * and creation, and adds only the loading of address types for the stored current city.
 */
package live.dots.ui.address.checkout

import android.app.Application
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.repository.AddressRepository
import live.dots.ui.address.base.BaseAddressViewModel
import live.dots.ui.address.validation.AddressDetailsInteractor

/**
 * The address form opened from the checkout: a new address of the current city is validated and
 * (for a logged-in user) created; the result goes back to the checkout.
 */
@HiltViewModel
class CreateNewAddressViewModel @Inject constructor(
    addressInteractor: AddressDetailsInteractor,
    private val localStorageService: LocalStorageService,
    addressRepository: AddressRepository,
    application: Application
) : BaseAddressViewModel(addressInteractor, localStorageService, addressRepository, application) {

    fun getUserAddressTypes() = launch {
        // The city id comes from local storage at call time, not from the form.
        getAddressTypes(localStorageService.getCurrentCityId())
    }
}
