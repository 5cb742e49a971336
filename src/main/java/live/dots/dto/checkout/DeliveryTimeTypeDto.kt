/*
 * A plain mutable pair of strings: a title and a type.
 */
package live.dots.dto.checkout

data class DeliveryTimeTypeDto(
    var title: String,
    var type: String
)
