/*
 * Passes each address through local required-field checks before create, update and validate reach
 * the repository. A missing field throws AddressValidateException, so the repository is never
 * called. Save, delete and the city lookup go straight to the repository.
 */
package live.dots.ui.address.validation

import live.dots.model.address.UserAddress
import live.dots.repository.AddressRepository
import live.dots.ui.models.city.CityShortModel

class AddressDetailsInteractor(
    private val addressRepository: AddressRepository
) {

    private val localAddressValidation: LocalAddressValidation = LocalAddressValidation()

    suspend fun createAddress(userAddress: UserAddress): UserAddress =
        addressRepository.createAddress(localAddressValidation.getLocalValidateAddress(userAddress))

    suspend fun updateAddress(userAddressId: String, userAddress: UserAddress) =
        addressRepository.updateAddress(userAddressId, localAddressValidation.getLocalValidateAddress(userAddress))

    /**
     * The cityId goes to the repository unchanged, and only the address is checked locally. The
     * repository's returned address is passed back to the caller.
     */
    suspend fun validateAddress(userAddress: UserAddress, cityId: String?): UserAddress =
        addressRepository.validateAddress(cityId, localAddressValidation.getLocalValidateAddress(userAddress))

    suspend fun saveValidateAddress(address: UserAddress) = addressRepository.saveUserAddress(address)

    suspend fun deleteAddress(addressId: String) = addressRepository.deleteAddress(addressId)

    private suspend fun getCitiesList(): List<CityShortModel> = addressRepository.getCityList().map { CityShortModel(it) }

    /**
     * Loads and maps the whole city list on every call, then takes the first entry whose id equals
     * cityId.
     */
    suspend fun getCityById(cityId: String): CityShortModel? = getCitiesList().first { it.id == cityId }
}
