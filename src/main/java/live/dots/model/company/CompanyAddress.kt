/*
 * Company address: optional point location plus a polygon of positions, Java-serializable.
 */
package live.dots.model.company

import java.io.Serializable

import live.dots.model.address.Position

data class CompanyAddress(
    var id: String,
    var title: String,
    var location: Position?,
    var polygon: List<Position>,
) : Serializable
