/*
 * Checks the DTO-to-model mappers. Modifier groups take their initial counts and selection from
 * the server defaults or from the group type. A cart item survives the trip through its database
 * entity. Review, user-state and category-filter DTOs map onto the fields the screens use. DTOs
 * are built positionally, and only the mapped fields named in each assertion are compared.
 */
package live.dots.mapper

import live.dots.dto.city.CategoryFilterDto
import live.dots.dto.item.ItemDto
import live.dots.dto.item.NutrientDto
import live.dots.dto.item.modifiers.ModifierDto
import live.dots.dto.item.modifiers.ModifierGroupDto
import live.dots.dto.order.OrderReviewDto
import live.dots.dto.order.ReviewItemDto
import live.dots.dto.profile.UserStateDto
import live.dots.model.cart.CartItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MapperTest {

    /**
     * Builds group g1 of the given type; the other constructor values stay fixed, so only the
     * type, defaults and modifiers vary between cases.
     */
    private fun group(type: Int, defaults: List<String>?, vararg modifiers: ModifierDto) =
        ModifierGroupDto("g1", "Sauce", type, modifiers.toList(), defaults, 1, 3, 2, 4)

    private fun modifier(id: String, count: Int? = null) = ModifierDto(id, "Modifier $id", null, 10.0, count)

    @Test
    fun modifierGroupSelectsItsDefaultsOrTheFirstModifierOfASingleChoiceGroup() {
        // With defaults [b], b gets count 1 and is selected, while a's server count of 2 drops to
        // 0, so defaults override server counts.
        val withDefaults = group(1, listOf("b"), modifier("a", count = 2), modifier("b")).toModel()
        assertEquals(listOf(0, 1), withDefaults.modifiers.map { it.count })
        assertEquals(listOf(false, true), withDefaults.modifiers.map { it.isSelected })
        assertEquals(2, withDefaults.modifiersLayout)
        assertTrue(withDefaults.modifiers.all { it.modifiersGroupId == "g1" && it.type == 1 })

        // A type 0 group with no defaults starts its first modifier selected with count 1 and the
        // rest at 0.
        val singleChoice = group(0, null, modifier("a"), modifier("b")).toModel()
        assertEquals(listOf(1, 0), singleChoice.modifiers.map { it.count })
        assertEquals(listOf(true, false), singleChoice.modifiers.map { it.isSelected })

        // An empty default list on a type 1 group keeps the server counts: a stays at 3, and b's
        // null becomes 0.
        val serverCounts = group(1, emptyList(), modifier("a", count = 3), modifier("b")).toModel()
        assertEquals(listOf(3, 0), serverCounts.modifiers.map { it.count })
    }

    @Test
    fun cartItemKeepsTheItemFieldsTheUiReadsThroughTheDatabaseEntity() {
        val item = ItemDto(
            "i1", "Pizza", "pizza", true, "c1", "Thin", null, "img.png", "30 cm", 120.0, 5.0, 2,
            null, emptyList(), "New", "Per 100 g", listOf(NutrientDto("Fat", "10", "30")), listOf("vegan")
        ).toModel(promotions = emptyList())
        // The cart line has no modifiers, so basePriceWithModifiers comes back equal to the item's
        // 120.0 price, as asserted below.
        val cartItem = CartItem("cart-1", null, 2, item)

        val entity = cartItem.toDataModel()
        assertEquals("i1", entity.item.itemId)
        assertEquals("img.png", entity.item.imgUrl)

        val restored = entity.toModel()
        // Equality means no CartItem field is lost or altered on the way through the entity.
        assertEquals(cartItem, restored)
        assertEquals(120.0, restored.item.basePriceWithModifiers, 0.0)
        // modifierGroupsIds comes back as an empty list, not null.
        assertEquals(emptyList<String>(), restored.item.modifierGroupsIds)
    }

    @Test
    fun reviewsStateAndFiltersGetTheNamesTheUiReads() {
        // A null courier review hides the courier rating, and a null company comment maps to an
        // empty string; a courier review with all-null fields still shows the rating.
        val withoutCourier = OrderReviewDto("r1", ReviewItemDto(5, null), null).toModel("o1")
        assertEquals("o1", withoutCourier.orderId)
        assertEquals("", withoutCourier.companyComment)
        assertFalse(withoutCourier.showCourierRating)
        assertTrue(OrderReviewDto(null, ReviewItemDto(4, "ok"), ReviewItemDto(null, null)).toModel("o2").showCourierRating)

        // actualOrdersCount reaches the model as activeOrdersCount after going through the data
        // model and back.
        val state = UserStateDto(unreadNotificationsCount = 3, actualOrdersCount = 2).toDataModel().toModel()
        assertEquals(2, state.activeOrdersCount)
        assertEquals(3, state.unreadNotificationsCount)

        // Only the "-1" filter starts selected.
        assertTrue(CategoryFilterDto("-1", "All").toModel().isSelected)
        assertFalse(CategoryFilterDto("7", "Pizza").toModel().isSelected)
    }
}
