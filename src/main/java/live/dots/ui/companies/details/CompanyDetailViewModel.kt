/*
 * Drives a company's menu screen. getCompanyInfo loads the company, its delivery types,
 * categories, media notifications and promotions, and setData turns them into the row list posted
 * on viewState. Category selection lives in filters and filtersIsSelectedPosition;
 * onCategoryFilterClicked and switchCategory turn it into a list position and a new chip row on
 * filtersList. Adding to the cart passes through addSelectedItemToCart, a company-conflict alert
 * or checkIfCompanyIsWorking, an optional preorder alert, and then addItemToCart, which reads the
 * itemId, count and modifiers fields written at the start of that chain. Cart flows collected from
 * init and setObserving rerun loadPrices and getItems, and resolveNavigation turns deep-link page
 * types into a navigation action with an argument bundle on destinationFlow.
 */
package live.dots.ui.companies.details

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.analytic.AnalyticsParam
import live.dots.local.LocalStorageService
import live.dots.model.address.UserAddress
import live.dots.model.checkout.CheckoutDeliveryType
import live.dots.model.company.CategoryItem
import live.dots.model.company.Company
import live.dots.model.favorites.UserFavorites
import live.dots.model.general.IdsList
import live.dots.model.general.NoticeMessage
import live.dots.model.item.modifiers.Modifier
import live.dots.model.profile.UserState
import live.dots.model.settings.MediaNotification
import live.dots.model.settings.PageType
import live.dots.repository.AddressRepository
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CheckoutRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.ItemsRepository
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.companies.bottominfo.item.ItemBottomFragment
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.ui.models.company.CategoriesNavigationModel
import live.dots.ui.models.company.CategoryItemModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.company.InfoCompositeModel
import live.dots.ui.models.company.InfoModel
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.filters.CategoryFilterModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.item.BaseItemModel
import live.dots.ui.models.item.ItemModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.ui.models.promotion.PromotionsCompositeModel
import live.dots.utils.exceptions.GeneralException
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.LanguageHelper
import live.dots.utils.helpers.PriceHelper
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper

/**
 * Holds the company detail screen state as StateFlows. Most of them start as null or empty and are
 * filled once init has read local storage and subscribed to user, search and city updates.
 *
 * Holds the state of the company detail screen and loads cart, favorites, address and tutorial
 * data in coroutines launched on this view model.
 */
