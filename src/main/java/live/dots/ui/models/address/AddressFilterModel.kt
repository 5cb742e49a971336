/*
 * Copies a UserAddress's fields into a list row for the rendererrecyclerviewadapter library and
 * adds a selection flag; each value is read once at construction, so later reassignments on the
 * address are not seen here.
 */
package live.dots.ui.models.address

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.address.Position
import live.dots.model.address.UserAddress

class AddressFilterModel(address: UserAddress): ViewModel {

    val id: String? = address.id
    val type: Int = address.type
    val cityId: String? = address.cityId
    val cityName: String? = address.cityName
    val street: String? = address.street
    val house: String? = address.house
    val flat: String? = address.flat
    val stage: String? = address.stage
    val note: String? = address.note
    val title: String? = address.title
    val position: Position? = address.position
    val inCityPolygon: Boolean = address.inCityPolygon

    /**
     * Starts false for every new instance and is the only property that can change after
     * construction.
     */
    var isSelected: Boolean = false

}
