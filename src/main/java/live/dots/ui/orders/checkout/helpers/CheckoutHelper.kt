/*
 * Tells whether a delivery type code is served at a company address rather than at the user's, by
 * checking membership in a fixed set.
 */
package live.dots.ui.orders.checkout.helpers

/**
 * Rules on checkout delivery types: 0 delivery to the house and 1 to the door go to the user's
 * address; 2 pickup, 3 in the restaurant, 4 to a table and 5 to a room are served at one of the
 * company's addresses.
 */
object CheckoutHelper {

    /**
     * Any code outside this set counts as delivery. For example, 4 gives true, while 1 and -1 give
     * false.
     */
    private val companyAddressDeliveryTypes = setOf(2, 3, 4, 5)

    /**
     * True for the types served at a company address, for which the order carries the chosen
     * company address; false for deliveries and for no type chosen (-1).
     */
    fun isDeliveryTypeKindOfTakeaway(type: Int): Boolean = type in companyAddressDeliveryTypes
}
