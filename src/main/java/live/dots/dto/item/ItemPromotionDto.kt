/*
 * Carries one promotion as plain mutable data with no logic: its display text and image, timing,
 * discount terms and scope flags.
 */
package live.dots.dto.item

import live.dots.dto.company.ScheduleDto

/**
 * The image, expirationTime, promoLabelText, discountType, orderTypes and deliveryTypes fields are
 * nullable, while schedule and conditions are non-null lists.
 */
data class ItemPromotionDto(
    var id: String,
    var title: String,
    var image: String?,
    var description: String,
    var expirationTime: Int?,
    var promoLabelText: String?,

    var workTimeAlwaysOn: Boolean,

    var schedule: List<ScheduleDto>,

    var discount: Float,
    var type: Int,
    var discountType: String?,
    var minAmount: Double,

    var applicableOnModifiers: Boolean,
    var applicableOnPackaging: Boolean,
    var combinableWithOtherDiscounts: Boolean,
    var applicableOnAllItems: Boolean,//Если true то применимо ко всем блюдам компании

    var conditions: List<String>,
    var orderTypes: List<Int>?,
    var deliveryTypes: List<Int>?
)
