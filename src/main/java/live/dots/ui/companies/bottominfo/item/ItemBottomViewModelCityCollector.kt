/*
 * Stores each received city's url in the view model's cityUrl, overwriting any earlier value.
 */
package live.dots.ui.companies.bottominfo.item

import live.dots.model.city.City

internal class ItemBottomViewModelCityCollector(private val model: ItemBottomViewModel) {

	suspend operator fun invoke(city: City) {
		model.cityUrl = city.url
	}
}
