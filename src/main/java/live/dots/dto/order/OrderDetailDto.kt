/*
 * Carries one order's full detail as immutable values, nesting delivery, payment, user, price and
 * line-item data objects.
 */
package live.dots.dto.order

import live.dots.dto.checkout.DeliveryTimeTypeDto
import live.dots.dto.general.PaymentTypeDto

/**
 * Completion time, company name, review and promo texts are nullable and may be absent; all other
 * fields are required.
 */
data class OrderDetailDto(
    val id: String,
    val number: String,
    val cityId: String,
    val companyId: String,
    val showReorderButton: Boolean,
    val companyActive: Boolean,
    val completedTime: Int?,
    val companyName: String?,
    val delivery: OrderDetailDeliveryDataDto,
    val deliveryTime: DeliveryTimeTypeDto,
    val payment: PaymentTypeDto,
    val user: OrderDetailUserDataDto,
    val prices: OrderDetailPricesDataDto,
    val items: List<OrderDetailOrderItemDto>,
    val review: OrderReviewDto?,
    val promocodeText: String?,
    val promotionText: String?,
)
