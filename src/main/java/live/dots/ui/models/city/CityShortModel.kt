/*
 * Holds what the city list needs from a CityShort, read once at construction into read-only
 * properties.
 */
package live.dots.ui.models.city

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.address.Position
import live.dots.model.city.CityShort

/**
 * A city of the city list; copied once from the CityShort at construction.
 */
class CityShortModel(city: CityShort) : ViewModel {

    val id: String = city.id
    val name: String = city.name
    /**
     * 0 inactive, 1 active, 2 paused, 3 soon (CityListFragment's CITY_STATUS_*); only 1 can be
     * chosen.
     */
    val status: Int = city.status
    /**
     * Null when the city has no centre; Kotlin makes every caller check before using it.
     */
    val centerCoordinates: Position? = city.centerCoordinates

}
