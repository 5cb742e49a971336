/*
 * Backs an order detail screen: it loads one order, adds a single item from it to the cart and
 * repeats the whole order, exposing results to the UI through state flows. A single-item add first
 * checks the stored company against the item's company, and can stop with a conflict flag. After
 * that flag, `clearCartAndAddItem` completes the add using the item fields the earlier call
 * stored. A reorder has two steps: `onReorderButtonClick` builds and publishes `reorderData` for a
 * popup, and `createReorder` then commits the confirmed data and navigates to the cart. Any
 * failure in these actions is published as an error state in `viewState`.
 */
package live.dots.ui.orders.details.detail

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.item.modifiers.Modifier
import live.dots.model.order.OrderDetail
import live.dots.model.order.ReorderData
import live.dots.model.order.ReorderPopupData
import live.dots.model.cart.CartItem
import java.util.UUID
import live.dots.model.settings.ABTest
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.OrderRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.companies.ItemsInteractor
import live.dots.utils.helpers.CurrencyHelper

@HiltViewModel
class OrderDetailViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val orderRepository: OrderRepository,
    private val cartRepository: CartRepository,
    private val itemsInteractor: ItemsInteractor,
    private val companiesRepository: CompaniesRepository,
    private val localStorageService: LocalStorageService,
    private val currencyHelper: CurrencyHelper,
    private val analyticManager: AnalyticManager
) : CoroutineViewModel() {

    /**
     * Starts Idle, and `getOrderInfo` moves it to Loading and then Data or Error. A failure in any
     * cart or reorder action also replaces it with Error, even after the order has loaded.
     */
    val viewState: MutableStateFlow<ViewState<OrderDetail>> = MutableStateFlow(ViewState.Idle)
    /**
     * Holds a navigation action id, and stays null until `createReorder` succeeds.
     */
    val destinationFlow: MutableStateFlow<Int?> = MutableStateFlow(null)
    /**
     * Set true only on a company conflict with a non-empty cart, and nothing here resets it.
     */
    val showCompanyConflict: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Set true after a successful add, and nothing here resets it.
     */
    val isItemAddedToCart: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val reorderData: MutableStateFlow<ReorderData?> = MutableStateFlow(null)
    var currency: Pair<String, String> = "" to ""
    var timezone = ""
    /**
     * This field, along with `itemId`, `count` and `modifiers`, holds the pending item written by
     * `addSelectedItemToCart`. `addItemToCart` reads them, so a later `clearCartAndAddItem` adds
     * that same item.
     */
    private var companyId: String = ""
    private var itemId: String = ""
    private var count: Int = 0
    var currentCityId: String? = null

    /**
     * Holds this default until the init coroutine reads the stored format.
     */
    var dateFormatType = MutableStateFlow("international")

    private var modifiers: List<Modifier>? = null

    var abTests: MutableStateFlow<List<ABTest>> = MutableStateFlow(emptyList())

    /**
     * The currency is read synchronously, while the date format and A/B tests load in a coroutine.
     */
    init {
        currency = currencyHelper.getCurrencyPair()
        launch {
            dateFormatType.value = localStorageService.getDateFormatType()
            abTests.value = appRepository.getABTestsFromDatabase()
        }
    }

    /**
     * The city and timezone are stored before the order is fetched, so they stay updated even when
     * the fetch fails. A null timezone becomes an empty string.
     */
    fun getOrderInfo(id: String) = launch {
        try {
            viewState.value = ViewState.Loading
            currentCityId = localStorageService.getCurrentCityId()
            timezone = localStorageService.getTimezone().orEmpty()

            val detail = orderRepository.getOrderDetailInfo(id)
            viewState.value = ViewState.Data(detail)
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    fun addSelectedItemToCart(
        selectedItemId: String,
        cId: String,
        itemsCount: Int,
        itemModifiers: List<Modifier>?
    ) = launch {
        try {
            // Read before the pending fields are overwritten, then compared against the new item's
            // company.
            val currentCompanyId = localStorageService.getCurrentCompanyId()
            itemId = selectedItemId
            companyId = cId
            count = itemsCount
            modifiers = itemModifiers

            // An item from another company conflicts with a non-empty cart
            if (currentCompanyId.isNullOrEmpty() || currentCompanyId == companyId) {
                // `addItemToCart` launches its own coroutine and catches its own errors.
                addItemToCart()
            } else {
                // When the stored company differs but the cart is empty, the item is added with no
                // conflict raised.
                val itemsInCart = cartRepository.countOfItemsInCart()
                // For example, with stored company "A", item company "B" and 2 lines in the cart,
                // only the flag is raised. With 0 lines, the item is added and "B" becomes the
                // current company.
                if (itemsInCart > 0)
                    showCompanyConflict.value = true
                else
                    addItemToCart()
            }

        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    /**
     * Relies on the fields stored by the last `addSelectedItemToCart`. Without such a call, the
     * company and item ids are empty strings.
     */
    fun clearCartAndAddItem() = launch {
        cartRepository.clearCart()
        addItemToCart()
    }

    /**
     * Fetches the item, adds it to the cart, switches the current company, logs the add with the
     * currency token, and only then raises the flag.
     */
    private fun addItemToCart() = launch {
        try {
            val getItemDetails = itemsInteractor.getItemById(companyId, itemId)
            // Null modifiers are passed as an empty list.
            cartRepository.addItemToCart(modifiers.orEmpty(), count, getItemDetails)
            companiesRepository.setCurrentCompanyById(companyId)
            val currencyToken = localStorageService.getCurrencyToken()
            analyticManager.logAddToCart(getItemDetails, count, currencyToken)
            isItemAddedToCart.value = true
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    /**
     * Builds the cart lines of the order [detail] (the items still on sale, with their chosen
     * modifiers) and publishes them in [reorderData] for the popup; the popup's info text names the
     * items that can no longer be ordered. The cart is filled by [createReorder] once confirmed.
     */
    fun onReorderButtonClick(detail: OrderDetail) = launch {
        try {
            // Items are fetched one after another, and a single failed fetch aborts the whole
            // build, so `reorderData` is not published.
            val cartItems = detail.items.filter { it.isAvailableToOrder }.map { orderItem ->
                // Fresh from the server: the company's menu need not be cached on the device.
                val item = itemsInteractor.getItem(orderItem.id)
                val chosen = orderItem.modifierGroups.orEmpty().flatMap { it.modifiers }
                // Each line gets a fresh random UUID string as its id.
                CartItem(UUID.randomUUID().toString(), chosen, orderItem.count, item)
            }
            // For example, with X available and Y and Z not, the info text is "Y, Z". If nothing
            // is unavailable, it is null.
            val unavailable = detail.items.filter { !it.isAvailableToOrder }.map { it.name }
            reorderData.value = ReorderData(
                cartItems,
                ReorderPopupData(
                    title = detail.number,
                    mainText = detail.companyName.orEmpty(),
                    infoText = unavailable.takeIf { it.isNotEmpty() }?.joinToString(", "),
                    isRedirectToCart = true
                ),
                detail.companyId
            )
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    /**
     * Expects the data published by `onReorderButtonClick`.
     */
    fun createReorder(reorderData: ReorderData) = launch {
        try {
            // The company is set before the reorder is created so the reordered items belong to
            // the cart's new company.
            // Lines of another company's cart would be ordered together with these, so they go.
            if (localStorageService.getCurrentCompanyId() != reorderData.companyId) cartRepository.clearCart()
            companiesRepository.setCurrentCompanyById(reorderData.companyId)
            orderRepository.createReorder(reorderData.orderItems)
            // Navigation happens only after every step above has succeeded.
            destinationFlow.value = R.id.orderFragment_toCartFragment;
        } catch (e: java.lang.Exception) {
            viewState.value = ViewState.Error(e)
        }
    }
}
