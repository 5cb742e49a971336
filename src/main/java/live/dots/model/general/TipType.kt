/*
 * Pairs a tip type string with a mutable selection flag.
 */
package live.dots.model.general

import java.io.Serializable

data class TipType(val type: String, var isSelected: Boolean) : Serializable
