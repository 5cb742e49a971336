/*
 * Passes each collected city straight to getCityInfo without any checks of its own.
 */
package live.dots.ui.companies.list

import live.dots.model.city.City

internal fun CompanyListViewModel.collectCity(city: City) {
    getCityInfo(city)
}
