/*
 * Holds two mutable integer ordering-time settings for an active order.
 */
package live.dots.dto.order

data class ActiveOrderCompanyInfoDto(
    var orderingOnTimeType: Int,
    var orderingWorkTimeInterval: Int
)
