/*
 * Holds one promotion's settings in a mutable data class with value equality and copy; schedule
 * entries reuse the company Schedule type.
 */
package live.dots.model.item

import live.dots.model.company.Schedule

/**
 * Image, expiration time, label text and both type lists may be null, so callers must handle their
 * absence.
 */
data class ItemPromotion(
    var id: String,
    var title: String,
    var image: String?,
    var description: String,
    var expirationTime: Int?,
    var promoLabelText: String?,
    var workTimeAlwaysOn: Boolean,
    var schedule: List<Schedule>,
    var discount: Float,
    var type: Int,
    var discountType: String,
    var minAmount: Double,
    var applicableOnModifiers: Boolean,
    var applicableOnPackaging: Boolean,
    var combinableWithOtherDiscounts: Boolean,
    var applicableOnAllItems: Boolean,
    var conditions: List<String>,
    var orderTypes: List<Int>?,
    var deliveryTypes: List<Int>?
)
