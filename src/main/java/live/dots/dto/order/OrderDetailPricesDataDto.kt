/*
 * Groups an order's price amounts as Doubles, including cashback, promo-code discount, taxes and
 * tips.
 */
package live.dots.dto.order

data class OrderDetailPricesDataDto(
    val itemsPrice: Double,
    val packagePrice: Double,
    val deliveryPrice: Double,
    val paidByCashbackAmount: Double,
    val receivingCashbackAmount: Double,
    val checkPrice: Double,
    val fullPrice: Double,
    val promoCodeDiscountAmount: Double,
    val totalTaxesAmount: Double?,
    val tipsAmount: Double?,
)