@HiltViewModel
class CompanyDetailViewModel @Inject constructor(
    val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
    private val itemsRepository: ItemsRepository,
    private val companiesRepository: CompaniesRepository,
    private val userRepository: UserRepository,
    private val cartRepository: CartRepository,
    val currencyHelper: CurrencyHelper,
    private val scheduleHelper: CompanyScheduleHelper,
    private val itemsInteractor: ItemsInteractor,
    private val application: Application,
    private val analyticManager: AnalyticManager,
    private val checkoutRepository: CheckoutRepository,
    val appRepository: AppRepository
) : CoroutineViewModel() {


    /**
     * Starts Idle. getCompanyInfo sets Loading, setData posts Data, and any exception caught in
     * getCompanyInfo, getItems or addSelectedItemToCart is posted as Error.
     */
    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)
    var address = MutableStateFlow<UserAddress?>(null)
    /**
     * Null until the cart flow first emits. After that it is true when at least one cart item has
     * a count above zero.
     */
    val shouldShowCartLayout = MutableStateFlow<Boolean?>(null)
    /**
     * Only changeSelectedCategoryFilter writes this, always as a one-element list holding the chip
     * row with the new selection.
     */
    val filtersList = MutableStateFlow<List<FiltersCompositeModel>?>(null)
    /**
     * An adapter row computed by onCategoryFilterClicked. It is 0 in categories mode, and
     * switchCategory posts -1.
     */
    val positionOfSelectedCategory = MutableStateFlow<Int?>(null)
    /**
     * Recomputed by PriceHelper on every cart emission once a current company exists.
     */
    val prices = MutableStateFlow<Pair<Double, Double>?>(null)
    /**
     * showNoticeMessage writes the message flagged true and then the same message flagged false,
     * so the flow is left holding false.
     */
    val shouldShowNoticeMessage = MutableStateFlow<Pair<Boolean, NoticeMessage>?>(null)
    /**
     * An empty pair until getCompanyInfo reads the pair from currencyHelper.
     */
    var currency: MutableStateFlow<Pair<String, String>> =
        MutableStateFlow(Pair("", ""))
    val userState = MutableStateFlow(UserState())
    val appBarIsExpanded = MutableStateFlow(true)
    /**
     * Empty until getCompanyInfo assigns it. getItems, the favourite checks, media notifications
     * and the cart conflict check all read it.
     */
    var companyId: String = ""
    /**
     * In categories mode, setData shows only the category whose id matches this one.
     */
    var categoryId: String = ""
    /**
     * Always the first row of the list. It is also named in the preorder alert.
     */
    private var companyName: CompanyNameModel = CompanyNameModel("", "")
    /**
     * The raw categories from the last getCompanyInfo. getItems rebuilds filters without reading
     * it.
     */
    private var categoryItems: List<CategoryItem> = emptyList()
    var mediaNotifications: MutableStateFlow<List<MediaNotification>> = MutableStateFlow(emptyList())
    /**
     * Replaced with the stored ids in getMediaNotifications and with the given list in
     * saveSeenMediaNotificationIds.
     */
    var seenMediaNotificationIds: List<String> = emptyList()
    /**
     * setData adds this row only when its message is neither null nor empty.
     */
    private var customerNotice: NoticeModel = NoticeModel(NoticeMessage(null, null))
    /**
     * One model per category, which serves both as a chip and as a list section. Its order fixes
     * the chip indices and the row positions counted in onCategoryFilterClicked.
     */
    val filters: MutableList<CategoryItemModel> = arrayListOf()
    val promos: MutableList<PromotionModel> = arrayListOf()
    /**
     * Rebuilt by setInfo in both getCompanyInfo and getItems. Its contents depend on filters at
     * the time of the call.
     */
    private var info: MutableList<InfoModel> = arrayListOf()
    /**
     * The item that addItemToCart fetches. Both selectItem and addSelectedItemToCart write it.
     */
    private var itemId: String = ""
    /** number of items to add to cart */
    private var count = 1
    /**
     * An empty list makes showItemDetailsDialog show the out-of-zone alert instead of the item
     * card.
     */
    var deliveryTypes: MutableList<CheckoutDeliveryType> = arrayListOf()
    /**
     * -1 means no chip is selected. getItems sets 0 when exactly one category remains, and
     * switchCategory sets the index of the item's category.
     */
    var filtersIsSelectedPosition: Int = -1
    var searchText = MutableStateFlow<String?>(null)
    /**
     * Starts as true and is replaced by the stored value once getIsTutorialShown's coroutine
     * finishes.
     */
    var isTutorialShown: Boolean = true
    var cityUrl: String = ""
    var domain: String = ""
    /**
     * Set from company.url in getCompanyInfo. It is the last path part of companySharePath.
     */
    private var companyUrl: String = ""
    /**
     * Used as the date format until init replaces it with the stored value.
     */
    var dateFormatType: String = "international"
    /**
     * Empty when storage has no timezone. It is passed to the schedule helper for the preorder
     * text.
     */
    var timezone: String = ""
    var informer = MutableStateFlow<MinDeliveryHintModel?>(null)
    val externalUrl = MutableStateFlow<String?>(null)
    /**
     * Holds a navigation action id and its arguments, posted by resolveNavigation.
     */
    val destinationFlow = MutableStateFlow<Pair<Int, Bundle>?>(null)

    val resolvedItemId = MutableStateFlow<Int?>(null)
    val resolvedCategoryId = MutableStateFlow<Int?>(null)

    /**
     * The modifiers for the next addItemToCart. Null is sent to the cart as an empty list.
     */
    private var modifiers: List<Modifier>? = null
    /**
     * Copied from the cart info's free-delivery minimum each time getCartInfo succeeds.
     */
    var minDeliveryPrice: Double? = null

    /**
     * Replaced from stored JSON in init and onResume, by updateUserFavorites, and changed in place
     * by companyFavoriteDidTap.
     */
    private var userFavorites = UserFavorites(emptyList(), emptyList())
    var isMonoCompany: Boolean = false

    /**
     * When true, setData and onCategoryFilterClicked show one category at a time instead of the
     * full menu.
     */
    var isOpenedFromCategories = false

    /**
     * Read once in init. setInfo's favourite-items row needs it to be true.
     */
    private var isUserLoggedIn: Boolean = false
    /**
     * This flag and the next are both written only by refreshFavoritesSupportedStatus, from stored
     * switches.
     */
    var isCompanyFavoritesSupported: Boolean = false
    var isItemFavoritesSupported: Boolean = false
    /**
     * Null until getCompanyInfo loads it. checkIfCompanyIsWorking throws without it, and
     * addItemToCart returns without adding.
     */
    var company: Company? = null

    init {
        // Everything below runs in order inside one coroutine. Each launchIn only starts a
        // collector in viewModelScope and returns, so init moves on without waiting for emissions.
        launch {
            // Forget the stored company once its cart has been emptied
            val currentCompanyId = localStorageService.getCurrentCompanyId()
            if (currentCompanyId.isNotEmpty()) {
                val cartItems = cartRepository.countOfItemsInCart()
                if (cartItems == 0) {
                    localStorageService.setCurrentCompanyId("")
                }
            }

            // Starts the cart collector that keeps shouldShowCartLayout and prices up to date.
            updateShouldShowCartButtonState()
            // User state updates are handed to collectUserState for as long as viewModelScope is
            // alive.
            userRepository.userState.onEach { collectUserState(this@CompanyDetailViewModel, it) }.launchIn(viewModelScope)
            // searchText starts as null, so the first emission passes an empty string to
            // refreshItemsIfData.
            searchText.onEach { refreshItemsIfData(this@CompanyDetailViewModel, it ?: "") }.launchIn(viewModelScope)
            // This launches its own coroutine, so isTutorialShown may still hold its default when
            // the next lines run.
            getIsTutorialShown()
            addressRepository.currentCity().onEach { collectCity(this@CompanyDetailViewModel, it) }.launchIn(viewModelScope)
            // Runs in its own child coroutine so the settings reads below do not wait for the
            // company data to load. Those setters may therefore run before or after
            // that coroutine has started its work.
            launch {
                loadDomain(this@CompanyDetailViewModel)
                loadSeenMediaNotificationIds(this@CompanyDetailViewModel)
            }
            // These storage reads run one after another, after the collectors above have started.
            dateFormatType = localStorageService.getDateFormatType()
            timezone = localStorageService.getTimezone() ?: ""
            isUserLoggedIn = localStorageService.isUserLoggedIn()
            // Only a NullPointerException falls back to empty favourite lists. Any other exception
            // from parsing ends this coroutine before refreshFavoritesSupportedStatus runs.
            userFavorites = (try {
                Gson().fromJson(localStorageService.getUserFavorites(), UserFavorites::class.java)
            } catch (e: NullPointerException) {
                UserFavorites(emptyList(), emptyList())
            })
            // Runs last, after the login flag and the favourites have been read.
            refreshFavoritesSupportedStatus()
        }
    }

    /**
     * Rereads the stored favourites each time the screen resumes, falling back to empty lists when
     * parsing gives null. It then reruns getItems so the rows and the favourite-items info row
     * reflect them.
     */
    fun onResume() = launch {
        userFavorites =
            Gson().fromJson(localStorageService.getUserFavorites(), UserFavorites::class.java)
                ?: UserFavorites(emptyList(), emptyList())

        getItems()
    }

    /**
     * Returns without doing anything when there is no current company. Otherwise it reads the
     * cart, asks for cart info for that company, and passes the wrapped cart items on to the
     * informer.
     */
    fun getCartInfo() = launch {
        try {
            val company = companiesRepository.getCurrentCompany() ?: return@launch

            val cartItems = cartRepository.cartItems()


            val cartInfo = cartRepository.getCartInfo(company.id, cartItems)
            minDeliveryPrice = cartInfo.minPriceForFreeDelivery
            val minDeliveryHintModelList = cartItems.map {
                CartItemModel(it)
            }

            // getInformer launches a separate coroutine, so this try does not catch failures
            // inside updateInformer.
            getInformer(minDeliveryHintModelList, company)
        } catch (e: Exception) {
            // Cart info is optional here; failures are ignored.
        }
    }

    private fun getInformer(
        minDeliveryHintModels: List<CartItemModel>,
        company: Company,
    ) = launch {
        updateInformer(this@CompanyDetailViewModel, minDeliveryHintModels, company)
    }

    /**
     * Becomes null when no address is saved.
     */
    fun getUserAddress() = launch {
        address.value = addressRepository.savedUserAddress()
    }

    fun getIsTutorialShown() = launch {
        isTutorialShown = localStorageService.getIsTutorialShown()
    }

    /**
     * The in-memory flag changes only after the storage write has returned.
     */
    fun saveTutorialShown(isShown: Boolean) = launch {
        localStorageService.setIsTutorialShown(isShown)
        isTutorialShown = isShown
    }

    /**
     * The long-press hint's seen flag as a property: setting it records the tutorial as shown,
     * here and in storage, so the hint does not come back.
     */
    var isTutorialSeen: Boolean
        get() = isTutorialShown
        set(value) {
            // isTutorialShown changes only when the launched save completes, so reading the
            // property right after setting it can still return the old value.
            saveTutorialShown(value)
        }

    /**
     * The item a tap or a plus button acts on; addItemToCart reads it.
     */
    fun selectItem(id: String) {
        itemId = id
    }

    /**
     * The plus button of an item without modifier groups: one unit of it goes into the cart,
     * through the same company and working-hours checks as a confirmed add.
     */
    fun onItemPlusClick(id: String, context: Context, res: Resources, completion: () -> Unit, onCancel: () -> Unit) =
        addSelectedItemToCart(id, 1, null, context, res, completion, onCancel)

    /**
     * A tap on an item opens its card. With no delivery type here the out-of-zone alert is shown
     * instead; the card's add goes through addSelectedItemToCart, its favourite through
     * updateUserFavorites.
     */
    fun showItemDetailsDialog(context: Context, res: Resources, model: ItemModel) {
        if (deliveryTypes.isEmpty()) {
            showOutOfZoneAlert(context, res) {}
            return
        }
        // With a context that is not a FragmentActivity, no card is shown.
        val activity = context as? FragmentActivity ?: return
        // The card gets the item's current cart count. Its add callback passes empty completion
        // and cancel lambdas, so a conflict alert raised from here reports nothing back to the
        // card.
        ItemBottomFragment.newInstance(
            companyId,
            model.id,
            model.count,
            false,
            null,
            { itemCount, itemModifiers ->
                addSelectedItemToCart(model.id, itemCount, itemModifiers, context, res, {}, {})
            }
        ) { favorites -> updateUserFavorites(favorites) }
            .also { it.show(activity.supportFragmentManager, it.tag) }
    }

    /**
     * The action of a promotion's sheet: a promotion of this company opens its link, if it has
     * one.
     */
    fun onPromotionClicked(promotion: PromotionModel) {
        // An empty link is ignored, just like a null one.
        promotion.linkDataUrl?.takeIf { it.isNotEmpty() }?.let { handleLink(it) }
    }

    /**
     * Without a current company the prices keep their last value, null at start.
     */
    private fun loadPrices() = launch {
        val currentCompany = companiesRepository.getCurrentCompany() ?: return@launch
        // The selected delivery type read from storage is passed along with the cart and the
        // company, so a change of type changes the prices at the next cart emission.
        prices.value = PriceHelper().getPrices(
            cartRepository.cartItems().map { CartItemModel(it) },
            currentCompany,
            localStorageService.getSelectedDeliveryType()
        )
    }

    // Without an explicit id the city's mono company is loaded.
    fun getCompanyInfo(id: String? = null) = launch {
        try {
            viewState.value = ViewState.Loading
            // When no id is given and no mono company id is stored, the !! throws. The catch then
            // posts that error on viewState.
            companyId = id ?: localStorageService.getMonoCompanyInCityId()!!
            // The company field is assigned before companyUrl is read from it, so the share path
            // uses the company just loaded.
            companiesRepository.getCompanyById(companyId).also { company = it }.also {
                companyUrl = this@CompanyDetailViewModel.company?.url ?: ""
            }
            currency.value = currencyHelper.getCurrencyPair()

            // When the loaded company is the one currently stored, the stored object is replaced
            // with this freshly loaded one.
            val currentCompany = companiesRepository.getCurrentCompany()
            if (companyId == currentCompany?.id) {
                companiesRepository.setCurrentCompany(this@CompanyDetailViewModel.company!!)
            }

            // A company without a notice message leaves the previous customerNotice in place.
            company?.noticeMessage?.let {
                customerNotice = NoticeModel(it)
            }

            // Both this line and the ones below assume the lookup above stored a non-null company;
            // if it did not, the null check throws into the catch.
            companyName = CompanyNameModel(company!!.name, company!!.logo)

            // setInfo looks for favourite items in filters, which here still hold the previous
            // categories (none on the first load). The favourite-items row shows up correctly only
            // once getItems rebuilds info.
            info.clear()
            info.addAll(setInfo(company!!))

            // Without a saved address, both coordinates are passed as null. The address is read
            // twice, once for each coordinate.
            deliveryTypes = ArrayList(
                checkoutRepository.getDeliveryTypes(
                    companyId,
                    latitude = addressRepository.savedUserAddress()?.position?.latitude?.toFloat(),
                    longitude = addressRepository.savedUserAddress()?.position?.longitude?.toFloat()
                )
            )

            // Assigned before filters are rebuilt from it; until then it is an empty list.
            categoryItems = itemsInteractor.getCategoryFiltersAndItems(companyId)
            // This suspends until the notifications have loaded, so filters are refilled only
            // after that.
            getMediaNotifications()
            filters.clear()
            filters.addAll(categoryItems.map { CategoryItemModel(it) })
            // getPromotions ends with setData, which is where this load first posts Data.
            getPromotions()
            // Every successful getCompanyInfo call adds one more cart collector, and each
            // collector reruns getItems on every cart change.
            setObserving()
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    /**
     * Each call starts a new collector on the cart flow. init calls it once.
     */
    fun updateShouldShowCartButtonState() {
        cartRepository
            .cartItems
            .onEach {
                shouldShowCartLayout.value = it.filter { it.count > 0 }.any()
                loadPrices()
            }.launchIn(viewModelScope)
    }

    /**
     * A null message changes nothing.
     */
    fun showNoticeMessage(message: NoticeMessage?) {
        if (message != null) {
            shouldShowNoticeMessage.value = true to message
            shouldShowNoticeMessage.value = false to message
        }
    }

    private suspend fun isShouldShowAlert(): Boolean {

        val currentTime = System.currentTimeMillis()
        val lastTimeCompanyNoticeMessageShown = localStorageService.getLastTimeCompanyNoticeMessageShown()

        if (lastTimeCompanyNoticeMessageShown == 0L) {
            localStorageService.setLastTimeCompanyNoticeMessageShown(currentTime)
            return true
        }

        val countDiff = TimeUnit.MILLISECONDS.toHours((currentTime - lastTimeCompanyNoticeMessageShown))

        if (countDiff <= 0) {
            return false
        }

        localStorageService.setLastTimeCompanyNoticeMessageShown(0L)
        return true
    }

    /**
     * Keeps only the company's promotions flagged showOnCompany. A missing company or a null
     * promotion list leaves promos empty.
     */
    private fun getPromotions() {

        val promotions = company?.let {
            it.promotions
                ?.filter { it.showOnCompany }
                ?.map { PromotionModel(it) }
        }

        this.promos.clear()
        this.promos.addAll(promotions ?: listOf())

        // Posts the rebuilt list, so any change to promotions reaches viewState right away.
        setData()
    }

    /**
     * Keeps only the notifications whose window contains the current time, in seconds, with both
     * ends included. For example, start 100, end 200 and now 150 is kept, while now 201 is
     * dropped.
     */
    private suspend fun getMediaNotifications() {
        // Loaded for the stored current city and this companyId.
        val notifications = appRepository.loadMediaNotifications("YOUR_DOTS_PARTNER_ID", localStorageService.getCurrentCityId(), companyId)
        mediaNotifications.value = notifications.filter {
            val currentTime = System.currentTimeMillis() / 1000
            it.startTime <= currentTime && currentTime <= it.endTime
        }

        // Restore the ids of notifications the user has already seen
        launch {
            val json = localStorageService.getSeenMediaNotifications()
            // Stored JSON that parses to null gives an empty list.
            seenMediaNotificationIds = Gson().fromJson(json, IdsList::class.java)?.ids ?: listOf()
        }
    }

    /**
     * The field is updated before the write, so readers see the new ids even if saving has not
     * finished.
     */
    fun saveSeenMediaNotificationIds(ids: List<String>) = launch {
        seenMediaNotificationIds = ids

        val json = Gson().toJson(IdsList(ids), IdsList::class.java)
        localStorageService.setSeenMediaNotifications(json)
    }

    /**
     * Reloads the categories with their counts in the cart, applies the search filter, and
     * rebuilds filters, info and the posted list.
     */
    fun getItems() = launch {

        try {
            var categories = itemsInteractor.getItemsWithItemsCountInCart(companyId)
            // The search applies only when searchText is not null. An empty string keeps every
            // item, because every name contains it.
            searchText.value?.let { text ->
                categories = categories
                    .filter { category ->
                        category.items.map { it.name }.any {
                            // The match ignores case. A category is kept when at least one item
                            // name contains the text.
                            it.contains(text, true)
                        }
                    }
                    .map { category ->
                        category.apply {
                            items = items.filter { it.name.contains(text, true) }.toMutableList()
                        }
                    }
            }
            filters.clear()
            filters.addAll(categories.map { CategoryItemModel(it) })
            // A single remaining category is selected automatically. With more than one, the
            // previous index is kept.
            if (filters.size == 1) {
                filtersIsSelectedPosition = 0
            }
            // info is rebuilt after filters, so the favourite-items row matches the items now
            // listed.
            company?.let {
                info.clear()
                info.addAll(setInfo(it))
            }
            setData()
        } catch (exception: Exception) {
            // Any exception, including one from the interactor, becomes an Error state instead of
            // being rethrown.
            viewState.value = ViewState.Error(exception)
        }
    }

    /**
     * Reruns getItems whenever the interactor's cart items emit, so the counts shown on items
     * follow the cart.
     */
    private fun setObserving() {
        itemsInteractor.cartItems
            .onEach {
                getItems()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Builds the rows in this order: the name, the info row, the notice if it has text, the
     * promotions if there are any, then the chip row and the categories. With no categories, both
     * the chips and the items are left out.
     */
    private fun setData() {
        val companyInfo = InfoCompositeModel(info)
        val promotionsComposite = PromotionsCompositeModel(promos)
        ArrayList<ViewModel>().apply {
            add(companyName)
            add(companyInfo)
            if (customerNotice.noticeMessage.message.isNullOrEmpty().not()) {
                add(customerNotice)
            }
            if (promos.isNotEmpty()) {
                add(promotionsComposite)
            }
            val dataFilters: MutableList<CategoryFilterModel> = mutableListOf()
            // The chip whose index equals filtersIsSelectedPosition is marked as selected. At -1,
            // no chip is.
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

                // In categories mode, only the category matching categoryId is added, followed by
                // a navigation row. An id that matches no category leaves just the chips and that
                // navigation row.
                if (isOpenedFromCategories && categoryId.isNotEmpty()) {
                    addAll(filters.filter { it.id == categoryId })
                    add(CategoriesNavigationModel())
                } else {
                    addAll(filters)
                }
            }

            // Posts the list built inside apply, which becomes the new Data state.
            viewState.value = ViewState.Data(this)
        }
    }

    /**
     * Selects the first category through the normal click path, so the analytics event is logged
     * as well.
     */
    fun resetCategoryFilters() {
        if (filters.isEmpty()) return
        onCategoryFilterClicked(filters.first().id)
    }

    /**
     * Returns a copy of the category just before the selected one, marked as selected. At position
     * 0 or -1 there is none, so it returns null. For example, with the selection at 2 it returns
     * the model for index 1.
     */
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
        return dataFilters.first { it.isSelected == true }
    }

    /**
     * Returns a copy of the category just after the selected one, marked as selected. For example,
     * with three categories and the selection at 2, the size check passes, no index 3 exists,
     * first throws, and the catch returns null.
     */
    fun getNextCategory(): CategoryFilterModel? {
        if (filters.isEmpty()) return null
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
     * Builds the share address from the https scheme followed by domain, cityUrl and companyUrl,
     * joined with slashes. If any of the three is empty, it returns an empty string.
     */
    fun companySharePath(): String {
        return when {
            domain.isEmpty() -> ""
            cityUrl.isEmpty() -> ""
            companyUrl.isEmpty() -> ""
            else -> "https://$domain/$cityUrl/$companyUrl"
        }
    }

    /**
     * The analytics event is logged first, even when the id is null.
     */
    fun onCategoryFilterClicked(id: String?) {
        analyticManager.logEvent(
            AnalyticEvent.TapCompanyCategory,
            bundleOf(AnalyticsParam.CategoryId.paramName to id)
        )
        // In categories mode the view switches to the clicked category: categoryId is updated, the
        // list is rebuilt around it, the chip is selected, row 0 is posted, and the chip index is
        // synced through switchCategory.
        if (isOpenedFromCategories && id.isNullOrEmpty().not()) {
            categoryId = id ?: ""
            setData()

            changeSelectedCategoryFilter(id)
            positionOfSelectedCategory.value = 0
            // Needs a filter with this id and at least one item in it. Otherwise first throws
            // NoSuchElementException.
            val categoryId = filters.first { it.isSelected }.items.first().id
            switchCategory(categoryId)
            return
        }

        changeSelectedCategoryFilter(id)

        // Sums the rows of the categories before the clicked one; a category with an enabled
        // informer takes one extra row
        var position = -1
        for (item in filters) {
            if (item.id == id) {
                position++
                break
            }
            position += (if (item.informer?.enabled == true) 2 else 1) + item.items.size
        }
        // Worked example: A has 2 items and no informer, B has 3 items and an enabled informer,
        // and C is clicked. Position goes -1, then 2 after A, then 7 after B, then 8 on reaching
        // C. An id that matches nothing leaves the full sum.
        positionOfSelectedCategory.value = position
    }

    /**
     * Finds the category that holds the given item. An unknown item, or a category that is already
     * selected, changes nothing.
     */
    fun switchCategory(itemId: String) {
        if (filters.isEmpty()) return
        val category = filters.find { it.items.any { item -> item.id == itemId } } ?: return
        val index = filters.indexOfFirst { it.id == category.id }
        if (index == filtersIsSelectedPosition) return
        // Since the category came from filters, the index is found. The fallback to 0 applies only
        // if it is not.
        filtersIsSelectedPosition = if (index != -1) index else 0
        // -1 is posted here instead of a row, unlike onCategoryFilterClicked.
        positionOfSelectedCategory.value = -1
        changeSelectedCategoryFilter(category.id)
    }

    /**
     * The !! throws when storage has no timezone, unlike init, which falls back to an empty
     * string.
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

            // These fields are written before any alert appears, so the addItemToCart that a
            // dialog button triggers later still reads this item, count and modifiers.
            itemId = selectedItemId
            count = itemsCount
            modifiers = itemModifiers

            if (currentCompanyId.isNotEmpty() && currentCompanyId != companyId) {
                // A different company with a non-empty cart needs the user to agree to clear it; a
                // different company with an empty cart owns nothing, so the item is added as usual.
                if (cartRepository.countOfItemsInCart() > 0) {
                    // The add stops here. It goes on only if the user presses yes in the alert.
                    showCompanyConflictAlert(
                        context,
                        res,
                        completion = completion,
                        onCancel = onCancel
                    )
                    return@launch
                }
            }
            // This launches its own coroutine, so an exception thrown inside it, such as the
            // GeneralException for a missing schedule, is not caught by this try.
            checkIfCompanyIsWorking(context, res, completion)
        } catch (e: Exception) {
            // Every failure is shown through viewState rather than rethrown.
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

        val yesListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // clearCart blocks until the cart is empty, so the check below counts zero items and
            // shows the preorder alert if the company is closed.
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

    private fun showPreorderAlert(
        context: Context,
        res: Resources,
        schedule: Pair<String, String>,
        function: () -> Unit
    ) {
        val title = res.getString(R.string.general_oops)
        // companyName holds empty strings if it has not been assigned before the alert is
        // shown. The schedule pair fills the second and third placeholders in the order first,
        // second.
        val message = res.getString(R.string.item_alert_preorder_msg, companyName.companyName, schedule.first, schedule.second)
        val okText = res.getString(R.string.general_ok)
        // The alert has only an OK button. Pressing it runs the callback and then adds the
        // selected item, ordered ahead of the opening time.
        val okLis = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            function.invoke()
            addItemToCart()
        }
        BaseDialogFragment(context, title, message, okText, null, okLis, null).show()
    }

    /**
     * An open company adds the item at once. A closed company with an empty cart first shows the
     * preorder alert with the next two days' schedule. A closed company whose cart already has
     * items adds without asking.
     */
    private fun checkIfCompanyIsWorking(context: Context, res: Resources, function: () -> Unit) = launch {
        // A missing company or schedule throws inside this launched coroutine rather than
        // returning.
        val schedule = company?.schedule ?: throw GeneralException(res.getString(R.string.general_oops), res.getString(R.string.general_alert_default_error_msg))
        if (scheduleHelper.isWorkingNow(schedule)) {
            function.invoke()
            addItemToCart()
        } else {
            val itemsInCart = cartRepository.countOfItemsInCart()
            if (itemsInCart == 0) {
                // The pair returned here fills the preorder message in its order, first then
                // second.
                val s = scheduleHelper.getScheduleForTheTwoDays(
                    schedule,
                    res,
                    dateFormatType,
                    timezone
                )
                showPreorderAlert(context, res, s, function)
            } else {
                function.invoke()
                addItemToCart()
            }
        }
    }

    private fun clearCart() {
        runBlocking { cartRepository.clearCart() }
    }

    /**
     * Marks the loaded company as the current company, then adds count units of itemId with the
     * stored modifiers. It logs the add with the stored currency token and refreshes the cart
     * info.
     */
    private fun addItemToCart(): Job = launch {
        val currentCompany = company ?: return@launch
        companiesRepository.setCurrentCompany(currentCompany)
        val item = itemsInteractor.getItem(itemId)
        cartRepository.addItemToCart(modifiers.orEmpty(), count, item)
        val currencyToken = localStorageService.getCurrencyToken()
        analyticManager.logAddToCart(item, count, currencyToken)
        getCartInfo()
    }

    /**
     * Changes isSelected on the shared filter models in place and posts fresh copies as the chip
     * row. filtersIsSelectedPosition is not changed here. A null id clears every selection and is
     * logged as an empty string.
     */
    private fun changeSelectedCategoryFilter(id: String?) {
        val list = mutableListOf<CategoryFilterModel>()
        for (filter in filters) {
            filter.isSelected = filter.id == id
            list.add(CategoryFilterModel(filter.id, filter.name, filter.isSelected))
        }
        analyticManager.logViewDishesMenuScreen(id.orEmpty())
        val model = FiltersCompositeModel(
            list
        )
        filtersList.value = listOf(model)
    }

    /**
     * Builds the info row from left to right. Share is always first and company info always last.
     * The favourite-items, rating, delivery-time and delivery rows appear only when their
     * conditions hold.
     */
    private fun setInfo(company: Company): List<InfoModel> {
        // Labels come from a context set to the app's language, not from the activity's resources.
        val context = LanguageHelper.setLanguage(application.applicationContext)
        return mutableListOf<InfoModel>().apply {
            val favoriteItems =
                mutableListOf<BaseItemModel>().apply {
                    // Collects the items in the current filters that the user has marked as
                    // favourite.
                    filters.forEach { i -> i.items.forEach { if (isItemFavorite(it.id)) this.add(it) } }
                }
            add(InfoModel(7, R.drawable.ic_share, ""))
            // Needs a logged-in user, at least one favourite item in the current menu, and item
            // favourites enabled.
            if (isUserLoggedIn && favoriteItems.isNotEmpty() && isItemFavoritesSupported)
                add(InfoModel(1, R.drawable.ic_heart, context.getString(R.string.favorite_items)))
            // The rating row also needs reviews to be shown. A rating of 0 is left out.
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
     * Both checks return false until favourites have been assigned.
     */
    fun isItemFavorite(itemId: String) = userFavorites.items.contains(itemId)
    fun isCompanyFavorite() = userFavorites.companies.contains(companyId)

    fun logCategoriesScroll() {
        analyticManager.logEvent(AnalyticEvent.CompanyCategoriesScroll)
    }

    /**
     * Only the positive button runs the callback. The negative button just closes the dialog.
     */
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
     * Each button closes the dialog and runs its own callback: the positive one runs function, the
     * negative one runs cancelAction.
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

    /**
     * A single OK button that only closes the dialog.
     */
    fun showInactiveCompanyAlert(context: Context, res: Resources) {
        val title = res.getString(R.string.general_oops)
        val message = res.getString(R.string.company_pause_alert_msg)
        val okText = res.getString(R.string.general_ok)
        val posLis = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        val dialog = BaseDialogFragment(context, title, message, okText, null, posLis, null)
        dialog.show()
    }

    /**
     * The link is handed to handleLinkCoroutine in a coroutine, together with this view model.
     */
    fun handleLink(passedUrl: String): Job = launch {
        handleLinkCoroutine(passedUrl, this@CompanyDetailViewModel)
    }

    // Stores the current city from the destination arguments and posts the target screen with its arguments.
    internal fun resolveNavigation(destinationData: Pair<String, Bundle?>?): Job = launch {
        val monoCompanyInCityId = localStorageService.getMonoCompanyInCityId()
        // The mono-company flag is true whenever a mono company id is stored. Every bundle below
        // carries it.
        val isMonocompany = !monoCompanyInCityId.isNullOrEmpty()
        // With no destination, the main company screen is posted with only the flag.
        if (destinationData == null) {
            destinationFlow.value = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, bundleOf(
                "is_monocompany" to isMonocompany
            ))
            return@launch
        }
        val destination: Pair<Int, Bundle>
        val pageType = destinationData.first
        val data = destinationData.second
        when (pageType) {
            PageType.CITY.value -> {
                // The city id is read from the key equal to the page type itself. It is stored as
                // the current city and put in the bundle only when present.
                val navigationBundle = data?.getString(pageType)?.let { cityId ->
                    bundleOf(
                        "is_monocompany" to isMonocompany,
                        pageType to cityId
                    ).also {
                        localStorageService.setCurrentCityId(cityId)
                    }
                } ?: bundleOf(
                    "is_monocompany" to isMonocompany
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                // If any required key is missing, the function returns without posting, so
                // destinationFlow keeps its last value. The same rule holds in each branch below.
                if (cityId == null || companyId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY_CATEGORY.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                val companyCategoryId = data?.getString("companyCategoryId")
                if (cityId == null || companyId == null || companyCategoryId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "companyCategoryId" to companyCategoryId
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY_PROMOTION.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                val promotionId = data?.getString("promotionId")
                if (cityId == null || companyId == null || promotionId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "promotionId" to promotionId
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY_ITEM.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                val itemId = data?.getString("itemId")
                if (cityId == null || companyId == null || itemId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "itemId" to itemId
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.CITY_CATEGORY.value -> {
                val cityId = data?.getString("cityId")
                val categoryId = data?.getString("categoryId")
                if (cityId == null || categoryId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "categoryId" to categoryId
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY_INFO.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                if (cityId == null || companyId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "openInfo" to true
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY_REVIEWS.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                if (cityId == null || companyId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "openReviews" to true
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.DELIVERY_TIME.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                if (cityId == null || companyId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "openDeliveryTimeInfo" to true
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.DELIVERY_PRICE.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                if (cityId == null || companyId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "openDeliveryPriceInfo" to true
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            else -> {
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, bundleOf(
                    "is_monocompany" to isMonocompany
                ))
            }
        }
        // Every branch posts the same action id. Only the bundle tells the destinations apart.
        destinationFlow.value = destination
    }

    // Each flag needs favorites support, the matching feature switch and a logged-in user.
    fun refreshFavoritesSupportedStatus() = launch {
        val isCompanyFavoritesSupported = with(localStorageService) {
            // Reads the login state from storage, not from the isUserLoggedIn field.
            getIsFavoritesSupported() && getIsCompaniesFavoritesEnabled() && isUserLoggedIn()
        }
        this@CompanyDetailViewModel.isCompanyFavoritesSupported = isCompanyFavoritesSupported
        val isItemFavoritesSupported = with(localStorageService) {
            getIsFavoritesSupported() && getIsItemsFavoritesEnabled() && isUserLoggedIn()
        }
        this@CompanyDetailViewModel.isItemFavoritesSupported = isItemFavoritesSupported
    }

    /**
     * getItems rebuilds the rows, so favourite markers and the favourite-items info row update.
     */
    fun updateUserFavorites(userFavorites: UserFavorites) {
        this.userFavorites = userFavorites
        this.getItems();
    }

    // Toggles the company in the favorites: updates the local copy first, then syncs with the server.
    fun companyFavoriteDidTap(completion : ()->Unit) = launch {
        val favorites = userFavorites.companies.toMutableList()
        if(!favorites.contains(companyId)) {
            favorites.add(companyId)
            // The local copy is changed in place, so isCompanyFavorite reflects the tap before the
            // server call runs.
            userFavorites.companies = favorites
            // completion runs before storage and the server are updated. If the server call
            // throws, the local and stored favourites keep the change.
            completion()
            localStorageService.setUserFavorites(Gson().toJson(userFavorites, UserFavorites::class.java))
            companiesRepository.addCompanyToFavorites(companyId)
        } else {
            favorites.remove(companyId)
            userFavorites.companies = favorites
            completion()
            localStorageService.setUserFavorites(Gson().toJson(userFavorites, UserFavorites::class.java))
            companiesRepository.removeCompanyFromFavorites(companyId)
        }
    }
}
