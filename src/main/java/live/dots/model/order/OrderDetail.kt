/*
 * Immutable full view of one order, built from nested delivery, timing, payment, user, price, item
 * and review data. It declares java.io.Serializable, so Java serialization also needs every nested
 * type to be serializable.
 */
package live.dots.model.order

import java.io.Serializable
import live.dots.model.checkout.DeliveryTimeType
import live.dots.model.general.PaymentType

/**
 * The completion time, company name, review, promo code text and promotion text are nullable;
 * every other field is required.
 */
data class OrderDetail(
    val id: String,
    val number: String,
    val cityId: String,
    val companyId: String,
    val showReorderButton: Boolean,
    val isCompanyActive: Boolean,
    val completedTime: Int?,
    val companyName: String?,
    val deliveryData: OrderDetailDeliveryData,
    val deliveryTimeData: DeliveryTimeType,
    val paymentData: PaymentType,
    val userData: OrderDetailUserData,
    val prices: OrderDetailPricesData,
    val items: List<OrderDetailOrderItem>,
    val reviewData: OrderReview?,
    val promocodeText: String?,
    val promotionText: String?
) : Serializable
