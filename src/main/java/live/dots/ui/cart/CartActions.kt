/*
 * Cart-screen handlers kept outside CartFragment. Each one forwards a row's item id and modifiers
 * to the fragment's viewModel, or opens the item sheet through the fragment. Clearing chains three
 * steps: the row animation, emptying the cart, then closing the screen.
 */
package live.dots.ui.cart

import androidx.navigation.fragment.findNavController
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.item.ItemModel

/**
 * Clears the cart after the user confirmed it: the rows slide out one by one, then the cart is
 * emptied and the screen closes. Called from the main thread inside runBlocking, so it starts the
 * work and returns without waiting on the main thread.
 */
internal suspend fun clearCartInBackground(fragment: CartFragment) {
    // The block passed in runs after the rows are gone. A null completion cause means emptying
    // finished normally, so a cancelled or failed clear leaves the screen open.
    fragment.deleteAllItems {
        // The screen closes once the cart is emptied: closing it first clears the view model and
        // cancels the emptying.
        fragment.viewModel.clearCart().invokeOnCompletion { cause ->
            if (cause == null) fragment.findNavController().navigateUp()
        }
    }
}

/**
 * The + of a cart row: one more of this item with these modifiers.
 */
internal fun cartItemAddClick(fragment: CartFragment, model: CartItemModel) {
    // Id and modifiers together pick the row, so the same item with other modifiers is counted
    // apart.
    fragment.viewModel.onAddItemClick(model.item.id, model.modifiers)
}

/**
 * The - of a cart row: one less of this item with these modifiers; a row at 0 stays until the
 * screen closes.
 */
internal fun cartItemDeleteClick(fragment: CartFragment, model: CartItemModel) {
    fragment.viewModel.onDeleteItemClick(model.item.id, model.modifiers)
}

/**
 * A tap on a cart row opens the item's sheet with the row's modifiers already chosen.
 */
internal fun cartItemClick(model: CartItemModel, fragment: CartFragment) {
    // The item's current count is passed along with the row's modifiers.
    fragment.showItemBottomSheetFragment(model.item.id, model.item.count, selectedModifiers = model.modifiers)
}

/**
 * The + of the cutlery row.
 */
internal fun cutleryAddClick(fragment: CartFragment) {
    fragment.viewModel.onAddCutleryClick()
}

/**
 * The - of the cutlery row; the count never goes below 0.
 */
internal fun cutleryDeleteClick(fragment: CartFragment) {
    // A null count is read as 0. With null or 0 the tap does nothing; with 2 it is forwarded.
    if ((fragment.viewModel.cutleryCount ?: 0) > 0) fragment.viewModel.onDeleteCutleryClick()
}

/**
 * A tap on a recommended item opens its sheet; what is added from there counts as a recommended
 * add.
 */
internal fun recommendedItemClick(fragment: CartFragment, model: ItemModel) {
    // Without the flag, an add from the sheet would not count as a recommended add.
    fragment.showItemBottomSheetFragment(model.id, model.count, isRecommendedItem = true)
}
