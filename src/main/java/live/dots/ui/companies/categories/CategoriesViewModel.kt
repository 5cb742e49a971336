/*
 * Drives a company's category screen by loading one company, building header models and a category
 * list into a single list emitted through viewState, and tracking the cart to show the cart
 * layout, prices and a minimum-order hint. getCompanyInfo must run first: it sets companyId and
 * company, fills the name, info chips, notice and delivery types, then calls getPromotions and
 * setObserving. getPromotions and getItems both end in setData, which rebuilds the whole list from
 * the shared fields companyName, info, customerNotice, promos and categories. Later cart emissions
 * and search changes refetch categories through getItems. resolveNavigation separately turns a
 * page type and its Bundle into one navigation action with arguments.
 */
package live.dots.ui.companies.categories

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.address.UserAddress
import live.dots.model.checkout.CheckoutDeliveryType
import live.dots.model.company.Company
import live.dots.model.general.NoticeMessage
import live.dots.model.profile.UserState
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
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.company.CompanyCategoryModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.company.InfoCompositeModel
import live.dots.ui.models.company.InfoModel
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.ui.models.promotion.PromotionsCompositeModel
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.LanguageHelper
import live.dots.utils.helpers.PriceHelper
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper
import live.dots.ui.models.cart.MinDeliveryHintModel

/**
 * Screen state lives in public MutableStateFlows that the UI collects and in plain fields that
 * setData reads, so any method that changes a field must end in setData for the change to appear.
 */
