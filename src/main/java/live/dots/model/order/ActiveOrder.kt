package live.dots.model.order

import java.io.Serializable

import live.dots.model.checkout.OnlinePaymentData

/**
 * Implements java.io.Serializable so it can be passed whole as a serialized value. Every property
 * type must also be serializable, so the nested classes like ActiveOrderCompanyInfo implement it
 * too.
 */
data class ActiveOrder(

    var id: String,

    var number: String,

    val fullPrice: Double,

    var companyName: String?,

    var paymentText: String?,

    var reviewSettings: ActiveOrderReviewSettings?,

    var status: ActiveOrderStatusData,

    var showCourierRoute: Boolean,

    var paymentData: OnlinePaymentData?,

    var deliveryType: Int,

    var companyAddressLongitude: Double?,

    var companyAddressLatitude: Double?,

    var companyInfo: ActiveOrderCompanyInfo

) : Serializable
