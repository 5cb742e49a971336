/*
 * Flattens an ActiveOrder into a ViewModel for the list adapter. Each value is read from the order
 * once, when the model is constructed. Nested review settings, status and slot fields are lifted
 * to top-level properties, with defaults where they may be absent.
 */
package live.dots.ui.models.order

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import live.dots.model.order.ActiveOrder

class ActiveOrderModel(order: ActiveOrder) : ViewModel {

    var id = order.id
    var number = order.number

    /**
     * Only fullPrice is read-only; every other property can be reassigned after construction.
     */
    val fullPrice = order.fullPrice

    var companyName = order.companyName
    var paymentText = order.paymentText
    /**
     * A missing reviewSettings gives ratings of 0 here and review availability of false below, so
     * these four properties never hold null.
     */
    var companyRating = order.reviewSettings?.companyRating ?: 0
    var courierRating = order.reviewSettings?.courierRating ?: 0
    var isCompanyReviewAvailable = order.reviewSettings?.isCompanyReviewAvailable ?: false
    var isCourierReviewAvailable = order.reviewSettings?.isCourierReviewAvailable ?: false
    var statusId = order.status.id
    var statusText = order.status.text
    var timeLeft = order.status.timeLeft
    var timeLeftText = order.status.timeLeftText
    var timeRunOutText = order.status.timeRunOutText
    var expirationTimeText = order.status.expirationTimeText
    var showCourierRoute = order.showCourierRoute
    var paymentData = order.paymentData
    var deliveryType = order.deliveryType
    var companyAddressLatitude = order.companyAddressLatitude
    var companyAddressLongitude = order.companyAddressLongitude
    var companyInfo = order.companyInfo
    /**
     * Both slot bounds become null when the status has no slotsDeliveryTime.
     */
    var slotsDeliveryTimeStart = order.status.slotsDeliveryTime?.start
    var slotsDeliveryTimeEnd = order.status.slotsDeliveryTime?.end
}
