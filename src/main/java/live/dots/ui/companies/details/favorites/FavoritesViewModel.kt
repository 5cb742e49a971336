/*
 * Backs a favorites screen for one company. It loads the company, publishes its category rows as
 * view state and runs the add-to-cart flow with its dialogs. getCompanyInfo has to run first: it
 * sets companyId and company, then subscribes to cart changes, and each change rebuilds the rows
 * through getItems and setData. An add goes from addSelectedItemToCart to an optional conflict
 * alert, then checkIfCompanyIsWorking, an optional preorder alert, addItemToCart and getCartInfo.
 * The pending item, count and modifiers wait in fields between those steps. Separately, every cart
 * emission updates shouldShowCartLayout and prices.
 */
package live.dots.ui.companies.details.favorites

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.checkout.CheckoutDeliveryType
import live.dots.model.company.Company
import live.dots.model.favorites.UserFavorites
import live.dots.model.item.modifiers.Modifier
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
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.ui.models.company.CategoryListItemModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.utils.exceptions.GeneralException
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.PriceHelper
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
    private val itemsRepository: ItemsRepository,
    private val companiesRepository: CompaniesRepository,
    private val userRepository: UserRepository,
    private val cartRepository: CartRepository,
    private val currencyHelper: CurrencyHelper,
    private val scheduleHelper: CompanyScheduleHelper,
    private val itemsInteractor: ItemsInteractor,
    private val application: Application,
    private val analyticManager: AnalyticManager,
    private val checkoutRepository: CheckoutRepository,
    private val appRepository: AppRepository,
) :
    CoroutineViewModel() {

    /**
     * Starts Idle. getCompanyInfo sets Loading, setData sets Data with the filter rows, and
     * failures in loading, item building or adding set Error.
     */
    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)
    /**
     * Stays null until the cart flow first emits, then is true when at least one cart item has a
     * count above zero.
     */
    val shouldShowCartLayout = MutableStateFlow<Boolean?>(null)
    /**
     * Holds the first and second values from PriceHelper.getPrices for the current company's cart,
     * and stays null while no current company exists.
     */
    val prices = MutableStateFlow<Pair<Double, Double>?>(null)
    /**
     * Two empty strings until getCompanyInfo loads the pair from currencyHelper.
     */
    var currency = MutableStateFlow(Pair("", ""))
    val appBarIsExpanded = MutableStateFlow(false)
    /**
     * Set by getCompanyInfo and used as the key by getItems and addItemToCart.
     * addSelectedItemToCart compares it with the stored current company.
     */
    var companyId = ""
    var categoryId = ""
    private var companyName = CompanyNameModel("", "")
    var company: Company? = null
    /**
     * Rebuilt in place by getItems on every cart emission; setData copies it into a fresh list.
     */
    val filters = mutableListOf<CategoryListItemModel>()
    /**
     * itemId, itemsCount and modifiers hold one pending add, because addItemToCart may only run
     * later from a dialog button.
     */
    private var itemId = ""
    private var itemsCount = 0
    /**
     * Comes from the cart info in getCartInfo; while it is null, getInformer publishes no hint.
     */
    var minDeliveryPrice: Double? = null
    var deliveryTypes: List<CheckoutDeliveryType> = mutableListOf()
    var isUserLoggedIn = false
    /**
     * Read from stored JSON in init and replaced by updateUserFavorites; isItemFavorite checks its
     * items list.
     */
    var userFavorites = UserFavorites(listOf(), listOf())
    /**
     * Defaults to true until getIsTutorialShown has read the stored flag.
     */
    var isTutorialShown = true
    private var cityUrl = ""
    private var domain = ""
    private var companyUrl = ""
    /**
     * Passed with timezone to the schedule helper when the preorder alert text is built.
     */
    var dateFormatType = "international"
    var timezone = ""
    var isCompanyFavoritesSupported = false
    var isItemFavoritesSupported = false

    /**
     * Holds the minimum for free delivery, the current cart price, the amount still missing and
     * the currency pair.
     */
    var informer = MutableStateFlow<MinDeliveryHintModel?>(null)

    private var modifiers: List<Modifier>? = null

    init {
        launch {
            // Forget the stored company once its cart is empty
            if (localStorageService.getCurrentCompanyId().isNotEmpty()) {
                // The check only happens when some company is stored; an empty cart then clears
                // it, so the next add skips the conflict alert.
                if (cartRepository.countOfItemsInCart() == 0) {
                    localStorageService.setCurrentCompanyId("")
                }
            }
            updateShouldShowCartButtonState()
            getIsTutorialShown()
            // Collects for the life of viewModelScope, so cityUrl follows city changes; a null
            // city gives an empty string.
            addressRepository.currentCity().onEach { city ->
                cityUrl = city?.url ?: ""
            }.launchIn(viewModelScope)
            // A separate child coroutine, so reading the domain does not hold up the storage reads
            // below.
            launch { domain = appRepository.getDomain().toString() }
            dateFormatType = localStorageService.getDateFormatType()
            timezone = localStorageService.getTimezone() ?: ""
            isUserLoggedIn = localStorageService.isUserLoggedIn()
            // A NullPointerException while reading or parsing the stored favorites falls back to
            // empty favorites.
            userFavorites = try {
                Gson().fromJson(
                    localStorageService.getUserFavorites(),
                    UserFavorites::class.java
                )
            } catch (e: NullPointerException) {
                UserFavorites(listOf(), listOf())
            }
            // This reads the login state and the favorites switches from storage itself, apart
            // from isUserLoggedIn set just above.
            refreshFavoritesSupportedStatus()
        }
    }

    fun getCartInfo() = launch {
        // Does nothing without a current company. Any failure is swallowed, so informer keeps its
        // previous value.
        try {
            companiesRepository.getCurrentCompany()?.let { company ->
                val cartItems = cartRepository.cartItems()
                val cartInfo = cartRepository.getCartInfo(company.id, cartItems)
                minDeliveryPrice = cartInfo.minPriceForFreeDelivery
                getInformer(cartItems.map { CartItemModel(it) }, company)
            }
        } catch (ignore: Exception) {
        }
    }

    private fun getInformer(items: List<CartItemModel>, company: Company) = launch {
        // Example: a minimum of 300 with a cart price of 220 gives a remaining amount of 80, and a
        // cart price of 350 gives 0 because of coerceAtLeast. A null minimum sets informer to
        // null.
        informer.value = minDeliveryPrice?.let { min -> PriceHelper().getPrices(items, company, localStorageService.getSelectedDeliveryType()).first.let { MinDeliveryHintModel(min, it, (min - it).coerceAtLeast(0.0), currencyHelper.getCurrencyPair()) } }
    }

    fun getIsTutorialShown() = launch {
        isTutorialShown = localStorageService.getIsTutorialShown()
    }

    /**
     * The flag is written to storage before the field, so the field changes only after the write.
     */
    fun setTutorialShown(shown: Boolean) = launch {
        localStorageService.setIsTutorialShown(shown)
        isTutorialShown = shown
    }

    /**
     * The long-press hint's seen flag as a property: setting it records the tutorial as shown,
     * here and in storage, so the hint does not come back.
     */
    var isTutorialSeen: Boolean
        get() = isTutorialShown
        set(value) {
            // The setter launches a coroutine, so the getter returns the new value only once that
            // coroutine has stored it.
            setTutorialShown(value)
        }

    /**
     * Runs on every cart emission from updateShouldShowCartButtonState and uses the selected
     * delivery type, so prices follow both the cart and that choice.
     */
    private fun getPrices() = launch {
        companiesRepository.getCurrentCompany()?.let {
            val cartItems =
                cartRepository.cartItems().map { CartItemModel(it) }
            val res = PriceHelper().getPrices(
                cartItems, it,
                deliveryType = localStorageService.getSelectedDeliveryType()
            )
            prices.value = Pair(res.first, res.second)
        }
    }

    fun getCompanyInfo(id: String? = null) = launch {
        try {
            viewState.value = ViewState.Loading
            // A null id falls back to the stored mono-company id. If storage has none, the !!
            // throws and the catch below sets Error.
            companyId = id ?: localStorageService.getMonoCompanyInCityId()!!
            company = companiesRepository.getCompanyById(companyId)
            companyUrl = company?.url ?: ""

            currency.value = currencyHelper.getCurrencyPair()

            // The stored current company is refreshed with the fetched data only when it is this
            // company, so viewing another company does not switch the cart's owner.
            if (companyId == companiesRepository.getCurrentCompany()?.id)
                companiesRepository.setCurrentCompany(company!!)

            // The !! throws when getCompanyById returned null, which ends in the Error state.
            companyName = CompanyNameModel(company!!.name, company!!.logo)
            appBarIsExpanded.value = true

            // A missing saved address passes null coordinates for both latitude and longitude.
            deliveryTypes = checkoutRepository.getDeliveryTypes(
                companyId, addressRepository.savedUserAddress()?.position?.latitude?.toFloat(),
                addressRepository.savedUserAddress()?.position?.longitude?.toFloat()
            )
            // Subscribes only after companyId and company are set, because each emission runs
            // getItems with companyId.
            setObserving()
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    fun updateShouldShowCartButtonState() {
        // Each emission sets the cart-layout flag and starts a new price calculation.
        cartRepository.cartItems.onEach { list ->
            shouldShowCartLayout.value = list.filter { it.count > 0 }.isNotEmpty()
            getPrices()
        }
            .launchIn(viewModelScope)
    }

    private fun getItems() = launch {
        try {
            // The interactor supplies the categories with their counts in the cart. Any failure
            // sets Error and leaves filters as they were.
            val categoryData = itemsInteractor.getItemsWithItemsCountInCart(companyId)
            filters.run {
                clear()
                addAll(categoryData.map { CategoryListItemModel(it) })
            }
            setData()
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    private fun setObserving() {
        // Every cart emission rebuilds the rows, so the in-cart counts shown per category follow
        // the cart.
        itemsInteractor.cartItems
            .onEach {
                getItems()
            }
            .launchIn(viewModelScope)
    }

    private fun setData() {
        // A new list is published, so a later clear() of filters in getItems does not empty the
        // list already handed to viewState.
        val data = mutableListOf<ViewModel>()
        data.addAll(filters)
        viewState.value = ViewState.Data(data)
    }

    /**
     * The !! throws when no timezone is stored, unlike the timezone field, which falls back to an
     * empty string.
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
            val currentCompany = localStorageService.getCurrentCompanyId()
            // The pending add is stored before branching, because addItemToCart reads these fields
            // after any dialog is confirmed.
            itemId = selectedItemId
            this@FavoritesViewModel.itemsCount = itemsCount
            modifiers = itemModifiers

            // An empty stored company or one equal to companyId goes straight to the schedule
            // check. A different company with items in the cart asks before replacing it. A
            // different company with an empty cart owns nothing, so it goes to the schedule check too.
            when {
                currentCompany.isEmpty() || currentCompany == companyId -> {
                    checkIfCompanyIsWorking(context, res, completion)
                }
                cartRepository.countOfItemsInCart() > 0 -> {
                    showCompanyConflictAlert(context, res, completion, onCancel)
                }
                else -> checkIfCompanyIsWorking(context, res, completion)
            }
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    private fun showCompanyConflictAlert(
        context: Context,
        res: Resources,
        completion: () -> Unit,
        cancelAction: () -> Unit,
    ) {
        val title = res.getString(R.string.item_alert_resolve_title)
        val msg = res.getString(R.string.item_alert_resolve_msg)
        val confirmBtnText = res.getString(R.string.item_alert_resolve_yes)
        val cancelBtnText = res.getString(R.string.item_alert_resolve_no)
        // Confirming dismisses the dialog, empties the cart and then runs the schedule check for
        // the new company. Denying calls cancelAction.
        val confirmListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // clearCart blocks until the cart is empty, so the check that follows counts zero
            // items. If the company is closed, that leads to the preorder alert.
            clearCart()
            checkIfCompanyIsWorking(context, res) { completion() }
        }
        val denyListener = DialogInterface.OnClickListener { dialog, _ ->
            cancelAction()
            dialog.dismiss()
        }
        BaseDialogFragment(
            context,
            title,
            msg,
            confirmBtnText,
            cancelBtnText,
            confirmListener,
            denyListener
        ).show()
    }

    private fun showPreorderAlert(
        context: Context,
        res: Resources,
        schedule: Pair<String, String>,
        completion: () -> Unit,
    ) {
        val alertTitle = res.getString(R.string.general_oops)
        val alertText =
            res.getString(R.string.item_alert_preorder_msg, companyName.companyName, schedule.first, schedule.second)
        val confirmBtnText = res.getString(R.string.general_ok)
        // The alert has only an OK button, and pressing it runs completion and then adds the
        // pending item.
        val confirmListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            completion()
            addItemToCart()
        }

        BaseDialogFragment(
            context,
            alertTitle,
            alertText,
            confirmBtnText,
            null,
            confirmListener,
            null
        ).show()
    }

    private fun checkIfCompanyIsWorking(
        context: Context,
        res: Resources,
        completion: () -> Unit,
    ) = launch {
        // A missing company or schedule throws GeneralException with the default error texts.
        val schedule = company?.schedule
            ?: throw GeneralException(
                res.getString(R.string.general_oops),
                res.getString(R.string.general_alert_default_error_msg)
            )

        // Three cases. Open now: add at once. Closed with an empty cart: show the preorder alert
        // with the schedule for the next two days. Closed with items already in the cart: add
        // without asking.
        if (scheduleHelper.isWorkingNow(schedule)) {
            completion()
            addItemToCart()
        } else if (cartRepository.countOfItemsInCart() == 0) {
            val nextSchedule =
                scheduleHelper.getScheduleForTheTwoDays(schedule, res, dateFormatType, timezone)
            showPreorderAlert(context, res, nextSchedule, completion)
        } else {
            completion()
            addItemToCart()
        }
    }

    private fun clearCart() {
        runBlocking {
            cartRepository.clearCart()
        }
    }

    private fun addItemToCart() = launch {
        // Does nothing before getCompanyInfo has loaded a company. Making it the current company
        // lets getPrices and getCartInfo work on this company's cart.
        company?.let {
            companiesRepository.setCurrentCompany(it)

            val item = itemsInteractor.getItemById(companyId, itemId)
            cartRepository.addItemToCart(modifiers.orEmpty(), itemsCount, item)

            analyticManager.logAddToCart(item, itemsCount, localStorageService.getCurrencyToken())
            // Refreshes minDeliveryPrice and the free-delivery hint after the add.
            getCartInfo()
        }
    }

    /**
     * Matches by item id against the favorite items list only.
     */
    fun isItemFavorite(itemId: String) = userFavorites.items.contains(itemId)

    fun showOutOfZoneAlert(context: Context, res: Resources, completion: () -> Unit) {
        val title = res.getString(R.string.delivery_unavailable)
        val msg = res.getString(R.string.out_of_delivery_zone_description)
        val confirmBtnText = res.getString(R.string.alert_address_unavailable_neg_btn)
        val cancelBtnText = res.getString(R.string.general_close)
        // Only the confirm button runs completion; the close button just dismisses.
        val confirmListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            completion()
        }
        val denyListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }

        BaseDialogFragment(
            context,
            title,
            msg,
            confirmBtnText,
            cancelBtnText,
            confirmListener,
            denyListener
        ).show()
    }

    fun showDeliveryUnavailableAlert(
        context: Context,
        res: Resources,
        completion: () -> Unit,
        cancelAction: () -> Unit
    ) {
        val title = res.getString(R.string.delivery_unavailable)
        val msg = res.getString(R.string.company_details_delivery_unavailable_description)
        val confirmBtnText = res.getString(R.string.another_type_of_receiving)
        val cancelBtnText = res.getString(R.string.alert_address_unavailable_neg_btn)
        // Confirm runs completion and deny runs cancelAction, each after the dialog is dismissed.
        val confirmListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            completion()
        }
        val denyListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            cancelAction()
        }

        BaseDialogFragment(
            context,
            title,
            msg,
            confirmBtnText,
            cancelBtnText,
            confirmListener,
            denyListener
        ).show()
    }

    fun showInactiveCompanyAlert(context: Context, res: Resources) {
        val title = res.getString(R.string.general_oops)
        val msg = res.getString(R.string.company_pause_alert_msg)
        val confirmBtnText = res.getString(R.string.general_ok)
        // A single OK button with no follow-up action.
        val confirmListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }
        val alert = BaseDialogFragment(
            context,
            title,
            msg,
            confirmBtnText,
            null,
            confirmListener,
            null
        )
        alert.show()
    }

    fun updateUserFavorites(userFavorites: UserFavorites) {
        this.userFavorites = userFavorites
        // Rebuilds the rows with the new favorites; companyId must already be set by
        // getCompanyInfo.
        getItems()
    }

    fun refreshFavoritesSupportedStatus() = launch {
        // Each flag needs global favorites support, its own companies or items switch and a
        // logged-in user, all read from storage.
        isCompanyFavoritesSupported =
            localStorageService.getIsFavoritesSupported()
                    && localStorageService.getIsCompaniesFavoritesEnabled()
                    && localStorageService.isUserLoggedIn()

        isItemFavoritesSupported =
            localStorageService.getIsFavoritesSupported()
                    && localStorageService.getIsItemsFavoritesEnabled()
                    && localStorageService.isUserLoggedIn()
    }
}
