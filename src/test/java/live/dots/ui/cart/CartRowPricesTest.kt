/*
 * Checks PromotionScheduleHelper.cartRowPrices, which turns one cart row into its shown price and,
 * only when that is lower, the struck-through price before promotions. Rows are built from the
 * Item and Modifier constructors with positional arguments. Every call reads the same three-row
 * cart with false as the third argument. The last argument is the delivery type that the
 * promotion's deliveryTypes must contain.
 */
package live.dots.ui.cart

import live.dots.model.cart.CartItem
import live.dots.model.item.Item
import live.dots.model.item.ItemPromotion
import live.dots.model.item.modifiers.Modifier
import live.dots.ui.models.cart.CartItemModel
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class CartRowPricesTest {

    /** 10% off the item only, for delivery type 1. */
    private val tenPercent = ItemPromotion(
        "p1", "-10%", null, "", null, null, true, emptyList(), 10f, 1, "percent", 0.0,
        applicableOnModifiers = false, applicableOnPackaging = false, combinableWithOtherDiscounts = false,
        applicableOnAllItems = false, conditions = listOf("android"), orderTypes = null, deliveryTypes = listOf(1)
    )

    /**
     * The id fills the first three positions and the price fills two of them; every other
     * positional value is the same for all items.
     */
    private fun item(id: String, price: Double, promotions: List<ItemPromotion>?) = Item(
        id, id, id, true, "c1", null, null, null, null, price, null, 0.0, null, price, null, 5.0, 1,
        emptyList(), emptyList(), promotions, null, null, null, emptyList()
    )

    private fun row(item: Item, count: Int, vararg modifiers: Modifier) =
        CartItemModel(CartItem("line-${item.id}", modifiers.toList(), count, item))

    /**
     * A single cheese modifier adds 20.0 to each unit of the pizza, which gives the 220 and 240
     * totals.
     */
    private val cheese = Modifier("m1", "Cheese", null, 20.0, "g1", 1, 1, true)

    private val pizza = row(item("a", 100.0, listOf(tenPercent)), 2, cheese)
    private val soup = row(item("b", 50.0, null), 1)
    /**
     * This row keeps a high price to show that a count of 0 sets its total regardless of price.
     */
    private val removed = row(item("c", 999.0, null), 0)
    private val cart = listOf(pizza, soup, removed)

    @Test
    fun aRowShowsItsCountsPriceAndStrikesThePriceBeforePromotionsOnlyWhenLower() {
        val helper = PromotionScheduleHelper()
        // 2 x (90 after 10% + 20 of cheese) against 2 x (100 + 20); package prices stay out.
        assertEquals(CartRowPrices(220.0, 240.0), helper.cartRowPrices(pizza, cart, false, 1))
        assertEquals(CartRowPrices(50.0, null), helper.cartRowPrices(soup, cart, false, 1))
        // A row brought down to 0 costs nothing.
        assertEquals(CartRowPrices(0.0, null), helper.cartRowPrices(removed, cart, false, 1))
    }

    @Test
    fun aPromotionOfAnotherDeliveryTypeLeavesTheFullPrice() {
        val helper = PromotionScheduleHelper()
        // With delivery type 2, and with -1, the promotion limited to type 1 does not apply, so
        // the full 2 x 120 is shown and nothing is struck.
        assertEquals(CartRowPrices(240.0, null), helper.cartRowPrices(pizza, cart, false, 2))
        assertEquals(CartRowPrices(240.0, null), helper.cartRowPrices(pizza, cart, false, -1))
    }
}
