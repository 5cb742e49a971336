/*
 * Immutable, serializable delivery part of an order's details; the address stage and flat are
 * optional.
 */
package live.dots.model.order

import java.io.Serializable

data class OrderDetailDeliveryData (
    val deliveryTypeText: String,
    val deliveryAddress: String,
    val deliveryType: Int,
    val deliveryAddressStage: String?,
    val deliveryAddressFlat: String?,
) : Serializable
