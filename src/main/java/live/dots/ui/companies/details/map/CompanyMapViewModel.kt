/*
 * Loads one company for the map screen and publishes it, with the address picked by id, as a
 * ViewState that CompanyMapFragment collects.
 */
package live.dots.ui.companies.details.map

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticManager
import live.dots.model.company.Company
import live.dots.model.company.CompanyAddress
import live.dots.repository.CompaniesRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState

/**
 * The company whose addresses the map shows, with the address it was opened for (null when the
 * company has no address with that id).
 */
@HiltViewModel
class CompanyMapViewModel @Inject constructor(
    private val companiesRepository: CompaniesRepository,
    private val analyticManager: AnalyticManager
) : CoroutineViewModel() {

    /**
     * Idle until the first load; the fragment acts only on Data and Error.
     */
    val viewState = MutableStateFlow<ViewState<Pair<Company, CompanyAddress?>>>(ViewState.Idle)

    fun loadCompanyAddresses(companyId: String, addressId: String?) = launch {
        try {
            // Every call passes through Loading first, replacing any earlier Data.
            viewState.value = ViewState.Loading
            val company = companiesRepository.getCompanyById(companyId)
            // firstOrNull gives null when no address has addressId, and the fragment then falls
            // back to the first located address.
            viewState.value = ViewState.Data(company to company.addresses.firstOrNull { it.id == addressId })
        } catch (e: Exception) {
            // Any failure from the repository becomes an Error state, which the fragment shows as
            // a dialog.
            viewState.value = ViewState.Error(e)
        }
    }
}
