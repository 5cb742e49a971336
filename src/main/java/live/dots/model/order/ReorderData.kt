package live.dots.model.order

import live.dots.model.cart.CartItem

/**
 * Cart lines to put back into the cart for a repeated order, with the popup shown before it.
 */
data class ReorderData(
    val orderItems: List<CartItem>,
    val popupData: ReorderPopupData,
    val companyId: String
)
