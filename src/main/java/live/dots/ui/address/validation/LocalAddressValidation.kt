/*
 * Checks that an address has its required text fields filled, and the address type decides which
 * fields are required. localValidate checks street, house, flat and stage in that order. It adds
 * an error model for each required field that is null, empty or whitespace.
 * getLocalValidateAddress then throws if any error was collected, or returns the same address
 * instance unchanged.
 */
package live.dots.ui.address.validation

import android.text.TextUtils
import live.dots.model.address.UserAddress

class LocalAddressValidation {

    /**
     * Collects every error before throwing, instead of stopping at the first one, so the caller
     * can flag all missing fields at once.
     */
    fun getLocalValidateAddress(addressFilledDataModel: UserAddress): UserAddress {
        val result = localValidate(addressFilledDataModel)
        if (result.validateErrorModels.isNotEmpty()) {
            throw AddressValidateException(result.validateErrorModels)
        }
        return result.userAddress
    }

    private fun localValidate(address: UserAddress): AddressLocalValidateResultModel {
        val validateErrorModels = mutableListOf<AddressValidateErrorModel>()
        val requiredFields = getRequiredFieldsByType(address.type)

        streetLocalValidate(address.street, requiredFields)?.let { validateErrorModels.add(it) }

        houseLocalValidate(address.house, requiredFields)?.let { validateErrorModels.add(it) }

        flatLocalValidate(address.flat, requiredFields)?.let { validateErrorModels.add(it) }

        stageLocalValidate(address.stage, requiredFields)?.let { validateErrorModels.add(it) }

        return AddressLocalValidateResultModel(address, validateErrorModels)
    }

    /**
     * The trim removes every char up to and including space, tabs and newlines among them. So
     * null, "" and "  \t" all count as empty. A filled value never yields an error, whether or not
     * the field is required.
     */
    private fun houseLocalValidate(house: String?, requiredFields: List<String>): AddressValidateErrorModel? =
        if (TextUtils.isEmpty(house?.trim { it <= ' ' })) {
            if (requiredFields.contains("house")) {
                AddressValidateErrorModel(AddressValidateErrorModel.Field.HOUSE)
            } else {
                null
            }
        } else {
            null
        }

    private fun flatLocalValidate(flat: String?, requiredFields: List<String>): AddressValidateErrorModel? =
        if (TextUtils.isEmpty(flat?.trim { it <= ' ' })) {
            if (requiredFields.contains("flat")) {
                AddressValidateErrorModel(AddressValidateErrorModel.Field.FLAT)
            } else {
                null
            }
        } else {
            null
        }

    private fun stageLocalValidate(stage: String?, requiredFields: List<String>): AddressValidateErrorModel? =
        if (TextUtils.isEmpty(stage?.trim { it <= ' ' })) {
            if (requiredFields.contains("stage")) {
                AddressValidateErrorModel(AddressValidateErrorModel.Field.STAGE)
            } else {
                null
            }
        } else {
            null
        }


    private fun streetLocalValidate(street: String?, requiredFields: List<String>): AddressValidateErrorModel? =
        if (TextUtils.isEmpty(street?.trim { it <= ' ' })) {
            if (requiredFields.contains("street")) {
                AddressValidateErrorModel(AddressValidateErrorModel.Field.STREET)
            } else {
                null
            }
        } else {
            null
        }

    /**
     * Street and house are required for every type. Types 0 and 2 also require flat and stage, and
     * type 3 drops house. For example, type 3 gives [street], type 1 gives [street, house] and
     * type 2 gives [street, house, flat, stage].
     */
    private fun getRequiredFieldsByType(type: Int): List<String> {
        val requiredFields = mutableListOf("street", "house")

        if (type == 0 || type == 2) {
            requiredFields.add("flat")
            requiredFields.add("stage")
        }

        if (type == 3) {
            requiredFields.remove("house")
        }

        return requiredFields
    }

}
