package live.dots.utils.helpers

import live.dots.model.cart.CartItem
import live.dots.model.company.Company
import live.dots.model.company.Schedule
import live.dots.model.item.Item
import live.dots.model.item.ItemPromotion
import live.dots.model.item.modifiers.Modifier
import live.dots.ui.models.cart.CartItemModel
import org.junit.Assert.assertEquals
import org.junit.Test

class PriceHelperTest {

    private fun promotion(alwaysOn: Boolean = true, schedule: List<Schedule> = emptyList()) = ItemPromotion(
        "p1", "-10%", null, "", null, null, alwaysOn, schedule, 10f, 1, "percent", 0.0,
        applicableOnModifiers = false, applicableOnPackaging = false, combinableWithOtherDiscounts = false,
        applicableOnAllItems = false, conditions = listOf("android"), orderTypes = null, deliveryTypes = listOf(1)
    )

    private fun item(id: String, price: Double, packagePrice: Double, promotions: List<ItemPromotion>?) = Item(
        id, id, id, true, "c1", null, null, null, null, price, null, 0.0, null, price, null, packagePrice, 1,
        emptyList(), emptyList(), promotions, null, null, null, emptyList()
    )

    private fun line(item: Item, count: Int, vararg modifiers: Modifier) =
        CartItemModel(CartItem("line-${item.id}", modifiers.toList(), count, item))

    private fun company(payForBox: Boolean) = Company(
        "c1", "Pizza", "pizza", null, 4.5, 0, false, 1, null, emptyList(), emptyList(), null, null,
        emptyList(), null, emptyList(), emptyList(), payForBox, 0.0, 0
    )

    private val cheese = Modifier("m1", "Cheese", null, 20.0, "g1", 1, 1, true)
    private val unselected = Modifier("m2", "Ham", null, 30.0, "g1", 1, 1, false)

    /** 2 x (100 + 20 of modifiers, 10% off the item only), 1 x 50 without promotion, and a line at 0. */
    private fun cart(promotion: ItemPromotion) = listOf(
        line(item("a", 100.0, 5.0, listOf(promotion)), 2, cheese, unselected),
        line(item("b", 50.0, 0.0, null), 1),
        line(item("c", 999.0, 9.0, null), 0),
    )

    @Test
    fun pricesApplyWorkingPromotionsOfTheDeliveryTypePerUnit() {
        val helper = PriceHelper()
        assertEquals(Pair(270.0, 290.0), helper.getPrices(cart(promotion()), company(false), 1))
        // A promotion limited to another delivery type, or outside its hours, takes nothing off.
        assertEquals(Pair(290.0, 290.0), helper.getPrices(cart(promotion()), company(false), 2))
        val now = System.currentTimeMillis() / 1000
        val laterToday = Schedule(0, "", now + 3600, "", now + 7200, true)
        assertEquals(Pair(290.0, 290.0), helper.getPrices(cart(promotion(false, listOf(laterToday))), company(false), 1))
    }

    @Test
    fun packagePricesCountOnlyWhenTheCompanyChargesForThem() {
        val helper = PriceHelper()
        val items = cart(promotion())
        assertEquals(Pair(280.0, 300.0), helper.getPricesWithPackage(items, company(true), 1))
        assertEquals(10.0, helper.getPackagePrice(items, company(true), 1), 0.0)
        // Without a package fee (payForBox off, or CartViewModel's false) the totals are the item totals.
        assertEquals(Pair(270.0, 290.0), helper.getPricesWithPackage(items, company(true), 1, ignoreDiscounts = false))
        assertEquals(Pair(270.0, 290.0), helper.getPricesWithPackage(items, company(false), 1))
        assertEquals(0.0, helper.getPackagePrice(items, company(false), 1), 0.0)
    }
}
