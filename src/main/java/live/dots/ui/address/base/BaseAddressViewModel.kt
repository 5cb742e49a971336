/*
 * Backs the address screens. It builds a selectable list of address types, validates an entered
 * address, and then either saves it locally or creates it, reporting progress and results through
 * flows. getAddressTypes must run before validateOrCreateAddress, because it records the cityId
 * that validation reads. Validation failures become per-field actions on errorAction while
 * viewState returns to Idle, and other failures become ViewState.Error. A successful address is
 * placed in newAddress alongside ViewState.Success.
 */
package live.dots.ui.address.base

import android.app.Application
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.address.UserAddress
import live.dots.repository.AddressRepository
import live.dots.ui.address.validation.AddressDetailsInteractor
import live.dots.ui.address.validation.AddressValidateAction
import live.dots.ui.address.validation.AddressValidateErrorModel
import live.dots.ui.address.validation.AddressValidateException
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.models.filters.TypesFilterModel
import live.dots.ui.models.intro.IntroCompositeModel
import live.dots.utils.getAddressTypesList
import live.dots.utils.helpers.LanguageHelper

@HiltViewModel
open class BaseAddressViewModel @Inject constructor(
    private val addressInteractor: AddressDetailsInteractor,
    private val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
    private val application: Application
) : CoroutineViewModel() {

    /**
     * Screen state written by the type-list and address actions; the type list is published as one
     * IntroCompositeModel wrapping every type.
     */
    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)
    /**
     * Each failed validation's errors, emitted once: a state flow set and reset at once loses them
     * (a collector on the main thread only ever saw the reset).
     */
    val errorAction = MutableSharedFlow<List<AddressValidateAction>?>(extraBufferCapacity = 1)
    /**
     * Holds the last address that passed validation; null until one does.
     */
    val newAddress = MutableStateFlow<UserAddress?>(null)

    /**
     * Set by getAddressTypes and read with !! during validation; if it is still null, the
     * resulting exception is caught and shown as ViewState.Error.
     */
    var cityId: String? = null
    /**
     * Mutable models: onTypeFilterClicked changes their isSelected flags in place and republishes
     * the same list.
     */
    var addressTypes = listOf<TypesFilterModel>()
    var cityName = MutableStateFlow<String?>(null)
    /**
     * Null until init has read the stored zoning flag; getCurrentCityName refreshes it.
     */
    var isZoningActive = MutableStateFlow<Boolean?>(null)

    init {
        launch {
            isZoningActive.value = localStorageService.getIsCompaniesZoningActive()
        }
    }

    fun handleAddressValidateError(throwable: Throwable) {
        when (throwable) {
            is AddressValidateException -> {
                val validateErrorList: List<AddressValidateErrorModel> =
                    throwable.validateErrorList

                // Maps each invalid field to its EMPTY_ action, keeping one action per error in
                // the same order; tryEmit does not suspend, so this plain function can call it.
                errorAction.tryEmit(validateErrorList.map { addressValidateModel ->
                    when (addressValidateModel.field) {
                        AddressValidateErrorModel.Field.CITY -> AddressValidateAction.EMPTY_CITY
                        AddressValidateErrorModel.Field.STREET -> AddressValidateAction.EMPTY_STREET
                        AddressValidateErrorModel.Field.HOUSE -> AddressValidateAction.EMPTY_HOUSE
                        AddressValidateErrorModel.Field.FLAT -> AddressValidateAction.EMPTY_FLAT
                        AddressValidateErrorModel.Field.STAGE -> AddressValidateAction.EMPTY_STAGE
                    }
                })

                // Idle rather than Error, so the screen shows field errors instead of a general
                // failure.
                viewState.value = ViewState.Idle
            }
            else -> {
                viewState.value = ViewState.Error(throwable as Exception)
            }
        }
    }

    fun onTypeFilterClicked(id: Int) = launch {
        // Single selection: only the type whose id equals id ends up selected, so id 2 over ids 1,
        // 2, 3 leaves just 2 selected, and an unmatched id clears all.
        addressTypes.forEach { addressTypesModel ->
            addressTypesModel.isSelected = addressTypesModel.id == id
        }
        viewState.value =
            ViewState.Data(
                listOf(
                    IntroCompositeModel(
                        addressTypes
                    )
                )
            )
    }

    /**
     * Stores cityId and rebuilds the type list from resources in the current language; addressType
     * picks the type selected first, 0 by default.
     */
    fun getAddressTypes(cityId: String?, addressType: Int = 0): Job = launch {
        try {
            viewState.value = ViewState.Loading
            this@BaseAddressViewModel.cityId = cityId

            addressTypes =
                getAddressTypesList(LanguageHelper.setResources(application.applicationContext))
            viewState.value = ViewState.Data(
                listOf(IntroCompositeModel(addressTypes))
            )
            // Launches its own coroutine, so the unselected list published just above is soon
            // replaced by the one with the selection.
            onTypeFilterClicked(addressType)
        } catch (t: Exception){
            viewState.value = ViewState.Error(t)
        }
    }

    fun validateOrCreateAddress(
        address: UserAddress,
        needDelay: Boolean = false
    ): Job = launch {
        // Guests only get the address validated and saved locally; logged-in users get it
        // validated and then created through the interactor.
        if (!localStorageService.isUserLoggedIn()) validateAddress(address, needDelay)
        else createAddress(address, needDelay)
    }

    private fun createAddress(address: UserAddress, needDelay: Boolean): Job =
        launch {
            try {
                viewState.value = ViewState.Loading

                // coroutineScope waits for the async block, so a validation exception surfaces
                // here and reaches the catch below; awaiting twice yields the same validated
                // address.
                val async = coroutineScope {
                    async {
                        addressInteractor.validateAddress(address, cityId!!)
                    }
                }
                addressInteractor.createAddress(async.await())
                newAddress.value = async.await()
                viewState.value = ViewState.Success
            } catch (throwable: Exception) {
                handleAddressValidateError(throwable)
            }
        }

    private fun validateAddress(address: UserAddress, needDelay: Boolean): Job =
        launch {
            try {
                viewState.value = ViewState.Loading

                val userAddress = addressInteractor.validateAddress(address, cityId!!)

                // Saved locally for a guest instead of being created.
                addressInteractor.saveValidateAddress(userAddress)
                newAddress.value = userAddress
                viewState.value = ViewState.Success
            } catch (throwable: Exception) {
                handleAddressValidateError(throwable)
            }
        }

    fun getCurrentCityName() = launch {
        // Re-reads the current city and zoning flag from local storage, then publishes the city's
        // name once the repository has loaded and stored it.
        val cityId = localStorageService.getCurrentCityId()
        val city = application.let { addressRepository.getCityAndSaveToDatabase(cityId ?: "") }
        isZoningActive.value = localStorageService.getIsCompaniesZoningActive()
        cityName.value = city.name
    }
}
