/*
 * Runs the cart screen by loading the current company, its categories and the cart, then
 * publishing one mixed list of row models through viewState. Cart changes arrive from
 * cartRepository.cartItems and go through updateItems, and getTotalPrice writes prices, whose
 * collector rebuilds the list again. getItemsList reads shared fields (company, packagePrice,
 * minDeliveryPrice, worktimeInfoText, cutleryItemModel, recommendedItems, prices), so each rebuild
 * shows whatever they hold at that moment. company is lateinit and set only in getCartItems, so
 * that call has to come before anything builds the list.
 */
package live.dots.ui.cart

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent.AddRecommendedProduct
import live.dots.analytic.AnalyticEvent.CompanyCutleryEnabled
import live.dots.analytic.AnalyticEvent.TapClearCart
import live.dots.analytic.AnalyticEvent.TapCutleryCart
import live.dots.analytic.AnalyticEvent.ViewCart
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.mapper.toModel
import live.dots.model.cart.CartInfoPopupData
import live.dots.model.cart.CartItem
import live.dots.model.checkout.CheckoutDeliveryType
import live.dots.model.company.Company
import live.dots.model.favorites.UserFavorites
import live.dots.model.item.ItemPromotion
import live.dots.model.item.modifiers.Modifier
import live.dots.model.settings.ABTest
import live.dots.repository.AddressRepository
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CompaniesRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.common.ViewState.Data
import live.dots.ui.common.ViewState.Error
import live.dots.ui.common.ViewState.Idle
import live.dots.ui.common.ViewState.Loading
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.models.cart.CartAppliedDiscountsModel
import live.dots.ui.models.cart.CartHintsModel
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.cart.CartItemPromotionModel
import live.dots.ui.models.cart.CartTitleModel
import live.dots.ui.models.cart.CutleryCartItemModel
import live.dots.ui.models.cart.MinAmountHintModel
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.ui.models.cart.PackageModel
import live.dots.ui.models.company.CategoryCartInfoModel
import live.dots.ui.models.company.CompanyCategoryModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.item.ItemModel
import live.dots.ui.orders.checkout.helpers.CheckoutInteractor
import live.dots.utils.Constants
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.PriceHelper
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper

/**
 * Almost every public action starts its own coroutine through launch and reports results by
 * setting viewState rather than by returning them.
 */
