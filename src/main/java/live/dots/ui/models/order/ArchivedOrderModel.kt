/*
 * Copies five fields of an ArchivedOrder into a mutable ViewModel for the adapter, reading them
 * once at construction.
 */
package live.dots.ui.models.order

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import live.dots.model.order.ArchivedOrder

class ArchivedOrderModel(order: ArchivedOrder) : ViewModel {

    var id = order.id

    var title = order.title

    var status = order.status

    var createTime = order.createTime

    var companyName = order.companyName
}
