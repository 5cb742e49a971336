/*
 * Groups all messenger models into a single renderer adapter ViewModel item.
 */
package live.dots.ui.models.support

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class SupportMessengersModel(var messengers: List<SupportMessengerModel>) : ViewModel
