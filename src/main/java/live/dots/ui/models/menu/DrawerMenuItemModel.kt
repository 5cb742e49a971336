/*
 * Drawer menu row that keeps a navigation id, a name and an image as Int values, plus a badge
 * string.
 */
package live.dots.ui.models.menu

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class DrawerMenuItemModel(itemNavigationId: Int, itemName: Int, itemImg: Int, itemBadge: String): ViewModel {

    val navigationId: Int = itemNavigationId
    val name: Int = itemName
    val image: Int = itemImg
    val badge: String = itemBadge
}
