package live.dots.ui.companies.details

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.analytic.AnalyticsParam
import live.dots.local.LocalStorageService
import live.dots.model.item.modifiers.Modifier
import live.dots.repository.CartRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.ui.models.company.CategoriesNavigationModel
import live.dots.ui.models.company.CategoryItemModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.company.InfoCompositeModel
import live.dots.ui.models.company.InfoModel
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.filters.CategoryFilterModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.ui.models.promotion.PromotionsCompositeModel
import live.dots.utils.exceptions.GeneralException

class CompanyDetailViewModel(
    internal val localStorageService: LocalStorageService,
    private val cartRepository: CartRepository,
    private val itemsInteractor: ItemsInteractor,
    private val analyticManager: AnalyticManager,
) : CoroutineViewModel() {

    lateinit var viewState: MutableStateFlow<ViewState<List<ViewModel>>>
        private set
    private lateinit var positionOfSelectedCategory: MutableStateFlow<Int>

    private lateinit var companyName: CompanyNameModel
    private lateinit var customerNotice: NoticeModel
    private lateinit var filters: List<CategoryItemModel>
    private lateinit var promos: List<PromotionModel>
    private lateinit var info: List<InfoModel>

    private var isOpenedFromCategories: Boolean = false
    private var categoryId: String = ""

    private var filtersIsSelectedPosition: Int = 0

    internal lateinit var cityUrl: String
    internal lateinit var domain: String
    private lateinit var companyUrl: String

    private var itemId: String = ""
    private var count: Int = 0
    private var modifiers: List<Modifier>? = null

    lateinit var informer: MutableStateFlow<MinDeliveryHintModel>
        private set

    private fun setObserving() {
        // Every cart change rebuilds the items, keeping item counts in the list current.
        itemsInteractor.getCartItems()
            .onEach {
                getItems()
            }
            .launchIn(viewModelScope)
    }

    private fun setData() {
        val companyInfo = InfoCompositeModel(info)
        val promotionsComposite = PromotionsCompositeModel(promos)
        ArrayList<ViewModel>().apply {
            add(companyName)
            add(companyInfo)
            // The notice row is added only when it has a non-blank message; null and empty both
            // skip it.
            if (customerNotice.noticeMessage.message.isNullOrEmpty().not()) {
                add(customerNotice)
            }
            if (promos.isNotEmpty()) {
                add(promotionsComposite)
            }
            val dataFilters: MutableList<CategoryFilterModel> = mutableListOf()
            filters.forEachIndexed { index, categoryItemModel ->
                dataFilters.add(
                    CategoryFilterModel(
                        categoryItemModel.id,
                        categoryItemModel.name,
                        index == filtersIsSelectedPosition
                    )
                )
            }
            if (dataFilters.isNotEmpty()) {
                add(FiltersCompositeModel(dataFilters))

                // Opened from categories with a chosen id, only that category is listed, followed
                // by a navigation row.
                if (isOpenedFromCategories && categoryId.isNotEmpty()) {
                    addAll(filters.filter { it.id == categoryId })
                    add(CategoriesNavigationModel())
                } else {
                    addAll(filters)
                }
            }

            // Assigns inside apply, so the state holds this same ArrayList instance.
            viewState.value = ViewState.Data(this)
        }
    }

    fun resetCategoryFilters() {
        if (filters.isEmpty()) return
        // Selecting the first category returns the list to its start.
        onCategoryFilterClicked(filters.first().id)
    }

    fun getPreviousCategory(): CategoryFilterModel? {
        if (filters.isEmpty()) return null
        if (filtersIsSelectedPosition - 1 < 0) return null
        val dataFilters: MutableList<CategoryFilterModel> = mutableListOf()
        filters.forEachIndexed { index, categoryItemModel ->
            dataFilters.add(
                CategoryFilterModel(
                    categoryItemModel.id,
                    categoryItemModel.name,
                    index == filtersIsSelectedPosition - 1
                )
            )
        }
        // The index is known to be in range by the check above, so exactly one entry is selected
        // and first() cannot throw.
        return dataFilters.first { it.isSelected == true }
    }

    fun getNextCategory(): CategoryFilterModel? {
        if (filters.isEmpty()) return null
        // The check allows filtersIsSelectedPosition + 1 == filters.size, where no index matches
        // and first() throws; the catch below turns that into null.
        if (filtersIsSelectedPosition + 1 > filters.size) return null
        val dataFilters: MutableList<CategoryFilterModel> = mutableListOf()
        filters.forEachIndexed { index, categoryItemModel ->
            dataFilters.add(
                CategoryFilterModel(
                    categoryItemModel.id,
                    categoryItemModel.name,
                    index == filtersIsSelectedPosition + 1
                )
            )
        }
        return try {
            dataFilters.first { it.isSelected == true }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Any empty part makes the whole path empty, so callers can treat "" as nothing to share.
     */
    fun companySharePath(): String {
        return when {
            domain.isEmpty() -> ""
            cityUrl.isEmpty() -> ""
            companyUrl.isEmpty() -> ""
            else -> "https://$domain/$cityUrl/$companyUrl"
        }
    }

    fun onCategoryFilterClicked(id: String?) {
        analyticManager.logEvent(
            AnalyticEvent.TapCompanyCategory,
            bundleOf(AnalyticsParam.CategoryId.paramName to id)
        )
        // When opened from categories, only the clicked category is shown, so the list scrolls to
        // the top instead of computing an offset.
        if (isOpenedFromCategories && id.isNullOrEmpty().not()) {
            categoryId = id ?: ""
            setData()

            changeSelectedCategoryFilter(id)
            positionOfSelectedCategory.value = 0
            // Throws if no filter is selected or the selected category has no items; the exception
            // is not caught here.
            val categoryId = filters.first { it.isSelected }.items.first().id
            switchCategory(categoryId)
            return
        }

        changeSelectedCategoryFilter(id)

        // Sums the rows of the categories before the clicked one; a category with an enabled
        // informer takes one extra row
        var position = -1
        // Walks categories in list order until the clicked id; if the id is absent, position ends
        // as the total row count of all categories minus one. Example: categories A (3 items, no
        // informer) and B clicked gives -1 + 1 + 3 = 3, then +1 = 4.
        for (item in filters) {
            if (item.id == id) {
                position++
                break
            }
            position += (if (item.informer?.enabled == true) 2 else 1) + item.items.size
        }
        positionOfSelectedCategory.value = position
    }

    fun switchCategory(itemId: String) {
        if (filters.isEmpty()) return
        val category = filters.find { it.items.any { item -> item.id == itemId } } ?: return
        val index = filters.indexOfFirst { it.id == category.id }
        // Returning early when the category is already selected avoids resetting the scroll
        // position while the user scrolls within one category.
        if (index == filtersIsSelectedPosition) return
        filtersIsSelectedPosition = if (index != -1) index else 0
        // -1 signals that the selection changed from scrolling rather than a click, so the list is
        // not asked to jump.
        positionOfSelectedCategory.value = -1
        changeSelectedCategoryFilter(category.id)
    }

    /**
     * Throws a NullPointerException if no timezone is stored.
     */
    suspend fun getTimezone(): String = localStorageService.getTimezone()!!

    fun addSelectedItemToCart(
        selectedItemId: String,
        itemsCount: Int,
        itemModifiers: List<Modifier>?,
        context: Context,
        res: Resources,
        completion: () -> Unit,
        onCancel: () -> Unit,
    ) = launch {
        try {
            val currentCompanyId = localStorageService.getCurrentCompanyId()

            // Stored so the item can still be added after the conflict dialog, which resolves
            // later than this coroutine returns.
            itemId = selectedItemId
            count = itemsCount
            modifiers = itemModifiers

            // An empty stored company id means no company owns the cart yet, so any item may be
            // added.
            if (currentCompanyId.isNotEmpty() && currentCompanyId != companyId) {
                // A different company with a non-empty cart needs the user to agree to clear it; a
                // different company with an empty cart is reported as an error.
                if (cartRepository.countOfItemsInCart() > 0) {
                    showCompanyConflictAlert(
                        context,
                        res,
                        completion = completion,
                        onCancel = onCancel
                    )
                    return@launch
                } else {
                    throw GeneralException(
                        res.getString(live.dots.R.string.general_oops),
                        res.getString(live.dots.R.string.general_alert_default_error_msg)
                    )
                }
            }
            checkIfCompanyIsWorking(context, res, completion)
        } catch (e: Exception) {
            // Every failure, including the GeneralException above, is shown through viewState
            // rather than rethrown.
            viewState.value = ViewState.Error(e)
        }
    }

    private fun showCompanyConflictAlert(
        context: Context,
        res: Resources,
        completion: () -> Unit,
        onCancel: () -> Unit,
    ) {

        val title = res.getString(live.dots.R.string.item_alert_resolve_title)
        val message = res.getString(live.dots.R.string.item_alert_resolve_msg)
        val positiveButton = res.getString(live.dots.R.string.item_alert_resolve_yes)
        val negativeButton = res.getString(live.dots.R.string.item_alert_resolve_no)

        // The cart is cleared before the working-hours check so the item is added to an empty cart
        // owned by this company.
        val yesListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            clearCart()
            checkIfCompanyIsWorking(context, res) { completion() }
        }
        val noListener = DialogInterface.OnClickListener { dialog, _ ->
            onCancel()
            dialog.dismiss()
        }

        BaseDialogFragment(
            context,
            title,
            message,
            positiveButton,
            negativeButton,
            yesListener,
            noListener
        ).show()
    }
}