@HiltViewModel
class CategoriesViewModel @Inject constructor(
    internal val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
    private val itemsRepository: ItemsRepository,
    private val companiesRepository: CompaniesRepository,
    private val userRepository: UserRepository,
    private val cartRepository: CartRepository,
    internal val currencyHelper: CurrencyHelper,
    private val scheduleHelper: CompanyScheduleHelper,
    private val itemsInteractor: ItemsInteractor,
    private val application: Application,
    private val analyticManager: AnalyticManager,
    private val checkoutRepository: CheckoutRepository,
    internal val appRepository: AppRepository
) : CoroutineViewModel() {

    /**
     * Starts Idle, becomes Loading in getCompanyInfo, Data from setData and Error when
     * getCompanyInfo or getItems throws; Data holds a mixed list of renderer models.
     */
    val viewState: MutableStateFlow<ViewState<List<ViewModel>>> =
        MutableStateFlow(ViewState.Idle)
    /**
     * Null until cartItems first emits, then true only when at least one cart item has a count
     * above zero.
     */
    val shouldShowCartLayout = MutableStateFlow<Boolean?>(null)
    var address = MutableStateFlow<UserAddress?>(null)
    /**
     * Subtotal and total from loadPrices; null until the first computation finishes.
     */
    val prices: MutableStateFlow<Pair<Double, Double>?> = MutableStateFlow(null)
    val userState: MutableStateFlow<UserState> =
        MutableStateFlow(UserState())
    /**
     * Null means no filtering; getItems matches it as a case-insensitive substring of category
     * names.
     */
    var searchText = MutableStateFlow<String?>(null)

    var company: Company? = null
    /**
     * Empty until getCompanyInfo assigns it, and the searchText observer uses that emptiness to
     * skip reloads before a company is known.
     */
    var companyId = ""

    /**
     * Empty strings until getCompanyInfo reads the currency pair.
     */
    var currency = MutableStateFlow<Pair<String, String>>("" to "")
    /**
     * Set by getCartInfo from the cart's free-delivery threshold; while null, getInformer
     * publishes a null hint.
     */
    var minDeliveryPrice: Double? = null
    private var companyName = CompanyNameModel("", "")
    private var info = mutableListOf<InfoModel>()
    /**
     * Default notice has a null message, so setData leaves it out until a company with a notice
     * message is loaded.
     */
    private var customerNotice: NoticeModel = NoticeModel(NoticeMessage(null, null))
    /**
     * Replaced in place by getPromotions rather than reassigned, so outside readers keep the same
     * list instance.
     */
    val promos = mutableListOf<PromotionModel>()
    private var categories = mutableListOf<CompanyCategoryModel>()

    var deliveryTypes: List<CheckoutDeliveryType> = mutableListOf()
    /**
     * Pair of a show flag and the message, written by showNoticeMessage.
     */
    val shouldShowNoticeMessage = MutableStateFlow<Pair<Boolean, NoticeMessage>?>(null)
    val appBarIsExpanded = MutableStateFlow(true)

    /**
     * cityUrl, domain and companyUrl feed companySharePath, which needs all three non-empty.
     */
    internal var cityUrl = ""
    internal var domain = ""
    private var companyUrl = ""

    var dateFormatType = "international"
    var timezone = ""
    /**
     * Minimum-order hint built by getInformer; null when there is no minimum price.
     */
    var informer: MutableStateFlow<MinDeliveryHintModel?> = MutableStateFlow(null)
    val externalUrl = MutableStateFlow<String?>(null)

    /**
     * Navigation action id and its arguments, written only by resolveNavigation.
     */
    val destinationFlow = MutableStateFlow<Pair<Int, Bundle>?>(null)

    /**
     * Starts the long-lived collectors once per view model; each is tied to viewModelScope.
     */
    init {
        launch {
            // Subscribes to cart changes first, so shouldShowCartLayout and prices follow the cart
            // from the start.
            updateShouldShowCartButtonState()
            userRepository.userState.onEach { userState.value = it }.launchIn(viewModelScope)
            // Every emission of searchText triggers a full reload of categories from the
            // repository once the company is known (getCompanyInfo loads them first).
            searchText.onEach { if (companyId.isNotEmpty()) getItems() }.launchIn(viewModelScope)
            // A null city leaves cityUrl empty, which makes companySharePath return an empty
            // string.
            addressRepository.currentCity().onEach { city -> cityUrl = city?.url.orEmpty() }.launchIn(viewModelScope)
            // Runs in its own coroutine so the two storage reads below do not wait for the domain
            // lookup.
            launch { domain = appRepository.getDomain() }
            dateFormatType = localStorageService.getDateFormatType()
            timezone = localStorageService.getTimezone().orEmpty()
        }
    }

    /**
     * Computes the cart subtotal with the selected delivery type, then builds the hint from
     * minDeliveryPrice: minimum 500 and subtotal 320 give a remaining 180, while a subtotal of 600
     * gives 0 because the difference is clamped at zero.
     */
    private fun getInformer(items: List<CartItemModel>, company: Company) = launch {
        val (subTotal, _) = PriceHelper().getPrices(
            items,
            company,
            localStorageService.getSelectedDeliveryType(),
        )
        informer.value = minDeliveryPrice?.let { MinDeliveryHintModel(it, subTotal, (it - subTotal).coerceAtLeast(0.0), currencyHelper.getCurrencyPair()) }
    }

    /**
     * Steps run in order because later ones read fields set by earlier ones; any exception,
     * including a failed lookup, ends in an Error state instead of data.
     */
    fun getCompanyInfo(id: String?) = launch {
        try {
            viewState.value = ViewState.Loading
            // With a null id the mono company id is used, and if that is also null the null
            // assertion throws and the catch reports Error.
            companyId = id ?: localStorageService.getMonoCompanyInCityId()!!
            company = companiesRepository.getCompanyById(companyId)
            companyUrl = company?.url.orEmpty()
            currency.value = currencyHelper.getCurrencyPair()

            // The stored current company is refreshed with the fetched data only when it is the
            // same company; otherwise it is left as it was.
            val currentCompany = companiesRepository.getCurrentCompany()
            if (companyId == currentCompany?.id) {
                companiesRepository.setCurrentCompany(company!!)
            }

            // Only replaced when the company has a notice, so a company without one keeps whatever
            // notice was set before.
            company?.noticeMessage?.let { customerNotice = NoticeModel(it) }
            companyName = CompanyNameModel(company!!.name, company!!.logo)

            // Cleared before refilling so repeated calls do not duplicate the info chips.
            info.clear()
            info.addAll(setInfo(company!!))

            // Coordinates come from the saved address as floats and are null when no address is
            // saved.
            deliveryTypes = checkoutRepository.getDeliveryTypes(
                companyId,
                addressRepository.savedUserAddress()?.position?.latitude?.toFloat(),
                addressRepository.savedUserAddress()?.position?.longitude?.toFloat()
            )

            itemsInteractor.getCategoryFiltersAndItems(companyId)
            // Emits a first Data state with the header models; the category list stays as it was,
            // which is empty on the first load, until getItems runs.
            getPromotions()
            // From here on every emission of the interactor's cart items refetches categories.
            setObserving()
        } catch (ex: Exception) {
            viewState.value = ViewState.Error(ex)
        }
    }

    fun getUserAddress() = launch {
        address.value = addressRepository.savedUserAddress()
    }

    /**
     * Returns an empty string when any of domain, city path or company path is missing, otherwise
     * joins them into an https link.
     */
    fun companySharePath(): String {
        if (domain.isEmpty()) return ""
        if (cityUrl.isEmpty()) return ""
        if (companyUrl.isEmpty()) return ""
        return "https://$domain/$cityUrl/$companyUrl"
    }

    /**
     * On each cart emission it updates the cart-layout flag and then recomputes prices with
     * loadPrices.
     */
    fun updateShouldShowCartButtonState() {
        cartRepository.cartItems.onEach { list ->
            shouldShowCartLayout.value = list.filter { it.count > 0 }.isNotEmpty()
            loadPrices()
        }.launchIn(viewModelScope)
    }

    /**
     * A missing company or promotion list yields no promotion models, and the header is rebuilt
     * either way.
     */
    private fun getPromotions() {
        val promos = company?.promotions?.map { PromotionModel(it) }
        this.promos.clear()
        this.promos.addAll(promos ?: emptyList())
        setData()
    }

    /**
     * Reloads categories whenever the interactor's cart items change.
     */
    private fun setObserving() {
        itemsInteractor.cartItems
            .onEach { getItems() }
            .launchIn(viewModelScope)
    }

    /**
     * Does nothing without a current company; minDeliveryPrice is stored before getInformer runs
     * because the hint reads it.
     */
    fun getCartInfo() = launch {
        try {
            val company = companiesRepository.getCurrentCompany() ?: return@launch
            val cartItems = cartRepository.cartItems()

            val cartInfo = cartRepository
                .getCartInfo(company.id, cartItems)

            minDeliveryPrice = cartInfo.minPriceForFreeDelivery

            val items = cartItems.map { CartItemModel(it) }
            getInformer(items, company)

        } catch (ex: Exception) {
            // failures are ignored
        }
    }

    /**
     * Uses the stored current company, not the field company, and stops silently when there is
     * none.
     */
    private fun loadPrices() = launch {
        val company = companiesRepository.getCurrentCompany() ?: return@launch
        val items = cartRepository.cartItems()
            .map { CartItemModel(it) }

        val (subTotal, total) = PriceHelper().getPrices(
            items,
            company,
            localStorageService.getSelectedDeliveryType(),
        )
        prices.value = subTotal to total
    }

    /**
     * Refetches every category each time, filters by search, then drops blank names; a search of
     * "piz" keeps "Pizza", and an empty search keeps all because every name contains the empty
     * string.
     */
    internal fun getItems() = launch {
        try {
            var categories = companiesRepository.getCompanyCategories(companyId).items
                .map { CompanyCategoryModel(it) }

            searchText.value?.let { search ->
                categories = categories.filter {
                    it.name.lowercase().contains(search.lowercase())
                }
            }

            // Qualified with this because the local variable of the same name shadows the field.
            this@CategoriesViewModel.categories = categories.toMutableList()

            // Blank names are removed after filtering, so they never show even when the search is
            // null.
            this@CategoriesViewModel.categories.removeIf { it.name.isBlank() }

            setData()
        } catch (ex: Exception) {
            viewState.value = ViewState.Error(ex)
        }
    }


    /**
     * Assembles the list in a fixed order: company name, info chips, the notice only if its
     * message is non-empty, promotions only if any exist, then categories.
     */
    private fun setData() {
        val infoModel = InfoCompositeModel(info)
        val promoModel = PromotionsCompositeModel(promos)

        // This local list shadows the categories field, which is reached below through
        // this.categories.
        val categories = mutableListOf<ViewModel>()
        categories.add(this.companyName)
        categories.add(infoModel)

        val customerNoticeMessage = customerNotice.noticeMessage.message
        if (!customerNoticeMessage.isNullOrEmpty()) {
            categories.add(customerNotice)
        }
        if (promos.isNotEmpty())
            categories.add(promoModel)

        if (this.categories.isNotEmpty()) {
            categories.addAll(this.categories)
        }

        viewState.value = ViewState.Data(categories)
    }

    /**
     * A null message emits nothing; otherwise the flag is set to true and then back to false for
     * the same message.
     */
    fun showNoticeMessage(message: NoticeMessage?) {
        message?.let {
            shouldShowNoticeMessage.value = true to message

            shouldShowNoticeMessage.value = false to message
        }
    }

    private suspend fun isShouldShowAlert(): Boolean {
        val currentTime: Long = System.currentTimeMillis()
        val lastTimeCompanyNoticeMessageShown: Long =
            localStorageService.getLastTimeCompanyNoticeMessageShown()

        if (lastTimeCompanyNoticeMessageShown == 0L) {
            localStorageService.setLastTimeCompanyNoticeMessageShown(currentTime)
            return true
        }
        if (TimeUnit.MILLISECONDS.toHours(currentTime - lastTimeCompanyNoticeMessageShown) <= 0) {
            return false
        }
        localStorageService.setLastTimeCompanyNoticeMessageShown(0L)
        return true
    }

    /**
     * Builds chips against a context with the app language applied; the rating chip appears only
     * when reviews are enabled and the rating is above zero.
     */
    private fun setInfo(company: Company): List<InfoModel> {
        val context = LanguageHelper.setLanguage(application.applicationContext)
        val info = mutableListOf<InfoModel>()

        val showReviews = company.showReviews && company.rating > 0
        if (showReviews) {
            val rating: String = company.rating.toString()
            info.add(InfoModel(2, R.drawable.ic_star, rating))
        }

        // Delivery time and delivery chips are added only when the company has those values.
        company.deliveryTime?.let { schedule ->
            info.add(InfoModel(3, R.drawable.ic_watch, schedule.label))
        }

        company.delivery?.let { delivery ->
            info.add(InfoModel(4, R.drawable.ic_bag_small, delivery.label))
        }

        // The company info chip is always added, so the list is never empty.
        val title = context.getString(R.string.company_bottom_info_title)
        info.add(InfoModel(6, R.drawable.ic_company_info, title))

        return info
    }

    /**
     * Only publishes the URL; opening it is left to whoever collects externalUrl.
     */
    fun handleLink(passedUrl: String) = launch {
        externalUrl.value = passedUrl
    }

    /**
     * Every branch navigates with the same action and always passes is_monocompany, which is true
     * when a mono company id is stored and non-empty.
     */
    internal fun resolveNavigation(destinationData: Pair<String, Bundle?>? = null) = launch {
        val isMonoCompany = !localStorageService.getMonoCompanyInCityId().isNullOrEmpty()

        fun navigate(bundle: Bundle) {
            destinationFlow.value = R.id.companyCategoriesFragment_toMainCompanyFragment to bundle
        }

        // With no destination it navigates with only the mono-company flag.
        if (destinationData == null) {
            navigate(bundleOf("is_monocompany" to isMonoCompany))
            return@launch
        }

        val args = destinationData.second
        when (destinationData.first) {
            // The city id is read under the page type's own value as key; when it is missing, this
            // branch still navigates with only the flag.
            PageType.CITY.value -> {
                args?.getString(destinationData.first)?.let { cityId ->
                    val bundle = bundleOf("is_monocompany" to isMonoCompany, destinationData.first to cityId)
                    // The city id is stored before navigating so the next screen starts with that
                    // city.
                    localStorageService.setCurrentCityId(cityId)
                    navigate(bundle)
                } ?: navigate(bundleOf("is_monocompany" to isMonoCompany))
            }
            // Unlike the city branch, a missing id here emits nothing and leaves destinationFlow
            // unchanged.
            PageType.COMPANY.value -> {
                val ids = arrayOf(args?.getString("cityId"), args?.getString("companyId"))
                // navigate only when every id is present
                if (ids.all { it != null }) {
                    // filterNotNull keeps both entries after the check above, so the destructuring
                    // gets exactly two values.
                    val (cityId, companyId) = ids.filterNotNull()
                    localStorageService.setCurrentCityId(cityId)
                    navigate(
                        bundleOf(
                            "is_monocompany" to isMonoCompany,
                            "cityId" to cityId,
                            "companyId" to companyId
                        )
                    )
                }
            }
            // Needs the city, company and company category ids; if any one is missing, nothing is
            // emitted.
            PageType.COMPANY_CATEGORY.value -> {
                val ids = arrayOf(
                    args?.getString("cityId"),
                    args?.getString("companyId"),
                    args?.getString("companyCategoryId")
                )
                if (ids.all { it != null }) {
                    val (cityId, companyId, companyCategoryId) = ids.filterNotNull()
                    localStorageService.setCurrentCityId(cityId)
                    navigate(
                        bundleOf(
                            "is_monocompany" to isMonoCompany,
                            "cityId" to cityId,
                            "companyId" to companyId,
                            "companyCategoryId" to companyCategoryId
                        )
                    )
                }
            }
            // Promotion links need city, company and promotion ids; with only city and company
            // present, nothing is emitted.
            PageType.COMPANY_PROMOTION.value -> {
                val ids = arrayOf(
                    args?.getString("cityId"),
                    args?.getString("companyId"),
                    args?.getString("promotionId")
                )
                if (ids.all { it != null }) {
                    val (cityId, companyId, promotionId) = ids.filterNotNull()
                    localStorageService.setCurrentCityId(cityId)
                    navigate(
                        bundleOf(
                            "is_monocompany" to isMonoCompany,
                            "cityId" to cityId,
                            "companyId" to companyId,
                            "promotionId" to promotionId
                        )
                    )
                }
            }
            // Item links follow the same rule, and all three ids must be present before
            // navigating.
            PageType.COMPANY_ITEM.value -> {
                val ids = arrayOf(
                    args?.getString("cityId"),
                    args?.getString("companyId"),
                    args?.getString("itemId")
                )
                if (ids.all { it != null }) {
                    val (cityId, companyId, itemId) = ids.filterNotNull()
                    localStorageService.setCurrentCityId(cityId)
                    navigate(
                        bundleOf(
                            "is_monocompany" to isMonoCompany,
                            "cityId" to cityId,
                            "companyId" to companyId,
                            "itemId" to itemId
                        )
                    )
                }
            }
            // Uses a city-wide category id instead of a company id.
            PageType.CITY_CATEGORY.value -> {
                val ids = arrayOf(args?.getString("cityId"), args?.getString("categoryId"))
                if (ids.all { it != null }) {
                    val (cityId, categoryId) = ids.filterNotNull()
                    localStorageService.setCurrentCityId(cityId)
                    navigate(
                        bundleOf(
                            "is_monocompany" to isMonoCompany,
                            "cityId" to cityId,
                            "categoryId" to categoryId
                        )
                    )
                }
            }
            // Same ids as a company link plus openInfo set to true for the next screen.
            PageType.COMPANY_INFO.value -> {
                val ids = arrayOf(args?.getString("cityId"), args?.getString("companyId"))
                if (ids.all { it != null }) {
                    val (cityId, companyId) = ids.filterNotNull()
                    localStorageService.setCurrentCityId(cityId)
                    navigate(
                        bundleOf(
                            "is_monocompany" to isMonoCompany,
                            "cityId" to cityId,
                            "companyId" to companyId,
                            "openInfo" to true
                        )
                    )
                }
            }
            // Same ids as a company link plus openReviews set to true.
            PageType.COMPANY_REVIEWS.value -> {
                val ids = arrayOf(args?.getString("cityId"), args?.getString("companyId"))
                if (ids.all { it != null }) {
                    val (cityId, companyId) = ids.filterNotNull()
                    localStorageService.setCurrentCityId(cityId)
                    navigate(
                        bundleOf(
                            "is_monocompany" to isMonoCompany,
                            "cityId" to cityId,
                            "companyId" to companyId,
                            "openReviews" to true
                        )
                    )
                }
            }
            // Same ids as a company link plus openDeliveryTimeInfo set to true.
            PageType.DELIVERY_TIME.value -> {
                val ids = arrayOf(args?.getString("cityId"), args?.getString("companyId"))
                if (ids.all { it != null }) {
                    val (cityId, companyId) = ids.filterNotNull()
                    localStorageService.setCurrentCityId(cityId)
                    navigate(
                        bundleOf(
                            "is_monocompany" to isMonoCompany,
                            "cityId" to cityId,
                            "companyId" to companyId,
                            "openDeliveryTimeInfo" to true
                        )
                    )
                }
            }
            // Same ids as a company link plus openDeliveryPriceInfo set to true; any unlisted page
            // type falls to the plain navigation below.
            PageType.DELIVERY_PRICE.value -> {
                val ids = arrayOf(args?.getString("cityId"), args?.getString("companyId"))
                if (ids.all { it != null }) {
                    val (cityId, companyId) = ids.filterNotNull()
                    localStorageService.setCurrentCityId(cityId)
                    navigate(
                        bundleOf(
                            "is_monocompany" to isMonoCompany,
                            "cityId" to cityId,
                            "companyId" to companyId,
                            "openDeliveryPriceInfo" to true
                        )
                    )
                }
            }
            else -> navigate(bundleOf("is_monocompany" to isMonoCompany))
        }
    }

}
