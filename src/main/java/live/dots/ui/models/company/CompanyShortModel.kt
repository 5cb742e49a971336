/*
 * Builds a companies-list row from a CompanyShort plus two values the caller works out itself: the
 * schedule text and whether the company is a favourite. The company's own fields are read once at
 * construction.
 */
package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.company.CompanyShort

/**
 * A company row of the companies list; scheduleText, when not blank, is the next-opening text that
 * replaces the delivery info of a company closed for now.
 */
class CompanyShortModel(
    company: CompanyShort,
    val scheduleText: String?,
    val isFavorite: Boolean
) : ViewModel {

    val id: String = company.id
    val name: String = company.name
    val image: String? = company.image
    /**
     * 1 means open; any other status shows the company as temporarily closed.
     */
    val status: Int = company.status
    /**
     * A plain number copied as is; the row decides how to format it.
     */
    val rating: Double = company.rating
    val promoLabelText: String? = company.promoLabelText
    val deliveryPriceText: String? = company.deliveryPriceText
    val deliveryTimeText: String? = company.deliveryTimeText
    /**
     * The two payment flags are independent of each other: both, one or neither may be true.
     */
    val isOnlinePaymentActive: Boolean = company.isOnlinePaymentActive
    val isTerminalPaymentActive: Boolean = company.isTerminalPaymentActive

}
