/*
 * Copies the domain saved in local storage onto the model.
 */
package live.dots.ui.companies.details

suspend fun loadDomain(model: CompanyDetailViewModel) {
        model.domain = model.localStorageService.getDomain()
    }
