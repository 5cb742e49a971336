/*
 * Checks ItemsRepository against the test API. A company's menu comes with categories, items in
 * order and modifier groups. Recommendations leave out the unavailable seasonal pizza, and a
 * single item loads with its promotions. Unknown ids are refused with 404 and a null id with 400.
 */
package live.dots.repository

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ItemsRepositoryTest : RepositoryTestBase() {

    private val repository by lazy { ItemsRepository(api) }

    @Test
    fun menuRecommendedAndOneItem() = runBlocking {
        val menu = repository.getCategoryFiltersAndItems("pizza-roma")
        assertEquals(listOf("pr-pizza", "pr-drinks"), menu.items.map { it.id })
        assertEquals(listOf("margherita", "pepperoni", "veggie", "seasonal-pizza"), menu.items[0].items.map { it.id })
        // Modifier groups come with the menu, at the menu level rather than per item.
        assertEquals(listOf("pr-size", "pr-extras"), menu.modifierGroups!!.map { it.id })

        // The unavailable seasonal pizza is never recommended.
        assertEquals(listOf("margherita", "lemonade"), repository.getRecommendedItems("pizza-roma").items.map { it.id })

        // getItem returns the item together with its promotions in one result.
        val item = repository.getItem("pepperoni")
        assertEquals("Pepperoni" to 220.0, item.item.name to item.item.price)
        assertEquals(listOf("pizza-week", "pr-free-delivery"), item.promotions.map { it.id })
    }

    @Test
    fun unknownOrMissingIdsAreRefused() {
        assertEquals(404, httpCode { repository.getItem("no-such-item") })
        assertEquals(404, httpCode { repository.getRecommendedItems("no-such-company") })
        // A null company id gives 400, not 404.
        assertEquals(400, httpCode { repository.getCategoryFiltersAndItems(null) })
    }
}
