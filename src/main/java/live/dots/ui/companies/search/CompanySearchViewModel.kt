/*
 * Answers search queries for the company search screen. Each onSearchTextChanged call launches a
 * coroutine that trims the query and asks CompaniesInteractor for matches. Each match is paired
 * with schedule text built from dateFormatType and timezone. viewState is then set to Data with
 * the list, or to Error with the caught exception.
 */
package live.dots.ui.companies.search

import android.app.Application
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.companies.CompaniesInteractor
import live.dots.ui.models.company.CompanyShortModel
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper

/**
 * Search among the companies of the current city already stored by the list: each query gives the
 * companies whose name contains it, ignoring case.
 */
@HiltViewModel
class CompanySearchViewModel @Inject constructor(
    private val companiesInteractor: CompaniesInteractor,
    private val scheduleHelper: CompanyScheduleHelper,
    private val context: Application,
    private val analyticManager: AnalyticManager,
) : CoroutineViewModel() {

    /**
     * Idle until the first query completes; as a StateFlow it holds only the latest state, which a
     * new collector receives at once.
     */
    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)
    var dateFormatType = "international"
    var timezone = ""

    init {
        analyticManager.logEvent(AnalyticEvent.SearchByCompanies)
    }

    fun onSearchTextChanged(query: String) = launch {
        try {
            // Example: the input "  pizza " is sent as "pizza". The third CompanyShortModel
            // argument is always false here.
            val companies = companiesInteractor.getCompanyByQuery(query.trim()).map {
                CompanyShortModel(it, scheduleHelper.getScheduleText(it, context, dateFormatType, timezone), false)
            }
            viewState.value = ViewState.Data(companies)
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }
}
