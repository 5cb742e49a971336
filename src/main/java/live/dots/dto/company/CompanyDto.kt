/*
 * Immutable snapshot of one company's profile: identity, rating and review settings, payment and
 * delivery options, promotions, notices, addresses, schedule and packaging pricing. Optional
 * details such as the logo, description and delivery info are nullable, while collections are
 * non-null lists that may be empty.
 */
package live.dots.dto.company

import live.dots.dto.checkout.CheckoutDeliveryTypeDto
import live.dots.dto.general.GeneralInfoDataDto
import live.dots.dto.general.NoticeMessageDto
import live.dots.dto.general.PaymentTypeDto
import live.dots.dto.general.PromotionDto

/**
 * Equality, hashCode and copy cover all twenty constructor properties.
 */
data class CompanyDto(
    val id: String,
    val name: String,
    val logo: String?,
    val url: String,
    val rating: Double,
    val reviewsCount: Int,
    val showReviews: Boolean,
    val status: Int,
    val description: String?,
    val paymentTypes: List<PaymentTypeDto>,
    val deliveryTypes: List<CheckoutDeliveryTypeDto>,
    val deliveryTime: GeneralInfoDataDto?,
    val delivery: GeneralInfoDataDto?,
    val promotions: List<PromotionDto>,
    val noticeMessage: NoticeMessageDto?,
    val addresses: List<CompanyAddressDto>,
    val schedule: List<ScheduleDto>,
    val payForBox: Boolean,
    val packagePrice: Double,
    val maxCountInPackage: Int
)
