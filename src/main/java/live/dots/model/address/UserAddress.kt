package live.dots.model.address

import java.io.Serializable

/**
 * A user's delivery address; every text field may be null, and position is null until the address
 * is geocoded. Serializable so it can be passed in a Bundle and stored through Gson.
 */
data class UserAddress(
    var id: String? = null,
    val type: Int = 0,
    val cityId: String? = null,
    val cityName: String?,
    val street: String?,
    val house: String?,
    val flat: String? = null,
    val stage: String? = null,
    val note: String? = null,
    val title: String? = null,
    val position: Position? = null,
    var inCityPolygon: Boolean = false
) : Serializable
