/*
 * Carries the field errors found by local address checks out to the caller.
 */
package live.dots.ui.address.validation

class AddressValidateException(val validateErrorList: List<AddressValidateErrorModel>) : RuntimeException()
