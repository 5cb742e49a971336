/*
 * Holds a promotion's text, image, timing, discount and link fields as a Serializable value.
 */
package live.dots.model.general

import java.io.Serializable

import live.dots.model.company.Schedule

/**
 * Four var fields let equals and hashCode change after construction.
 */
data class Promotion(
    val id: String?,
    val image: String?,
    val title: String,
    val description: String,
    val expirationTime: Long?,
    var workTimeAlwaysOn: Boolean,
    var schedule: List<Schedule>,
    var discount: Float?,
    var type: Int,
    val linkDataTitle: String?,
    val linkDataUrl: String?,
    val showOnCompany : Boolean
) : Serializable
