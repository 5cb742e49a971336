/*
 * Holds a company's profile, rating, payment and delivery options, promotions, addresses, schedule
 * and packaging prices as one read-only value.
 */
package live.dots.model.company

import java.io.Serializable

import live.dots.model.checkout.CheckoutDeliveryType
import live.dots.model.general.NoticeMessage
import live.dots.model.general.PaymentType
import live.dots.model.general.Promotion

/**
 * Because it implements java.io.Serializable, Java serialization works at runtime only if every
 * nested value, such as PaymentType or Schedule, is serializable too.
 */
data class Company(
    val id: String,
    val name: String,
    val url: String,
    val logo: String?,
    val rating: Double,
    val reviewsCount: Int,
    val showReviews: Boolean,
    val status: Int,
    val description: String?,
    val paymentTypes: List<PaymentType>,
    val deliveryTypes: List<CheckoutDeliveryType>,
    val deliveryTime: GeneralInfoData?,
    val delivery: GeneralInfoData?,
    val promotions: List<Promotion>,
    val noticeMessage: NoticeMessage?,
    val addresses: List<CompanyAddress>,
    val schedule: List<Schedule>,
    val payForBox: Boolean,
    val packagePrice: Double,
    val maxCountInPackage: Int
) : Serializable {
}
