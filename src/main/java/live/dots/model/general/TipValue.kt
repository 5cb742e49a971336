/*
 * Holds a tip option's status, type and integer value plus mutable selection.
 */
package live.dots.model.general

import java.io.Serializable

data class TipValue(
 val status : Int,
 val type : String,
 val value : Int,
 var isSelected : Boolean) : Serializable
