/*
 * Checks CartRepository over the Room cart DAO and the test API. The same item with the same
 * modifiers merges into one line, while different modifiers start a new line. Zero-count lines are
 * purged on request, and clearing the cart resets the stored cart id. Cart info is checked against
 * a company's minimum order and item availability. cartItem and httpCode come from
 * RepositoryTestBase.
 */
package live.dots.repository

import kotlinx.coroutines.runBlocking
import live.dots.model.item.modifiers.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CartRepositoryTest : RepositoryTestBase() {

    private val repository by lazy { CartRepository(gson, db.cartItemDao(), api, storage) }

    private val cheese = Modifier("extra-cheese", "Extra cheese", null, 25.0, "pr-extras", 1, 1, true)

    @Test
    fun addingTheSameItemTwiceMergesIntoOneLine() = runBlocking {
        // Only the item of cartItem is used; counts are passed to addItemToCart instead.
        val margherita = cartItem("margherita", 0).item
        repository.addItemToCart(emptyList(), 1, margherita)
        repository.addItemToCart(emptyList(), 2, margherita)
        // The id-only overload adds one more: 1 + 2 + 1 = 4 on the single line, and a non-zero
        // cart id has been stored.
        repository.addItemToCart(emptyList(), "margherita")
        assertEquals(1, repository.countOfItemsInCart())
        assertEquals(4, repository.cartItems().single().count)
        assertNotEquals(0L, storage.getCartId())

        // Cheese starts a separate margherita line, so lines are told apart by item and modifiers;
        // the counts become 4, 1, 1.
        repository.addItemToCart(listOf(cheese), 1, margherita)
        repository.addItemToCart(emptyList(), 1, cartItem("lemonade", 0).item)
        assertEquals(listOf(4, 1, 1), repository.cartItems().map { it.count })
        // After deleting lemonade and purging zero-count lines, only the two margherita lines
        // remain.
        repository.deleteItemFromCart(emptyList(), "lemonade")
        repository.deleteItemsWithZeroCountInCart()
        assertEquals(listOf("margherita", "margherita"), repository.cartItems().map { it.item.id })

        assertFalse(repository.checkIfCartHasWeightItems())
        repository.clearCart()
        // clearCart empties the rows and resets the stored cart id to 0.
        assertEquals(0 to 0L, repository.countOfItemsInCart() to storage.getCartId())
        repository.addItemToCart(emptyList(), 1, cartItem("salmon-sashimi", 0).item) // sold by weight
        assertTrue(repository.checkIfCartHasWeightItems())
    }

    @Test
    fun cartInfoIsPricedFromTheItemsAndCounts() = runBlocking {
        val small = repository.getCartInfo("pizza-roma", listOf(cartItem("lemonade", 1)))
        assertEquals("Pizza Roma", small.companyName)
        assertEquals(500.0, small.minPriceForFreeDelivery!!, 0.0)
        assertTrue(small.cartMessagesPopup!!.messages.single().startsWith("The minimum order"))

        // Three lemonades clear the minimum that one does not, so no popup is returned.
        assertNull(repository.getCartInfo("pizza-roma", listOf(cartItem("lemonade", 3))).cartMessagesPopup)
        // Sushi Wave's minimum is 250: one roll (210) is short of it, three wasabi (15 each) make it up.
        val roll = cartItem("vegan-roll", 1)
        assertTrue(repository.getCartInfo("sushi-wave", listOf(roll)).cartMessagesPopup != null)
        roll.modifiers = listOf(Modifier("wasabi", "Wasabi", null, 15.0, "sw-sauce", 1, 3, true))
        assertNull(repository.getCartInfo("sushi-wave", listOf(roll)).cartMessagesPopup)
        // Only the unavailable item produces a message; the available margherita adds none.
        val unavailable = repository.getCartInfo("pizza-roma", listOf(cartItem("margherita", 1), cartItem("seasonal-pizza", 1)))
        assertEquals(listOf("Truffle (seasonal) is not available now."), unavailable.cartMessagesPopup!!.messages)
    }

    @Test
    fun cartInfoOfAnUnknownCompanyIsNotFound() {
        // An unknown company makes getCartInfo fail with 404.
        assertEquals(404, httpCode { repository.getCartInfo("no-such-company", listOf(cartItem("lemonade", 1))) })
    }
}
