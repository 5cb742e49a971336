/*
 * Cart info reply whose popup, company name and free-delivery minimum may each be null.
 */
package live.dots.dto.cart

data class CartInfoResponse(
    val cartMessagesPopup: CartInfoPopupDataDto?,
    val companyName: String?,
    val minPriceForFreeDelivery: Double?
)
