/*
 * Pairs an address with the field errors found for it. An empty list means every required field
 * was filled.
 */
package live.dots.ui.address.validation

import live.dots.model.address.UserAddress

class AddressLocalValidateResultModel(val userAddress: UserAddress, val validateErrorModels: MutableList<AddressValidateErrorModel>) {

    override fun toString(): String = "LocalValidateResultModel{" +
            "userAddress=" + userAddress +
            ", validateErrorModels=" + validateErrorModels +
            '}'

}
