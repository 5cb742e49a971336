/*
 * Rebuilds the promotions from a city and orders the screen items as promotions, notice, filters,
 * then companies, turning any exception into an error view state.
 */
package live.dots.ui.companies.list

import live.dots.model.city.City
import live.dots.ui.common.ViewState
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.ui.models.promotion.PromotionsCompositeModel

internal fun CompanyListViewModel.loadCityInfo(city: City) {
    try {
        // A city without a notice message leaves the previous cityNotice in place.
        city.noticeMessage?.let { message ->
            cityNotice = NoticeModel(message)
        }
        // Clearing first stops promotions from an earlier city from piling up.
        promos.clear()
        promos.addAll(city.promotions.map { PromotionModel(it) })
        val promotionsModel = PromotionsCompositeModel(promos)
        // The delivery filters are built by getUserAddress, which runs next, once the address is known.
        val newFilters = FiltersCompositeModel(filters)
        val list = mutableListOf<Any>()
        // The promotions and notice items are added only when they have content.
        if (promos.isNotEmpty()) list.add(promotionsModel)
        if (!cityNotice.noticeMessage.message.isNullOrEmpty()) list.add(cityNotice)
        list.add(newFilters)
        list.addAll(companies)
    } catch (exception: Exception) {
        viewState.value = ViewState.Error(exception)
    }
}
