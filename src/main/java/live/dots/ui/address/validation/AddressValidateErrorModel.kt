/*
 * Names one of five form fields that failed validation. toString gives, for example,
 * AddressValidateErrorModel{field=STREET}.
 */
package live.dots.ui.address.validation

/**
 * One required address field that was left empty.
 */
class AddressValidateErrorModel(val field: Field) {

    enum class Field { CITY, STREET, HOUSE, FLAT, STAGE }

    override fun toString(): String = "AddressValidateErrorModel{field=$field}"
}
