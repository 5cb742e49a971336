package live.dots.ui.companies.details

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.company.Company
import live.dots.model.favorites.UserFavorites
import live.dots.model.item.modifiers.Modifier
import live.dots.repository.CartRepository
import live.dots.repository.CompaniesRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.models.company.CategoryItemModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.company.InfoModel
import live.dots.ui.models.filters.CategoryFilterModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.item.BaseItemModel
import live.dots.utils.exceptions.GeneralException
import live.dots.utils.helpers.LanguageHelper
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper

// Members used here and declared in the rest of the class:
//   val dateFormatType: String
//   val timezone: String
//   fun getCartInfo(): Job
class CompanyDetailViewModel(
    private val localStorageService: LocalStorageService,
    private val companiesRepository: CompaniesRepository,
    private val cartRepository: CartRepository,
    private val scheduleHelper: CompanyScheduleHelper,
    private val itemsInteractor: ItemsInteractor,
    private val application: Application,
    private val analyticManager: AnalyticManager
) : CoroutineViewModel() {
    var company: Company? = null
        private set

    /** number of items to add to cart */
    private var count = 1

    private var isItemFavoritesSupported = false
    private var isUserLoggedIn = false
    private var modifiers: List<Modifier> = emptyList()

    private val filtersList = MutableStateFlow<List<FiltersCompositeModel>>(emptyList())

    private var companyId: String = ""
    private lateinit var companyName: CompanyNameModel

    private val filters = mutableListOf<CategoryItemModel>()

    private var itemId: String = ""
    private lateinit var userFavorites: UserFavorites

    private fun showPreorderAlert(
        context: Context,
        res: Resources,
        schedule: Pair<String, String>,
        function: () -> Unit
    ) {
        val title = res.getString(R.string.general_oops)
        // companyName is lateinit, so this throws if it has not been assigned before the alert is
        // shown. The schedule pair fills the second and third placeholders in the order first,
        // second.
        val message = res.getString(R.string.item_alert_preorder_msg, companyName.companyName, schedule.first, schedule.second)
        val okText = res.getString(R.string.general_ok)
        // The callback runs before the add, so any state it sets, such as count or modifiers, is
        // already in place when addItemToCart reads it.
        val okLis = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            function.invoke()
            addItemToCart()
        }
        BaseDialogFragment(context, title, message, okText, null, okLis, null).show()
    }

    /**
     * The cart rule is that the item is added straight away when the company is open now or the
     * cart already holds items; only an empty cart for a closed company shows the preorder alert
     * first.
     */
    private fun checkIfCompanyIsWorking(context: Context, res: Resources, function: () -> Unit) = launch {
        // A company without a schedule throws inside the launched coroutine, so the failure
        // reaches the scope's exception handling rather than the caller.
        val schedule = company?.schedule ?: throw GeneralException(res.getString(R.string.general_oops), res.getString(R.string.general_alert_default_error_msg))
        if (scheduleHelper.isWorkingNow(schedule)) {
            function.invoke()
            addItemToCart()
        } else {
            val itemsInCart = cartRepository.countOfItemsInCart()
            if (itemsInCart == 0) {
                val s = scheduleHelper.getScheduleForTheTwoDays(
                    schedule,
                    res,
                    dateFormatType,
                    timezone
                )
                // Here the add is deferred until the user confirms with OK; dismissing the alert
                // any other way adds nothing.
                showPreorderAlert(context, res, s, function)
            } else {
                function.invoke()
                addItemToCart()
            }
        }
    }

    private fun clearCart() {
        // This blocks the calling thread until the repository finishes clearing, so the cart is
        // empty by the time this method returns.
        runBlocking { cartRepository.clearCart() }
    }

    private fun addItemToCart(): Job = launch {
        // With no company loaded, nothing is added and no analytics event or cart refresh happens.
        val currentCompany = company ?: return@launch
        // The company is stored as current before the item is added, so the cart entry belongs to
        // this company.
        companiesRepository.setCurrentCompany(currentCompany)
        val item = itemsInteractor.getItem(itemId)
        // The current itemId, modifiers and count are read when the coroutine runs, not when it is
        // launched.
        cartRepository.addItemToCart(modifiers, count, item)
        val currencyToken = localStorageService.getCurrencyToken()
        analyticManager.logAddToCart(item, count, currencyToken)
        getCartInfo()
    }

    /**
     * Exactly one filter ends up selected, the one whose id matches; an unknown id leaves every
     * filter unselected. The flow always receives a single composite model holding all filters.
     */
    private fun changeSelectedCategoryFilter(id: String) {
        val list = mutableListOf<CategoryFilterModel>()
        for (filter in filters) {
            filter.isSelected = filter.id == id
            list.add(CategoryFilterModel(filter.id, filter.name, filter.isSelected))
        }
        analyticManager.logViewDishesMenuScreen(id)
        val model = FiltersCompositeModel(
            list
        )
        filtersList.value = listOf(model)
    }

    /**
     * This builds the info row in a fixed order: share, favourites, rating, delivery time,
     * delivery, company info. Each numeric id marks the kind of entry, so ids are not contiguous.
     */
    private fun setInfo(company: Company): List<InfoModel> {
        val context = LanguageHelper.setLanguage(application.applicationContext)
        return mutableListOf<InfoModel>().apply {
            val favoriteItems =
                mutableListOf<BaseItemModel>().apply {
                    // Favourite items are collected across every category, so an item listed in
                    // two categories is counted twice. This only matters for the emptiness check.
                    filters.forEach { i -> i.items.forEach { if (isItemFavorite(it.id)) this.add(it) } }
                }
            add(InfoModel(7, R.drawable.ic_share, ""))
            // The favourites entry needs all three conditions: a logged-in user, at least one
            // favourite item, and favourites support.
            if (isUserLoggedIn && favoriteItems.isNotEmpty() && isItemFavoritesSupported)
                add(InfoModel(1, R.drawable.ic_heart, context.getString(R.string.favorite_items)))
            // A rating of zero or below hides the rating entry even when reviews are shown.
            if (company.showReviews && company.rating > 0)
                add(
                    InfoModel(
                        2,
                        R.drawable.ic_star,
                        company.rating.toString()
                    )
                )
            company.deliveryTime?.let {
                add(
                    InfoModel(
                        3,
                        R.drawable.ic_watch,
                        it.label
                    )
                )
            }
            company.delivery?.let {
                add(
                    InfoModel(
                        4,
                        R.drawable.ic_bag_small,
                        it.label
                    )
                )
            }
            add(InfoModel(6, R.drawable.ic_company_info, context.getString(R.string.company_bottom_info_title)))
        }
    }

    /**
     * userFavorites is lateinit, so both checks throw until favourites have been assigned.
     */
    fun isItemFavorite(itemId: String) = userFavorites.items.contains(itemId)
    fun isCompanyFavorite() = userFavorites.companies.contains(companyId)

    fun logCategoriesScroll() {
        analyticManager.logEvent(AnalyticEvent.CompanyCategoriesScroll)
    }

    fun showOutOfZoneAlert(context: Context, res: Resources, function: () -> Unit) {
        val title = res.getString(R.string.delivery_unavailable)
        val message = res.getString(R.string.out_of_delivery_zone_description)
        val positiveText = res.getString(R.string.alert_address_unavailable_neg_btn)
        val negativeText = res.getString(R.string.general_close)
        val posLis = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            function.invoke()
        }
        val negLis = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }
        BaseDialogFragment(context, title, message, positiveText, negativeText, posLis, negLis).show()
    }

    /**
     * Both buttons dismiss the dialog first. The positive button runs function and the negative
     * button runs cancelAction.
     */
    fun showDeliveryUnavailableAlert(context: Context, res: Resources, function: () -> Unit, cancelAction: () -> Unit) {
        val title = res.getString(R.string.delivery_unavailable)
        val message = res.getString(R.string.company_details_delivery_unavailable_description)
        val positiveText = res.getString(R.string.another_type_of_receiving)
        val negativeText = res.getString(R.string.alert_address_unavailable_neg_btn)
        val posLis = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            function.invoke()
        }
        val negLis = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            cancelAction.invoke()
        }
        BaseDialogFragment(context, title, message, positiveText, negativeText, posLis, negLis).show()
    }

    fun showInactiveCompanyAlert(context: Context, res: Resources) {
        val title = res.getString(R.string.general_oops)
        val message = res.getString(R.string.company_pause_alert_msg)
        val okText = res.getString(R.string.general_ok)
        val posLis = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        val dialog = BaseDialogFragment(context, title, message, okText, null, posLis, null)
        dialog.show()
    }

    fun handleLink(passedUrl: String): Job = launch {
        handleLinkCoroutine(passedUrl, this@CompanyDetailViewModel)
    }
}
