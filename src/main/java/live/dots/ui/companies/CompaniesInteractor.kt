/*
 * Serves the companies screen by refreshing the current city's companies through the repository
 * and answering list, search and filter-chip queries from the companies held in the DAO. The
 * filtered list is narrowed in a fixed order: category first, then each checked chip, then
 * delivery type. Only after that are the entities mapped to models.
 */
package live.dots.ui.companies

import live.dots.database.dao.CompanyDao
import live.dots.database.model.CompanyShortEntity
import live.dots.local.LocalStorageService
import live.dots.mapper.toModel
import live.dots.model.city.CategoryFilter
import live.dots.model.company.CompanyShort
import live.dots.repository.CompaniesRepository
import live.dots.ui.common.QueryFilter
import live.dots.ui.models.filters.CompanyFilterModel
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper

class CompaniesInteractor(
    private val repository: CompaniesRepository,
    private val localStorageService: LocalStorageService,
    private val companyDao: CompanyDao,
    private val scheduleHelper: CompanyScheduleHelper,
) {
    suspend fun updateCompanies(queryFilter: QueryFilter) {
        // A missing city id is passed as an empty id, and a missing delivery filter as -1.
        repository.updateCompanies(
            localStorageService.getCurrentCityId().orEmpty(),
            queryFilter.deliveryFilter?.id ?: -1
        )
    }

    suspend fun getCompanies(queryFilter: QueryFilter) = getListByFilter(queryFilter)

    // Filter ids: "1" - open now, "2" - payment available, "3" - favorites
    suspend fun getCompaniesFilters(): List<CompanyFilterModel> = mutableListOf<CompanyFilterModel>().apply {
        // The chips come out in the order "3", "1", "2". The favorites chip needs a logged-in user
        // and favorites support. The "2" chip appears only if at least one stored company has
        // online or terminal payment active.
        if (localStorageService.isUserLoggedIn()) {
            if (localStorageService.getIsFavoritesSupported()) {
                add(CompanyFilterModel("3", false))
            }
        }
        add(CompanyFilterModel("1", false))
        if (companyDao.getAll().any { it.isOnlinePaymentActive || it.isTerminalPaymentActive })
            add(CompanyFilterModel("2", false))
    }

    suspend fun getCategoriesFilter(): List<CategoryFilter> {
        return repository.getCategoriesFilter(localStorageService.getCurrentCityId().orEmpty())
    }

    suspend fun getCompanyByQuery(query: String): List<CompanyShort> {
        return companyDao.getAll().filter { it.name.contains(query, true) }.map { it.toModel() }
    }

    private suspend fun getListByFilter(queryFilter: QueryFilter): List<CompanyShort> {
        var list: List<CompanyShortEntity> = companyDao.getAll()
        if (queryFilter.categoryId != null) {
            // A null, "-1" or "0" category leaves the list as it is. Any other id keeps only
            // companies whose specializedCityCategoryIds contain it.
            if (queryFilter.categoryId != "-1") {
                if (queryFilter.categoryId != "0") {
                    list = list.filter { it.specializedCityCategoryIds.contains(queryFilter.categoryId) }
                }
            }
        }
        list = queryFilter.companyFilters?.let {
            var filteredList = list
            // Checked chips combine as AND, each one narrowing the previous result. With "1" and
            // "2" both checked, only open companies that take payment remain. Unchecked chips and
            // unknown ids change nothing.
            for (filter in it) {
                if (filter.isChecked) filteredList = when (filter.id) {
                    "1" -> {
                        filteredList.filter {
                            // Status 1 and a current working schedule must both hold.
                            it.status == 1 && scheduleHelper.isWorkingNow(it.schedule)
                        }
                    }
                    "2" -> {
                        filteredList.filter {
                            it.isOnlinePaymentActive || it.isTerminalPaymentActive
                        }
                    }
                    "3" -> {
                        filteredList.filter { it.isFavorite }
                    }
                    else -> {
                        filteredList
                    }
                }
            }
            filteredList
        } ?: list
        // An id of -1 means no delivery filter. A null deliveryFilter also keeps the list, through
        // the elvis fallback.
        if (queryFilter.deliveryFilter?.id != -1)
            list = queryFilter.deliveryFilter?.id?.let { filter ->
                list.filter {
                    it.availableDeliveryTypes.contains(filter)
                }
            } ?: list
        return list.map { it.toModel() }
    }

}
