/*
 * Keeps the filters sheet's working copy of the list filter and the number of companies it lets
 * through. setup seeds the checks and the selected category from the caller's filter. Each click
 * handler then edits that copy and the matching StateFlow. Every change ends in countCompanies,
 * which asks CompaniesInteractor for the filtered list. Every public method starts a coroutine
 * with launch and returns its Job, so its results arrive after the call returns.
 */
package live.dots.ui.companies.bottominfo.filters

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.model.city.CategoryFilter
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.QueryFilter
import live.dots.ui.companies.CompaniesInteractor
import live.dots.ui.models.filters.CategoryFilterModel
import live.dots.ui.models.filters.CompanyFilterModel

/**
 * State of the company-list filters sheet: the company filters (open now, payment, favourites)
 * and the city's categories, with the sheet's own copy of the chosen [QueryFilter] and the number
 * of companies that copy lets through.
 */
@HiltViewModel
class FiltersBottomViewModel @Inject constructor(
    private val companiesInteractor: CompaniesInteractor,
    private val analyticManager: AnalyticManager,
) : CoroutineViewModel() {

    /**
     * setup replaces it, and the click handlers then edit it in place. Only this class can swap it
     * for another instance.
     */
    var queryFilter = QueryFilter()
        private set
    val companyFilters = MutableStateFlow<List<CompanyFilterModel>>(emptyList())
    val categoryFilters = MutableStateFlow<List<CategoryFilterModel>>(emptyList())
    /**
     * Companies of the city that pass the sheet's filter; null until counted.
     */
    val companiesCount = MutableStateFlow<Int?>(null)

    /**
     * Starts the sheet from [filter] (a copy of the list's filter): the offered company filters
     * keep the checks [filter] has, and the category [filter] names is the selected one.
     */
    fun setup(filter: QueryFilter, categories: List<CategoryFilter>) = launch {
        // A new QueryFilter, so setting categoryId or companyFilters here leaves the caller's
        // object as it was.
        queryFilter = QueryFilter(filter.companyFilters, filter.categoryId, filter.deliveryFilter)
        // Matching is by id. If the caller has a checked and b unchecked, checkedIds is [a], and
        // only a comes back checked in the interactor's list. Ids the interactor no longer offers
        // are dropped, and a null list gives no checks.
        val checkedIds = filter.companyFilters.orEmpty().filter { it.isChecked }.map { it.id }
        companyFilters.value = companiesInteractor.getCompaniesFilters().onEach {
            it.isChecked = checkedIds.contains(it.id)
        }
        // The counted filter holds the same objects the sheet shows, so later in-place flips of
        // isChecked reach the count.
        queryFilter.companyFilters = companyFilters.value
        categoryFilters.value = categories.map {
            // A null category name shows as empty. A category is selected only when its id equals
            // filter.categoryId, so a null categoryId selects none.
            CategoryFilterModel(it.id, it.name ?: "", it.id == filter.categoryId)
        }
        countCompanies()
    }

    fun onCompanyFilterClicked(id: String) = launch {
        // Flips only the filter whose id matches. An unknown id changes nothing, yet the count is
        // still redone.
        companyFilters.value = companyFilters.value.onEach { if (it.id == id) it.isChecked = !it.isChecked }.toList()
        queryFilter.companyFilters = companyFilters.value
        countCompanies()
    }

    /**
     * Selects one category; choosing the selected one again leaves no category (all companies).
     */
    fun onCategoryClicked(id: String) = launch {
        // Toggle: with categoryId "a", clicking "a" gives null and clicking "b" gives "b".
        val newId = if (queryFilter.categoryId == id) null else id
        // The analytics event fires only when a category is chosen, never when it is cleared.
        if (newId != null) analyticManager.logEvent(AnalyticEvent.TapCompanyCategory, null)
        queryFilter.categoryId = newId
        // Rebuilds every model so that only the one whose id equals newId is selected; a null id
        // becomes empty.
        categoryFilters.value = categoryFilters.value.map {
            CategoryFilterModel(it.id ?: "", it.name, it.id == newId)
        }
        countCompanies()
    }

    /**
     * Clears every company filter and the category.
     */
    fun onResetClicked() = launch {
        companyFilters.value = companyFilters.value.onEach { it.isChecked = false }.toList()
        queryFilter.companyFilters = companyFilters.value
        queryFilter.categoryId = null
        categoryFilters.value = categoryFilters.value.map { CategoryFilterModel(it.id ?: "", it.name, false) }
        countCompanies()
    }

    /**
     * Counts by fetching the filtered list and taking its size. Any Exception leaves
     * companiesCount null, the same as not yet counted.
     */
    private suspend fun countCompanies() {
        companiesCount.value = try {
            companiesInteractor.getCompanies(queryFilter).size
        } catch (e: Exception) {
            null
        }
    }
}
