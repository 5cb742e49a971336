/*
 * Describes a promotion with optional image and expiry, a schedule, a discount and link data; the
 * always-on flag, schedule, discount and type stay mutable after creation.
 */
package live.dots.dto.general

import live.dots.dto.company.ScheduleDto
import live.dots.dto.notification.LinkData

data class PromotionDto(
    val id: String?,
    val image: String?,
    val title: String,
    val description: String,
    val expirationTime: Long?,
    var workTimeAlwaysOn: Boolean,
    var schedule: List<ScheduleDto>,
    var discount: Float?,
    var type: Int,
    val linkData: LinkData?,
    val showOnCompany: Boolean,
)
