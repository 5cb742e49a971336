/*
 * Keeps only an address's id and title for a list row; nothing else of CompanyAddress is read.
 */
package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.company.CompanyAddress

/**
 * A company address row; a tap passes id on to open the address on the map.
 */
class CompanyAddressModel(address: CompanyAddress) : ViewModel {

    val id: String = address.id
    val title: String = address.title

}
