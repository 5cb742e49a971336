/*
 * Names one case for each empty address field: city, street, house, stage and flat.
 */
package live.dots.ui.address.validation

sealed class AddressValidateAction {
    object EMPTY_CITY : AddressValidateAction()
    object EMPTY_STREET : AddressValidateAction()
    object EMPTY_HOUSE : AddressValidateAction()

    object EMPTY_STAGE : AddressValidateAction()
    object EMPTY_FLAT : AddressValidateAction()
}
