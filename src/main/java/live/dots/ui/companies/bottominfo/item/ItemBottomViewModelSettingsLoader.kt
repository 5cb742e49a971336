/*
 * Fills the view model's domain, date format type and selected delivery type from its local
 * storage service, reading them one after another.
 */
package live.dots.ui.companies.bottominfo.item

import kotlinx.coroutines.CoroutineScope

internal class ItemBottomViewModelSettingsLoader(private val model: ItemBottomViewModel) {

	suspend operator fun invoke(scope: CoroutineScope) {
		model.domain = model.localStorageService.getDomain()
		model.dateFormatType = model.localStorageService.getDateFormatType()
		model.selectedDeliveryType = model.localStorageService.getSelectedDeliveryType()
	}
}
