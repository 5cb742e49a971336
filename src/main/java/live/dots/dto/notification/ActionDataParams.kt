/*
 * Holds the nullable city and order identifiers a notification action carries.
 */
package live.dots.dto.notification

data class ActionDataParams(
    val cityId: String?,
    val orderId: String?
)
