/*
 * Serializable price breakdown of an order; every amount is a non-null Double except taxes and
 * tips, which may be null.
 */
package live.dots.model.order

import java.io.Serializable

data class OrderDetailPricesData(
    val itemsPrice: Double,
    val packagePrice: Double,
    val deliveryPrice: Double,
    val paidByCashbackAmount: Double,
    val receivingCashbackAmount: Double,
    val checkPrice: Double,
    val fullPrice: Double,
    val promoCodeDiscountAmount: Double,
    val totalTaxesAmount: Double?,
    val tipsAmount: Double?
) : Serializable
