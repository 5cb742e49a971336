/*
 * Holds a fixed type and title, with a mutable selection flag and priority.
 */
package live.dots.model.general

import java.io.Serializable

data class PaymentType(val type: Int, val title: String, var isSelected: Boolean, var priority: Int): Serializable
