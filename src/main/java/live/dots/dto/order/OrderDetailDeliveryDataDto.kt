/*
 * Holds an order's delivery type and address; stage and flat may be null.
 */
package live.dots.dto.order

data class OrderDetailDeliveryDataDto(
    val deliveryTypeText: String,
    val deliveryAddress: String,
    val deliveryType: Int,
    val deliveryAddressStage: String?,
    val deliveryAddressFlat: String?
)
