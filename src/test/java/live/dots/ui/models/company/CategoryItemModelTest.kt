/*
 * Checks that CategoryItemModel turns every item of a category into a list row or a grid tile,
 * chosen by the category's display type.
 */
package live.dots.ui.models.company

import live.dots.model.company.CategoryItem
import live.dots.model.item.Item
import live.dots.ui.models.item.GridItemModel
import live.dots.ui.models.item.ItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CategoryItemModelTest {

    /**
     * Builds a minimal Item whose id also fills the next two string fields, with every other
     * argument fixed, so items differ only by id.
     */
    private fun item(id: String) = Item(
        id, id, id, true, "c1", null, null, null, null, 10.0, null, 0.0, null, 10.0, null, 0.0, 1,
        emptyList(), emptyList(), null, null, null, null, emptyList()
    )

    private fun category(displayType: Int) = CategoryItem(
        "c1", "Pizza", mutableListOf(item("a"), item("b")), displayType, false, null, false, null
    )

    @Test
    fun theCategoryDisplayTypeMakesAllItsItemsRowsOrTiles() {
        val list = CategoryItemModel(category(CategoryItemModel.DISPLAY_TYPE_LIST))
        assertTrue(list.items.all { it is ItemModel })
        val tiles = CategoryItemModel(category(CategoryItemModel.DISPLAY_TYPE_TILES))
        assertTrue(tiles.items.all { it is GridItemModel })
        // Tiles keep the items' ids in their original order.
        assertEquals(listOf("a", "b"), tiles.items.map { it.id })
    }
}
