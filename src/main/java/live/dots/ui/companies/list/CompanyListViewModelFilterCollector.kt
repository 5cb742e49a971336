/*
 * Reloads companies by filters on a filter change, but only while data is already shown.
 */
package live.dots.ui.companies.list

import live.dots.ui.common.ViewState

internal fun CompanyListViewModel.collectFilter(s: String) {
    if (viewState.value is ViewState.Data) getCompaniesByFilters()
}
