/*
 * Checks which delivery type codes from -1 to 6 CheckoutHelper counts as takeaway, meaning served
 * at the company's address.
 */
package live.dots.ui.orders.checkout.helpers

import org.junit.Assert.assertEquals
import org.junit.Test

class CheckoutHelperTest {

    @Test
    fun onlyTypesServedAtTheCompanyCarryTheCompanyAddress() {
        // 0 to the house and 1 to the door go to the user's address; -1 is no type chosen yet.
        val takeaway = (-1..6).filter { CheckoutHelper.isDeliveryTypeKindOfTakeaway(it) }
        // 2 pickup, 3 in the restaurant, 4 to a table, 5 to a room.
        assertEquals(listOf(2, 3, 4, 5), takeaway)
    }
}
