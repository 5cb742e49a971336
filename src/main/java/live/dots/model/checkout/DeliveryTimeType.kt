/*
 * A Serializable record of a title, a type string and an integer priority.
 */
package live.dots.model.checkout

import java.io.Serializable

data class DeliveryTimeType(
    var title: String,
    var type: String,
    var priority: Int
) : Serializable
