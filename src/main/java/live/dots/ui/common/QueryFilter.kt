/*
 * Holds the company list's filter choices as mutable fields and answers whether the sheet's
 * filters are active.
 */
package live.dots.ui.common

import live.dots.ui.models.filters.CompanyFilterModel
import live.dots.ui.models.filters.DeliveryFilterModel

/**
 * The filters applied to the company list: the company filters and the category chosen in the
 * filters sheet, and the delivery type chosen in the list's own filter row.
 *
 * A null [categoryId], "-1" or "0" means no category (all companies); a null [deliveryFilter] or
 * one with id -1 means every delivery type.
 */
class QueryFilter(
    var companyFilters: List<CompanyFilterModel>? = null,
    var categoryId: String? = null,
    var deliveryFilter: DeliveryFilterModel? = null
) {

    /**
     * Whether the filters sheet narrows the list: a category is chosen or a company filter is
     * checked. The delivery type is not counted, since its own row shows it.
     */
    fun isMainFilterEnabled(): Boolean {
        // For example, categoryId "12" counts as chosen; null, "-1" and "0" do not.
        val isCategorySelected = categoryId != null && categoryId != NO_CATEGORY && categoryId != ALL_CATEGORIES
        // A null list counts as no checked filter.
        val isCompanyFilterChecked = companyFilters.orEmpty().any { it.isChecked }

        // So with category "0" the sheet reads as active only when some company filter is checked.
        return isCategorySelected || isCompanyFilterChecked
    }

    private companion object {
        const val NO_CATEGORY = "-1"
        const val ALL_CATEGORIES = "0"
    }
}
