/*
 * Backs the cart's recommended-items screen. A caller sets companyId and recommendedItems, and the
 * setter publishes the items to viewState. addSelectedItemToCart stores the selection, checks that
 * the cart is empty or already belongs to companyId, then fetches the item through itemsInteractor
 * and passes it to cartRepository in a second coroutine. An exception on either coroutine becomes
 * ViewState.Error. A successful add also records in local storage that recommendations were shown.
 */
package live.dots.ui.cart.recommended

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.cart.CartInfoPopupData
import live.dots.model.company.Company
import live.dots.model.item.modifiers.Modifier
import live.dots.repository.CartRepository
import live.dots.repository.CompaniesRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.models.item.ItemModel
import live.dots.utils.helpers.CurrencyHelper

@HiltViewModel
class RecommendedItemsViewModel @Inject constructor(
    private val cartRepository: CartRepository,
    private val companiesRepository: CompaniesRepository,
    private val currencyHelper: CurrencyHelper,
    private val localStorageService: LocalStorageService,
    private val itemsInteractor: ItemsInteractor,
    private val analyticManager: AnalyticManager

) : CoroutineViewModel() {

    private var company: Company? = null
    /**
     * Must be set before adding. While it is null, an add to an empty cart stops at the early
     * return in addItemToCart, and an add to a non-empty cart fails the company check.
     */
    var companyId: String? = null
    private var itemId = ""
    private var count: Int = 0
    private var modifiers: List<Modifier>? = null
    val viewState: MutableStateFlow<ViewState<List<ViewModel>>> = MutableStateFlow(ViewState.Idle)
    val showCartInfoPopupData: MutableStateFlow<CartInfoPopupData?> = MutableStateFlow(null)
    var recommendedItems: List<ItemModel> = listOf()
        set(value) {
            field = value
            // Every assignment, an empty list included, replaces viewState with Data, so the
            // screen always reflects the last list set.
            viewState.value = ViewState.Data(getItemsList())
        }

    var currency = MutableStateFlow(Pair("",""))

    init {
        // Replaces the empty placeholder pair as soon as the ViewModel is built.
        currency.value = currencyHelper.getCurrencyPair()
        // Logged once per ViewModel instance, on creation.
        analyticManager.logEvent(AnalyticEvent.ViewRecommendedItems)
    }

    // Public api
    fun addSelectedItemToCart(selectedItemId: String,
                              itemsCount: Int,
                              itemModifiers: List<Modifier>?,
                              isRecommendedItem: Boolean = false) = launch {
        try {
            // For example, a stored id "a" with companyId "b" skips the add without error; only
            // the selection fields change.
            val currentCompanyId = localStorageService.getCurrentCompanyId()
            itemId = selectedItemId
            count = itemsCount
            modifiers = itemModifiers

            // Only add when the cart is empty or already belongs to this company
            if (currentCompanyId.isEmpty() || currentCompanyId == companyId)  {
                addItemToCart(isRecommendedItem)
            }
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    /**
     * Runs as its own coroutine with its own try/catch, so an exception thrown here is turned
     * into ViewState.Error. The selection is read before the coroutine starts.
     */
    private fun addItemToCart(isRecommendedItem: Boolean) = run {
        // Copying the fields here keeps a later addSelectedItemToCart call, which overwrites them,
        // from changing an add already in flight.
        val selectedItemId = itemId
        val selectedCount = count
        val selectedModifiers = modifiers
        launch {
            try {
                // A null companyId ends the add quietly, without setting an error state.
                val cId = companyId ?: return@launch
                val item = itemsInteractor.getItemById(companyId = cId, itemId = selectedItemId)
                cartRepository.addItemToCart(selectedModifiers.orEmpty(), selectedCount, item)
                // Reached only after the cart call returns without throwing.
                recommendedItemsDidShow()
                if (isRecommendedItem) {
                    analyticManager.logEvent(AnalyticEvent.AddRecommendedProduct)
                }
            } catch (e: Exception) {
                viewState.value = ViewState.Error(e)
            }
        }
    }

    private fun getItemsList(): List<ViewModel> {
        val itemList = mutableListOf<ViewModel>()
        // Returns a new list each time, empty when no items are set.
        if(recommendedItems.isNotEmpty()) itemList.addAll(recommendedItems)
        return itemList
    }

    /**
     * Runs in its own coroutine; it is called after each successful add and can also be called
     * directly.
     */
    fun recommendedItemsDidShow() = launch {
        localStorageService.setIsRecommendedShown(true)
    }
}