@HiltViewModel
class CartViewModel @Inject constructor(
    private val cartRepository: CartRepository,
    private val companiesRepository: CompaniesRepository,
    private val appRepository: AppRepository,
    private val addressRepository: AddressRepository,
    private val currencyHelper: CurrencyHelper,
    private val checkoutInteractor: CheckoutInteractor,
    private val localStorageService: LocalStorageService,
    private val itemsInteractor: ItemsInteractor,
    private val promotionScheduleHelper: PromotionScheduleHelper,
    private val scheduleHelper: CompanyScheduleHelper,
    private val analyticManager: AnalyticManager,
) : CoroutineViewModel() {

    /**
     * Read from local storage in init and persisted by recommendedItemsDidShow; the setter keeps
     * the JVM name setRecommendedShown.
     */
    @set:JvmName("setRecommendedShown")
    var isRecommendedShown = false

    /**
     * Holds Idle until getCartItems sets Loading, then Data with the row list, or Error when a
     * guarded coroutine throws.
     */
    val viewState: MutableStateFlow<ViewState<List<ViewModel>>> = MutableStateFlow(Idle)
    /**
     * getCartInfo sets the popup model and puts null back straight away, so this works as a
     * one-off pulse rather than a held state.
     */
    val showCartInfoPopupData = MutableStateFlow<CartInfoPopupData?>(null)
    /**
     * The pair from PriceHelper.getPricesWithPackage; it stays null until the first getTotalPrice,
     * and the collector in init rebuilds only on non-null values.
     */
    val prices = MutableStateFlow<Pair<Double, Double>?>(null)
    var currency = MutableStateFlow(Pair("", ""))
    /**
     * Has no stored value of its own: it reads the cutlery row's count and is null while no
     * cutlery row exists.
     */
    var cutleryCount: Int? = null
        get() = cutleryItemModel?.count

    /**
     * Set by getTotalPrice, and forced to zero for some delivery types; whether it is non-zero is
     * passed on to calculateItemsPrice.
     */
    var packagePrice = 0.0
    /**
     * Taken from the cart info's minPriceForFreeDelivery; while null, neither the delivery hint
     * nor the free-delivery promotion is considered.
     */
    var minDeliveryPrice: Double? = null
    var recommendedItems: List<ItemModel> = listOf()
    /**
     * Set in getCartItems; the add and delete handlers assert it is non-null.
     */
    var companyId: String? = null
    var isItemFavoritesSupported = false
    var isUserLoggedIn = false

    /**
     * When set, getItemsList leaves out the company name row.
     */
    private var isMonoCompanyInCity = false
    private lateinit var company: Company
    /**
     * Notice of the first cart category, in category order, that is closed right now; null when
     * none qualifies.
     */
    private var worktimeInfoText: String? = null
    private var modifiers: List<Modifier>? = null
    private var cutleryItemModel: CutleryCartItemModel? = null
    /**
     * itemId, count and modifiers hold the last selection from addSelectedItemToCart, and
     * getSelectedItem matches rows against these fields.
     */
    private var itemId = ""
    /**
     * Stays true until recommendations are built once; while true, getCartItems fetches cart info
     * and getRecommendedItems runs.
     */
    private var getCartInfo = true
    private var count = 0
    /**
     * A value of -1 means no delivery type is selected, which fails any promotion that lists
     * delivery types.
     */
    var selectedDeliveryType = -1

    var userFavorites = UserFavorites(listOf(), listOf())

    private var abTests = listOf<ABTest>()

    /**
     * Stays unset when no delivery type matches selectedDeliveryType, which is why every reader
     * checks isInitialized first.
     */
    lateinit var selectedCheckoutDeliveryType: CheckoutDeliveryType

    init {
        currency.value = currencyHelper.getCurrencyPair()
        analyticManager.logEvent(ViewCart)
        launch {
            // Skips the first emission, so only later cart changes rebuild the list; the first
            // list comes from getCartItems.
            cartRepository.cartItems
                .drop(1)
                .onEach { updateItems() }
                .launchIn(viewModelScope)
            // A new total changes the delivery and min-amount hints, so every non-null price
            // rebuilds the list from the current cart.
            prices
                .onEach { price ->
                    if (price != null) {
                        viewState.value = Data(getItemsList(cartRepository.cartItems()))
                    }
                }
                .launchIn(viewModelScope)
            isRecommendedShown = localStorageService.getIsRecommendedShown()
            selectedDeliveryType = localStorageService.getSelectedDeliveryType()
            isUserLoggedIn = localStorageService.isUserLoggedIn()
            abTests = appRepository.getABTestsFromDatabase()
            // A NullPointerException while reading or parsing the stored favourites falls back to
            // empty lists.
            try {
                val gson = Gson()
                val userFavoritesModel = localStorageService.getUserFavorites()
                userFavorites = gson.fromJson(userFavoritesModel, UserFavorites::class.java)
            } catch (e: NullPointerException) {
                userFavorites = UserFavorites(listOf(), listOf())
            }

            // Favourites on items need all three: feature support, the items switch and a
            // logged-in user.
            isItemFavoritesSupported = localStorageService.getIsFavoritesSupported() &&
                    localStorageService.getIsItemsFavoritesEnabled() && localStorageService.isUserLoggedIn()
            // Runs after selectedDeliveryType and abTests are loaded, because
            // handleDeliveryTypesResult reads both.
            getDeliveryTypes()
        }
    }

    fun recommendedItemsDidShow() = launch {
        isRecommendedShown = true
        localStorageService.setIsRecommendedShown(true)
    }

    /**
     * getTotalPrice works from the CartItemModel rows in viewState, and its update to prices
     * triggers one more rebuild through the collector in init.
     */
    private fun updateItems() = launch {
        val cartItems = cartRepository.cartItems()
        val list = getItemsList(cartItems)
        getTotalPrice()
        viewState.value = Data(list)
    }

    /**
     * Adds one unit, then sets the cutlery row to the total item count: counts 2 and 1 give 3,
     * replacing any count the user changed by hand. getWorktimeInfoText publishes the new list.
     * The analytics item comes from getSelectedItem, so it uses the itemId and modifiers fields
     * rather than this call's arguments.
     */
    fun onAddItemClick(itemId: String, modifiers: List<Modifier>?) = launch {
        cartRepository.addItemToCart(modifiers.orEmpty(), itemId)
        val cartItems = cartRepository.cartItems()
        val itemsCount = cartItems.map { it.count }.reduce { acc, i -> acc + i }
        if (::selectedCheckoutDeliveryType.isInitialized && selectedCheckoutDeliveryType.isPeopleCountAvailable) {
            cutleryItemModel = CutleryCartItemModel(itemsCount)
        }
        val companyCategories = companiesRepository.getCompanyCategories(id = companyId!!)
        val categoriesList = companyCategories.items.map { CompanyCategoryModel(it) }
        getWorktimeInfoText(categoriesList, cartItems)
        val currencyToken =
            localStorageService.getCurrencyToken()
        getSelectedItem()?.let {
            analyticManager.logAddToCart(it.item, 1, currencyToken)
        }
    }

    /**
     * Mirrors onAddItemClick for removal, with the same cutlery reset and list publish but no
     * analytics.
     */
    fun onDeleteItemClick(itemId: String, modifiers: List<Modifier>?) = launch {
        cartRepository.deleteItemFromCart(modifiers.orEmpty(), itemId)
        val cartItems = cartRepository.cartItems()
        val itemsCount = cartItems.map { it.count }.reduce { acc, i -> acc + i }
        if (::selectedCheckoutDeliveryType.isInitialized && selectedCheckoutDeliveryType.isPeopleCountAvailable) {
            cutleryItemModel = CutleryCartItemModel(itemsCount)
        }
        val companyCategories = companiesRepository.getCompanyCategories(id = companyId!!)
        val categoriesList = companyCategories.items.map { CompanyCategoryModel(it) }
        getWorktimeInfoText(categoriesList, cartItems)
    }

    /**
     * The non-null assertion throws unless a cutlery row exists; the list is rebuilt so the row
     * shows the new count.
     */
    fun onAddCutleryClick() = launch {
        cutleryItemModel?.count = cutleryItemModel?.count!! + 1
        val list = getItemsList(cartRepository.cartItems())
        viewState.value = Data(list)
        analyticManager.logEvent(TapCutleryCart, bundleOf("action" to "increase"))
    }

    fun onDeleteCutleryClick() = launch {
        cutleryItemModel?.count = cutleryItemModel?.count!! - 1
        val list = getItemsList(cartRepository.cartItems())
        viewState.value = Data(list)
        analyticManager.logEvent(TapCutleryCart, bundleOf("action" to "decrease"))
    }

    /**
     * Also resets the stored delivery type to -1, the no-selection value.
     */
    fun clearCart() = launch {
        analyticManager.logEvent(TapClearCart)
        cartRepository.clearCart()
        localStorageService.setDeliveryType(-1)
    }

    fun clearCartId() = launch {
        localStorageService.setCartId(0L)
    }

    /**
     * The selection is stored before the company check, so it is remembered even when the add is
     * skipped. The add is skipped when the stored current company is non-empty and differs from
     * companyId; an empty stored id lets it through.
     */
    fun addSelectedItemToCart(
        selectedItemId: String,
        itemsCount: Int,
        itemModifiers: List<Modifier>?,
        isRecommendedItem: Boolean = false,
    ) = launch {
        try {
            val currentCompanyId = localStorageService.getCurrentCompanyId()
            this@CartViewModel.itemId = selectedItemId
            this@CartViewModel.count = itemsCount
            this@CartViewModel.modifiers = itemModifiers
            if (currentCompanyId.isNotEmpty() && currentCompanyId != companyId) return@launch
            addItemToCart(isRecommendedItem)
        } catch (e: Exception) {
            viewState.value = Error(e)
        }
    }

    /**
     * When companyId is still null nothing happens. For a recommended item it also fetches cart
     * info, with no popup, so minDeliveryPrice follows the new total.
     */
    private fun addItemToCart(
        isRecommendedItem: Boolean,
        // The selection is taken when the add is asked for, as a later tap may change the fields
        // before this coroutine runs.
        itemId: String = this.itemId,
        count: Int = this.count,
        modifiers: List<Modifier>? = this.modifiers,
    ) = launch {
        try {
            // This local shadows the field so the rest of the block uses one non-null value.
            val companyId = companyId ?: return@launch
            val item = itemsInteractor.getItem(itemId)
            cartRepository.addItemToCart(modifiers.orEmpty(), count, item)
            val cartItems = cartRepository.cartItems()
            val itemsCount = cartItems.map { it.count }.reduce { acc, i -> acc + i }
            if (::selectedCheckoutDeliveryType.isInitialized && selectedCheckoutDeliveryType.isPeopleCountAvailable) {
                cutleryItemModel = CutleryCartItemModel(itemsCount)
            }
            val companyCategories = companiesRepository.getCompanyCategories(id = companyId)
            val categoriesList = companyCategories.items.map { CompanyCategoryModel(it) }
            getWorktimeInfoText(categoriesList, cartItems)
            if (isRecommendedItem) {
                getCartInfo(cartItems, isRecommendedItem)
                analyticManager.logEvent(AddRecommendedProduct)
            }
        } catch (e: Exception) {
            viewState.value = Error(e)
        }
    }

    /**
     * The order matters. getWorktimeInfoText publishes the first Data, which getTotalPrice then
     * reads for its cart rows, and recommendations come last. If there is no current company, the
     * method returns and viewState stays Loading.
     */
    fun getCartItems() = launch {
        var categoriesList: List<CompanyCategoryModel>
        try {
            viewState.value = Loading
            company = companiesRepository.getCurrentCompany() ?: return@launch
            companyId = company.id
            val companyCategories =
                companiesRepository.getCompanyCategories(id = companyId!!)
            val cartItems = cartRepository.cartItems()
            categoriesList = companyCategories.items.map { CompanyCategoryModel(it) }
            getWorktimeInfoText(categoriesList, cartItems)
            // Only on the first load; after recommendations are built, getCartInfo is false and
            // the popup is not fetched again.
            if (getCartInfo)
                getCartInfo(cartItems)
            val monoCompanyInCityId = localStorageService.getMonoCompanyInCityId()
            isMonoCompanyInCity = monoCompanyInCityId.isNullOrEmpty().not()
            getItemsList(cartItems)
            getTotalPrice()
            getRecommendedItems(cartItems)
        } catch (e: Exception) {
            viewState.value = Error(e)
        }
    }

    /**
     * Only categories that have a cart row with a count above zero, a non-empty notice,
     * workTimeAlwaysOn off, a non-empty workTime and are closed now qualify. A later match in
     * categoriesList overwrites an earlier one. The list is published at the end, so every caller
     * also refreshes the screen.
     */
    private fun getWorktimeInfoText(
        categoriesList: List<CompanyCategoryModel>,
        cartItems: List<CartItem>,
    ) {
        worktimeInfoText = null
        val selectedCartItemsIds = cartItems.filter { it.count > 0 }
            .map { it.item.companyCategoryId }
        categoriesList.forEach {
            if (selectedCartItemsIds.contains(it.id) &&
                it.workTimeInfoText.isNullOrEmpty().not() && it.workTimeAlwaysOn.not()
            ) {
                if (it.workTime.isNullOrEmpty().not() &&
                    scheduleHelper.isCategoryWorkingNow(it.workTime!!).not()
                ) {
                    worktimeInfoText = it.workTimeInfoText
                }
            }
        }
        viewState.value = Data(getItemsList(cartItems))
    }

    /**
     * Prefers categories with nothing in the cart and falls back to all categories when every one
     * has cart items. From each chosen category it takes one random item that can be ordered and
     * is not in the cart. Example with limit 4: two picks leave 2 to fill; with five candidates,
     * the first two in category order are added and the loop ends.
     */
    private fun getRecommendedItems(
        cartItems: List<CartItem>,
        maxItemsCount: Int = 4,
    ) = launch {
        if (getCartInfo.not()) return@launch

        val categoryWithItems = itemsInteractor.getCategoryFiltersAndItems(company.id)
        val cartItemsCategoryIds = cartItems.map { it.item.companyCategoryId }
        val cartItemsIds = cartItems.map { it.item.id }
        val filteredCategories =
            categoryWithItems.filter { !cartItemsCategoryIds.contains(it.id) }
                .shuffled()
                .ifEmpty { categoryWithItems.shuffled() }

        var randomItems = filteredCategories
            .mapNotNull { categoryModel ->
                categoryModel.items
                    .shuffled()
                    .find { it.isAvailableToOrder && it.id !in cartItemsIds }
            }
            .toMutableList()

        // When the top-up finds fewer candidates than needed, it adds them all, and the next pass
        // finds none and breaks. Without that break the loop could not end.
        if (randomItems.size <= maxItemsCount) {
            while (randomItems.size < maxItemsCount) {
                val leftItemsCount = maxItemsCount - randomItems.size
                val currentRandomItemsIds = randomItems.map { it.id }
                val additionalItems = filteredCategories.flatMap {
                    it.items.filter { item ->
                        item.isAvailableToOrder &&
                                item.id !in currentRandomItemsIds &&
                                item.id !in cartItemsIds
                    }
                }
                when {
                    additionalItems.isEmpty() -> {
                        break
                    }

                    additionalItems.size < leftItemsCount -> randomItems.addAll(additionalItems)

                    else -> {
                        for (i in 0 until leftItemsCount) {
                            randomItems.add(additionalItems[i])
                        }
                    }
                }
            }
        } else {
            // With more than four picks, the first four of the shuffled list are kept.
            randomItems = randomItems.subList(0, maxItemsCount)
        }
        recommendedItems = randomItems.map { ItemModel(it) }
        val list = getItemsList(cartItems)
        viewState.value = Data(list)
        // Cleared so later calls return at once and getCartItems stops fetching cart info.
        getCartInfo = false
    }

    /**
     * Builds rows in this order: company name, category notice, cart rows, cutlery, package, the
     * delivery hint, min-amount hints for disabled promotions, applied discounts, then
     * recommendations. Only the stored fields and prices are read; nothing is fetched.
     */
    private fun getItemsList(cartItems: List<CartItem>): MutableList<ViewModel> {
        val items = mutableListOf<ViewModel>()
        val nameModel = CompanyNameModel(name = company.name, logo = company.logo)
        val packageModel = PackageModel(packagePrice, currency.value)

        if (isMonoCompanyInCity.not()) {
            items.add(nameModel)
        }

        if (worktimeInfoText.isNullOrEmpty().not()) {
            items.add(CategoryCartInfoModel(worktimeInfoText!!))
        }
        items.addAll(cartItems.map { CartItemModel(it) })
        cutleryItemModel?.let { items.add(it) }

        val discounts = generateDiscounts(cartItems)
        if (company.payForBox) {
            items.add(packageModel)
        }
        minDeliveryPrice?.let {
            // Uses prices.first unless it is zero, then prices.second. Example: minimum 500,
            // prices (0, 320) gives price 320 and 180 left, so the hint shows.
            val cost = prices.value?.first ?: 0.0
            val price = if (cost == 0.0) {
                prices.value?.second ?: 0.0
            } else {
                cost
            }
            val priceLeft = it - price
            if (priceLeft > 0) {
                items.add(CartHintsModel())
                items.add(MinDeliveryHintModel(it, price, priceLeft, currency.value))
            }
        }
        if (discounts.isNotEmpty()) {
            if (discounts.any { model -> model.status == PROMOTION_DISABLED }) {
                // One CartHintsModel header serves both the delivery hint and the min-amount
                // hints.
                if (items.none { item -> item is CartHintsModel }) {
                    items.add(CartHintsModel())
                }
                items.addAll(discounts.filter { model ->
                    model.status == PROMOTION_DISABLED
                }.map { model ->
                    val itemsPrice = if (model.promotion.applicableOnAllItems) {
                        prices.value?.second ?: 0.0
                    } else {
                        promotionScheduleHelper.calculateItemsPrice(
                            cartItems,
                            model.promotion,
                            packagePrice != 0.0,
                        )
                    }
                    MinAmountHintModel(
                        minPrice = model.promotion.minAmount,
                        totalPrice = itemsPrice,
                        price = model.promotion.minAmount - itemsPrice,
                        currencyPair = currency.value,
                        promotion = model.promotion,
                    )
                })
            }
        }
        if (discounts.any { model -> model.status == PROMOTION_APPLIED }) {
            items.add(CartAppliedDiscountsModel())
            items.addAll(discounts.filter { model -> model.status == PROMOTION_APPLIED })
        }

        // Recommendations appear inline only while the remote config flag recommendedAsBottomSheet
        // is false.
        if (recommendedItems.isNotEmpty() &&
            FirebaseRemoteConfig.getInstance().getBoolean("recommendedAsBottomSheet").not()
        ) {
            items.add(CartTitleModel())
            items.addAll(recommendedItems)
        }

        return items
    }

    /**
     * Gives a status to each distinct promotion found on cart rows with a count above zero.
     * Free-delivery promotions are applied when the total reaches the minimum delivery price.
     * Discounts and gifts are applied when valid and priced high enough. Promotions held back only
     * by price become disabled, and the rest are not applied.
     */
    private fun generateDiscounts(cartItems: List<CartItem>): List<CartItemPromotionModel> {
        fun ItemPromotion.isConditionsSuitable(): Boolean = conditions.any {
            Constants.PROMOTION_CONDITIONS.contains(it)
        }

        // Order types pass when null, empty, or containing 5. Delivery types pass when null, or
        // when a type is selected and listed.
        fun ItemPromotion.isOrderAndDeliveryTypeSuitable(): Boolean {
            val orderTypes = orderTypes?.let { types ->
                types.isEmpty() || 5 in types
            } ?: true
            val deliveryTypes =
                deliveryTypes?.let { types -> selectedDeliveryType != -1 && selectedDeliveryType in types }
                    ?: true
            return orderTypes && deliveryTypes
        }

        fun ItemPromotion.isPriceSuitable(): Boolean {
            // A zero minAmount always passes.
            return if (minAmount == 0.0) {
                true
            } else if (applicableOnAllItems) {
                (prices.value?.second ?: 0.0) >= minAmount
            } else {
                promotionScheduleHelper.calculateItemsPrice(
                    cartItems,
                    this,
                    packagePrice != 0.0,
                ) >= minAmount
            }
        }

        fun ItemPromotion.isValid(): Boolean {
            // A discount needs a non-zero amount, and a gift type passes on its type alone; both
            // must also be running now and pass the condition and type checks.
            return (type == PROMOTION_DISCOUNT && discount != 0f || type == PROMOTION_GIFTS) &&
                    promotionScheduleHelper.isPromotionWorkingNow(this) &&
                    isConditionsSuitable() &&
                    isOrderAndDeliveryTypeSuitable()
        }

        // Includes free-delivery promotions because the range runs from discount to gifts. Price
        // is not checked here, so promotions still short of their minimum are kept for the
        // disabled status.
        val possiblePromotions = cartItems.filter { it.count > 0 }
            .map { it.item }
            .flatMap { cartItemModel ->
                cartItemModel.promotions.orEmpty().filter {
                    it.type in PROMOTION_DISCOUNT..PROMOTION_GIFTS &&
                            promotionScheduleHelper.isPromotionWorkingNow(it) &&
                            it.isConditionsSuitable() &&
                            it.isOrderAndDeliveryTypeSuitable()
                }
            }
            .distinctBy { it.id }

        val usedPromotions = mutableListOf<ItemPromotion>()
        cartItems.filter { it.count > 0 }.map { it.item }.forEach { cartItemModel ->
            val baseDiscount = cartItemModel.promotions?.filter {
                it.isValid() && it.isPriceSuitable()
            }
                ?.sortedBy {
                    promotionScheduleHelper.getItemBasePromoPrice(cartItemModel, it)
                }

            // Only one non-combinable discount per item is used, while every combinable discount
            // and every gift is added; the same promotion may be added for several items.
            val bestDiscount = baseDiscount?.filter {
                it.type == PROMOTION_DISCOUNT && !it.combinableWithOtherDiscounts
            }?.getOrNull(0)

            bestDiscount?.let { usedPromotions.add(it) }

            usedPromotions.addAll(
                baseDiscount?.filter {
                    it.type == PROMOTION_DISCOUNT && it.combinableWithOtherDiscounts
                }.orEmpty()
            )

            if (baseDiscount?.any { it.type == PROMOTION_GIFTS } == true) {
                baseDiscount.filter { it.type == PROMOTION_GIFTS }.let { usedPromotions.addAll(it) }
            }
        }

        minDeliveryPrice?.let { deliveryMinAmount ->
            possiblePromotions.find {
                // Matches only a free-delivery promotion whose minAmount equals minDeliveryPrice
                // exactly. Example: minimum 500 and price 520 gives −20 left, so it is applied.
                it.type == PROMOTION_FREE_DELIVERY && it.minAmount == deliveryMinAmount
            }?.let { promo ->
                val cost = prices.value?.first ?: 0.0
                val price = if (cost == 0.0) {
                    prices.value?.second ?: 0.0
                } else {
                    cost
                }
                val priceLeft = deliveryMinAmount - price
                if (priceLeft <= 0) {
                    usedPromotions.add(promo)
                }
            }
        }

        val appliedUsedPromotions = usedPromotions.toMutableList()
        val notAppliedPromotions = mutableListOf<ItemPromotion>()
        // An item's valid but price-failing promotions are marked disabled when the applied list,
        // rechecked for validity and price, does not cover all promotions the item could take.
        cartItems.filter { it.count > 0 }.forEach { cartItem ->
            val itemPossiblePromotions =
                cartItem.item.promotions?.filter {
                    (it.type == PROMOTION_DISCOUNT || it.type == PROMOTION_GIFTS) &&
                            promotionScheduleHelper.isPromotionWorkingNow(it) &&
                            it.isConditionsSuitable() &&
                            it.isOrderAndDeliveryTypeSuitable()
                }
                    ?: listOf()
            val itemOnlyPossiblePromotionsCost = cartItem.item.promotions?.filter {
                it.isValid() && !it.isPriceSuitable()
            }
                ?.sortedBy {
                    promotionScheduleHelper.getItemBasePromoPrice(cartItem.item, it)
                }
                .orEmpty()

            val applicablePromotions = appliedUsedPromotions.filter {
                it.isValid() && it.isPriceSuitable()
            }
            if (!applicablePromotions.containsAll(itemPossiblePromotions)) {
                notAppliedPromotions.addAll(itemOnlyPossiblePromotionsCost)
            }
        }

        // Applied beats disabled, and disabled beats not applied, by id. Sorting by status puts
        // applied (0), then not applied (1), then disabled (2).
        return possiblePromotions.map { promo ->
            val status = when {
                appliedUsedPromotions.map { applied -> applied.id }.contains(promo.id) -> {
                    PROMOTION_APPLIED
                }

                notAppliedPromotions.map { notApplied -> notApplied.id }.contains(promo.id) -> {
                    PROMOTION_DISABLED
                }

                else -> {
                    PROMOTION_NOT_APPLIED
                }
            }
            CartItemPromotionModel(
                promo,
                status,
            )
        }.sortedBy { it.status }
    }

    /**
     * Failures are swallowed, so minDeliveryPrice and the list keep their previous values.
     */
    private fun getCartInfo(
        cartItems: List<CartItem>,
        isRecommendedItem: Boolean = false,
    ) = launch {
        try {
            val cartInfoModel = cartRepository.getCartInfo(company.id, cartItems)
            if (isRecommendedItem.not()) {
                showCartInfoPopupData.value = cartInfoModel.cartMessagesPopup?.toModel()
                showCartInfoPopupData.value = null
            }
            minDeliveryPrice = cartInfoModel.minPriceForFreeDelivery
            val list = getItemsList(cartItems)
            viewState.value = Data(list)
        } catch (e: Exception) {
            // Errors are ignored
        }
    }

    private fun getTotalPrice() = launch {
        // Cart rows are read from the list currently shown; when viewState is not Data, the totals
        // are computed for an empty cart.
        val cartItems = ((viewState.value as? Data)?.data ?: emptyList())
            .filterIsInstance<CartItemModel>()
        var priceConfig =
            PriceHelper().getPricesWithPackage(
                cartItems = cartItems,
                company = company,
                deliveryType = localStorageService.getSelectedDeliveryType(),
            )
        // Without pay-for-box, only prices is updated; packagePrice and the package row are left
        // as they are.
        if (!company.payForBox) {
            prices.value = priceConfig.first to priceConfig.second
            return@launch
        }
        packagePrice = PriceHelper().getPackagePrice(
            cartItems = cartItems,
            company = company,
            deliveryType = localStorageService.getSelectedDeliveryType(),
        )
        val deliveryType = localStorageService.getDeliveryType()
        // No package fee for these delivery types
        if (deliveryType != null && deliveryType in listOf(4, 3, 5)) {
            packagePrice = 0.0
            priceConfig =
                PriceHelper().getPricesWithPackage(
                    cartItems = cartItems,
                    company = company,
                    ignoreDiscounts = false,
                    deliveryType = localStorageService.getSelectedDeliveryType(),
                )
        }
        // Package rows are updated in place in the shown list, and prices is set last so its
        // collector rebuilds from the new packagePrice.
        val list = (viewState.value as? Data)?.data ?: emptyList()
        list.filterIsInstance<PackageModel>()
            .forEach {
                it.totalPrice = packagePrice
            }
        viewState.value = Data(list)
        prices.value = priceConfig.first to priceConfig.second
    }

    /**
     * Cart rows at zero count, which the count > 0 filters elsewhere skip, are removed here before
     * super.onCleared runs in the same coroutine.
     */
    override fun onCleared() {
        launch {
            cartRepository.deleteItemsWithZeroCountInCart()
            super.onCleared()
        }
    }

    fun isItemFavorite(itemId: String) = userFavorites.items.contains(itemId)

    /**
     * A row matches when its id equals the itemId field and its modifiers contain all selected
     * ones. A null selection counts as empty, and a row with null modifiers never matches.
     */
    private fun getSelectedItem() = (viewState.value as? Data)?.data
        ?.filterIsInstance<CartItemModel>()
        ?.find { it.item.id == itemId && it.modifiers?.containsAll(modifiers ?: listOf()) == true }

    /**
     * Rebuilds the list so the rows reflect the new favourites.
     */
    fun updateUserFavorites(userFavorites: UserFavorites) {
        this.userFavorites = userFavorites
        updateItems()
    }

    private fun getDeliveryTypes() = launch {
        try {
            val currentCompanyId = localStorageService.getCurrentCompanyId()
            val savedUserAddress = addressRepository.savedUserAddress()
            // Without a saved address, both coordinates are passed as null.
            val latitude = savedUserAddress?.position?.latitude?.toFloat()
            val longitude = savedUserAddress?.position?.longitude?.toFloat()
            val deliveryTypes =
                checkoutInteractor.getDeliveryTypes(currentCompanyId, latitude, longitude)
            handleDeliveryTypesResult(deliveryTypes, cartRepository.cartItems())
        } catch (e: Exception) {
            viewState.value = Error(e)
        }
    }

    private fun handleDeliveryTypesResult(deliveryTypes: List<CheckoutDeliveryType>, cartItems: List<CartItem>) {
        // With no match for selectedDeliveryType, nothing is set and no cutlery row appears.
        val deliveryType = deliveryTypes.find { it.type == selectedDeliveryType } ?: return
        selectedCheckoutDeliveryType = deliveryType
        // The cutlery row needs both an A/B test with key peopleCountCartEditing stored in the
        // database and the remote config flag of the same name.
        val abTestEnabled = abTests.firstOrNull { abTest ->
            abTest.testKey == "peopleCountCartEditing"
        } != null && FirebaseRemoteConfig.getInstance().getBoolean("peopleCountCartEditing")

        if (abTestEnabled.not()) return

        // reduce throws on an empty list, so this relies on the cart holding at least one row.
        val itemsCount =
            cartItems.map { it.count }
                .reduce { acc, i -> acc + i }
        if (deliveryType.isPeopleCountAvailable) {
            analyticManager.logEvent(CompanyCutleryEnabled)
            cutleryItemModel = CutleryCartItemModel(itemsCount)
            // A list already shown gets the row now; a list still loading gets it when it is built.
            if (viewState.value is Data) updateItems()
        }
    }

    /**
     * Status values set the sort order of promotion rows; type values are compared with
     * ItemPromotion.type, and the range check for discount through gifts relies on their order.
     */
    private companion object {
        // Promotion statuses in the cart
        const val PROMOTION_APPLIED = 0
        const val PROMOTION_NOT_APPLIED = 1
        const val PROMOTION_DISABLED = 2

        // Promotion types
        const val PROMOTION_DISCOUNT = 1
        const val PROMOTION_FREE_DELIVERY = 2
        const val PROMOTION_GIFTS = 3
    }
}
