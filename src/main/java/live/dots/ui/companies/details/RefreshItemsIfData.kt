/*
 * Reloads items only while data is shown; the string argument is unused.
 */
package live.dots.ui.companies.details

import live.dots.ui.common.ViewState

suspend fun refreshItemsIfData(model: CompanyDetailViewModel, value: String) {
        if (model.viewState.value is ViewState.Data) {
            model.getItems()
        }
    }
