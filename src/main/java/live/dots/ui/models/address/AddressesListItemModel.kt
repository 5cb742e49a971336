/*
 * Wraps a UserAddress as a renderer-adapter item and copies its id into id once, at construction.
 */
package live.dots.ui.models.address

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.address.UserAddress

/**
 * One row of the saved-addresses list; keeps the whole address, so a tap can open it for editing.
 */
class AddressesListItemModel(val address: UserAddress) : ViewModel {

    val id: String? = address.id

}
