/*
 * Checks PriceHelper's cart totals against numbers worked out by hand, using small factories for
 * promotions, items, cart lines and companies. Each getPrices or getPricesWithPackage result is a
 * Pair: the total after promotions first, then the total before them. The cases cover promotions
 * limited by delivery type or schedule, package fees, combinable and gift promotions, and the
 * choice between promotions that treat modifiers differently.
 */
package live.dots.utils.helpers

import live.dots.model.cart.CartItem
import live.dots.model.company.Company
import live.dots.model.company.Schedule
import live.dots.model.item.Item
import live.dots.model.item.ItemPromotion
import live.dots.model.item.modifiers.Modifier
import live.dots.model.item.modifiers.ModifierGroup
import live.dots.ui.models.cart.CartItemModel
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class PriceHelperTest {

    /**
     * A 10 percent promotion of type 1 for delivery type 1 that lowers only the item's own price
     * and combines with nothing; the tests copy it and change one field at a time.
     */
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

    /**
     * The last argument decides whether a modifier counts: cheese adds 20 to a unit, and the 30 of
     * the unselected ham never appears in any total.
     */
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
        // Item a is 100 - 10 % = 90 plus 20 of cheese, so 110 a unit and 220 for two, against 240
        // at full price. Item b adds 50 to both totals, and c adds nothing at count 0, which gives
        // 270 and 290.
        assertEquals(Pair(270.0, 290.0), helper.getPrices(cart(promotion()), company(false), 1))
        // A promotion limited to another delivery type, or outside its hours, takes nothing off.
        assertEquals(Pair(290.0, 290.0), helper.getPrices(cart(promotion()), company(false), 2))
        // Schedule keeps its times in seconds. This entry runs from one to two hours from now, so
        // a promotion that is not always on is outside its hours.
        val now = System.currentTimeMillis() / 1000
        val laterToday = Schedule(0, "", now + 3600, "", now + 7200, true)
        assertEquals(Pair(290.0, 290.0), helper.getPrices(cart(promotion(false, listOf(laterToday))), company(false), 1))
    }

    @Test
    fun packagePricesCountOnlyWhenTheCompanyChargesForThem() {
        val helper = PriceHelper()
        val items = cart(promotion())
        // Item a's box of 5 counts once per unit, 2 x 5 = 10, and it is added to both totals; line
        // c adds no box because its count is 0.
        assertEquals(Pair(280.0, 300.0), helper.getPricesWithPackage(items, company(true), 1))
        assertEquals(10.0, helper.getPackagePrice(items, company(true), 1), 0.0)
        // Without a package fee (payForBox off, or CartViewModel's false) the totals are the item totals.
        assertEquals(Pair(270.0, 290.0), helper.getPricesWithPackage(items, company(true), 1, ignoreDiscounts = false))
        assertEquals(Pair(270.0, 290.0), helper.getPricesWithPackage(items, company(false), 1))
        assertEquals(0.0, helper.getPackagePrice(items, company(false), 1), 0.0)
    }

    @Test
    fun combinablePromotionsTakeEachDiscountOnceAndAGiftKeepsThePrice() {
        val helper = PriceHelper()
        // A combinable gift (type 3, no discount) alone takes nothing off.
        val gift = promotion().copy(id = "gift", discount = 0f, type = 3, combinableWithOtherDiscounts = true)
        assertEquals(Pair(100.0, 100.0), helper.getPrices(listOf(line(item("g", 100.0, 0.0, listOf(gift)), 1)), company(false), 1))

        // 10 % then a further combinable 5 % on the item only: 100 → 90 → 85.5, the modifiers at full price once.
        val further = promotion().copy(id = "p2", discount = 5f, combinableWithOtherDiscounts = true)
        val item = item("a", 100.0, 0.0, listOf(promotion(), further))
        // The second discount compounds on the first: 5 % of 90 is 4.5, so the item costs 85.5,
        // and with cheese at 20 the unit is 105.5 against 120.
        assertEquals(Pair(105.5, 120.0), helper.getPrices(listOf(line(item, 1, cheese)), company(false), 1))
        // The menu asks with no cart lines.
        assertEquals(85.5, PromotionScheduleHelper().getItemBasePromotionPrice(listOf(), item, true, 1), 0.001)

        // Combinable 10 % and 20 % on packaging: a 10 box costs 10 - 1 - 2.
        val box = listOf(10f, 20f).map {
            promotion().copy(id = "box$it", discount = it, combinableWithOtherDiscounts = true, applicableOnPackaging = true)
        }
        // Unlike the item's chain, both packaging discounts are taken from the full 10.
        // Compounding would give 7.2, and the exact 0.0 delta tells the two results apart.
        assertEquals(7.0, helper.getPackagePrice(listOf(line(item("p", 100.0, 10.0, box), 1)), company(true), 1), 0.0)
    }

    @Test
    fun theBestPromotionIsChosenWithTheModifiersEachLeaves() {
        // 100 with a 50 sauce: 20 off leaves 80 + 50, 20 % leaves 80 + 40, so the percent one applies.
        val sauce = Modifier("m3", "Sauce", null, 50.0, "g1", 1, 1, true)
        val promotions = listOf(
            promotion().copy(id = "amount", discount = 20f, discountType = "amount", applicableOnModifiers = true),
            promotion().copy(id = "percent", discount = 20f, applicableOnModifiers = true),
        )
        val item = item("d", 100.0, 0.0, promotions)
        item.modifiersGroups = listOf(ModifierGroup("g1", "Sauces", 1, listOf(sauce), 0, null, 0, null, null))
        // The base of 150 is 100 plus the full sauce, and 120 is the cheaper of the two results,
        // 130 and 120.
        assertEquals(Pair(120.0, 150.0), PriceHelper().getPrices(listOf(line(item, 1, sauce)), company(false), 1))
    }
}
