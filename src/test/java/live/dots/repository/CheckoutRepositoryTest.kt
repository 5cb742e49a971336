/*
 * Checks CheckoutRepository. For a signed-in user with a saved address, checkout info lists
 * delivery types, addresses, cashback and phone settings. Promo codes are applied to prices. A
 * created order then appears among the active orders, and bad orders are refused with 422.
 * checkout builds the request from a company, item-count pairs and optional fields.
 */
package live.dots.repository

import kotlinx.coroutines.runBlocking
import live.dots.model.address.Position
import live.dots.model.address.UserAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckoutRepositoryTest : RepositoryTestBase() {

    private val repository by lazy { CheckoutRepository(api, storage) }

    @Test
    fun checkoutInfoComesWithTheDeliveryTypesForTheSavedAddress() = runBlocking {
        // Sign-in, the current company and a saved address must all be in place before
        // getCheckoutInfo.
        signIn()
        storage.setCurrentCompanyId("pizza-roma")
        addressRepository().saveUserAddress(UserAddress(cityName = "Kyiv", street = "Khreshchatyk St", house = "22", position = Position(50.4474, 30.5226)))
        val info = repository.getCheckoutInfo()
        assertEquals(listOf(0, 1, 2, 4), info.deliveryTypes.map { it.type })
        assertEquals(listOf("addr-1"), info.userAddresses.map { it.id })
        assertEquals(120.0, info.userAvailableCashbackBalance, 0.0)
        // Loading checkout info also writes the phone mask and the digit count to storage.
        assertEquals("+38 (###) ###-##-##" to 12, storage.getPhoneMask() to storage.getPhoneDigitsCount())

        // Far outside every delivery zone only the non-delivery types are left.
        assertEquals(listOf(2, 4), repository.getDeliveryTypes("pizza-roma", 46.48f, 30.72f).map { it.type })
    }

    @Test
    fun pricesTakeThePromoCodeOff() = runBlocking {
        // One Philadelphia roll (320) for pickup: no packaging, no delivery price.
        assertEquals(320.0, repository.getCheckoutPrices(checkout("sushi-wave", "philadelphia" to 1)).totalPrice, 0.001)
        // DOTS10 takes 10% off 320, giving a total of 288 and a discount of 32; MINUS50 takes a
        // flat 50, giving 270.
        val percent = repository.getCheckoutPrices(checkout("sushi-wave", "philadelphia" to 1, promoCode = "DOTS10"))
        assertTrue(percent.isPromocodeApplied)
        assertEquals(288.0 to 32.0, percent.totalPrice to percent.totalPromoDiscountsAmount)
        assertEquals(270.0, repository.getCheckoutPrices(checkout("sushi-wave", "philadelphia" to 1, promoCode = "MINUS50")).totalPrice, 0.001)

        // With an unknown code, validateCheckoutPrices still returns: the code is marked as not
        // applied and one popup of type promocode is added.
        val unknown = repository.validateCheckoutPrices(checkout("sushi-wave", "philadelphia" to 1, promoCode = "NOPE"))
        assertFalse(unknown.isPromocodeApplied)
        assertEquals(listOf("promocode"), unknown.popups.map { it.type })
    }

    @Test
    fun createdOrderAppearsInTheActiveOrders() = runBlocking {
        signIn()
        val order = repository.createOrder(checkout("pizza-roma", "margherita" to 1, deliveryType = 0, userAddressId = "addr-1"))
        // A separate OrderRepository over the same API sees the new order, so the order is kept on
        // the service side and not only returned.
        val active = OrderRepository(api, db.cartItemDao(), db.orderReviewDao(), storage).getActiveOrders()
        assertEquals(listOf(order.id), active.map { it.id })
        // Online payment data is fetched by the new order's id.
        assertEquals(order.id, repository.getOnlinePaymentData(order.id).id)
    }

    @Test
    fun anOrderWithoutANameOrFromAClosedCompanyIsRefused() {
        // A null user name is refused with 422, and so is a delivery order from night-burger.
        assertEquals(422, httpCode { repository.createOrder(checkout("pizza-roma", "lemonade" to 3, userName = null)) })
        assertEquals(422, httpCode { repository.createOrder(checkout("night-burger", "classic-burger" to 1, deliveryType = 0)) })
    }
}
