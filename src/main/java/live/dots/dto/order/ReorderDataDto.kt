package live.dots.dto.order

import live.dots.model.cart.CartItem

/**
 * Items are mutable so they can be changed before reorder; the popup warns the user, and all items
 * belong to one company.
 */
data class ReorderDataDto(
        // список товаров в заказе
    var orderItems: MutableList<CartItem>,
    // Данные для карточки с предупреждением
    var popupData: ReorderPopupDataDto,
    // id компании к которой принадлежит заказ
    var companyId: String
)
