/*
 * Describes an active order; every field except fullPrice is a mutable var that callers may
 * reassign.
 */
package live.dots.dto.order

import live.dots.dto.checkout.OnlinePaymentDataDto

/**
 * Equality and hashCode cover all thirteen fields, so reassigning any var changes both.
 */
data class ActiveOrderDto(
    var id: String,
    var number: String,
    val fullPrice: Double,
    var companyName: String?,
    var paymentText: String?,
    var reviewSettings: ActiveOrderReviewSettingsDto?,
    var status: ActiveOrderStatusDataDto,
    var showCourierRoute: Boolean,
    var payment: OnlinePaymentDataDto?,
    var deliveryType: Int,
    var companyAddressLongitude: Double?,
    var companyAddressLatitude: Double?,
    var companyInfo: ActiveOrderCompanyInfoDto,
)
