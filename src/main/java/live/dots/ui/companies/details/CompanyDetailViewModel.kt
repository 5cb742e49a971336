package live.dots.ui.companies.details

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.address.UserAddress
import live.dots.model.checkout.CheckoutDeliveryType
import live.dots.model.company.CategoryItem
import live.dots.model.company.Company
import live.dots.model.favorites.UserFavorites
import live.dots.model.general.NoticeMessage
import live.dots.model.item.modifiers.Modifier
import live.dots.model.profile.UserState
import live.dots.model.settings.MediaNotification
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
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.ui.models.company.CategoryItemModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.company.InfoModel
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper

/**
 * Holds the company detail screen state as StateFlows. Most of them start as null or empty and are
 * filled once init has read local storage and subscribed to user, search and city updates.
 */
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


    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)
    var address = MutableStateFlow<UserAddress?>(null)
    val shouldShowCartLayout = MutableStateFlow<Boolean?>(null)
    val filtersList = MutableStateFlow<List<FiltersCompositeModel>?>(null)
    val positionOfSelectedCategory = MutableStateFlow<Int?>(null)
    val prices = MutableStateFlow<Pair<Double, Double>?>(null)
    val shouldShowNoticeMessage = MutableStateFlow<Pair<Boolean, NoticeMessage>?>(null)
    /**
     * Both parts start as empty strings until a currency value is assigned.
     */
    var currency: MutableStateFlow<Pair<String, String>> =
        MutableStateFlow(Pair("", ""))
    val userState = MutableStateFlow(UserState())
    val appBarIsExpanded = MutableStateFlow(true)
    var companyId: String = ""
    var categoryId: String = ""
    private var companyName: CompanyNameModel = CompanyNameModel("", "")
    private var categoryItems: List<CategoryItem> = emptyList()
    var mediaNotifications: MutableStateFlow<List<MediaNotification>> = MutableStateFlow(emptyList())
    var seenMediaNotificationIds: List<String> = emptyList()
    private var customerNotice: NoticeModel = NoticeModel(NoticeMessage(null, null))
    val filters: MutableList<CategoryItemModel> = arrayListOf()
    val promos: MutableList<PromotionModel> = arrayListOf()
    private var info: MutableList<InfoModel> = arrayListOf()
    private var itemId: String = ""
    var deliveryTypes: MutableList<CheckoutDeliveryType> = arrayListOf()
    /**
     * -1 means no filter position is selected yet.
     */
    private var filtersIsSelectedPosition: Int = -1
    private var searchText = MutableStateFlow<String?>(null)
    /**
     * Starts as true until getIsTutorialShown runs during init.
     */
    private var isTutorialShown: Boolean = true
    var cityUrl: String = ""
    var domain: String = ""
    private var companyUrl: String = ""
    /**
     * Used as the date format until setDateFormatType replaces it with the stored value during
     * init.
     */
    private var dateFormatType: String = "international"
    private var timezone: String = ""
    private var informer = MutableStateFlow<MinDeliveryHintModel?>(null)
    private val externalUrl = MutableStateFlow<String?>(null)
    private val destinationFlow = MutableStateFlow<Pair<Int, Bundle>?>(null)

    /**
     * Starts as null, meaning no item id has been resolved yet.
     */
    private val resolvedItemId = MutableStateFlow<String?>(null)
    private val resolvedCategoryId = MutableStateFlow<String?>(null)

    private var modifiers: List<Modifier>? = null
    private var minDeliveryPrice: Double? = null

    private var userFavorites = UserFavorites(emptyList(), emptyList())
    private var isMonoCompany: Boolean = false

    private var isOpenedFromCategories = false

    private var isUserLoggedIn: Boolean = false
    private var isCompanyFavoritesSupported: Boolean = false
    private var isItemFavoritesSupported: Boolean = false
    var company: Company? = null

    init {
        launch {
            // Forget the stored company once its cart has been emptied
            val currentCompanyId = localStorageService.getCurrentCompanyId()
            // This check is skipped when no company id is stored, so the cart is not counted
            // needlessly.
            if (currentCompanyId.isNotEmpty()) {
                val cartItems = cartRepository.countOfItemsInCart()
                if (cartItems == 0) {
                    localStorageService.setCurrentCompanyId("")
                }
            }

            // Refreshes the cart button only after the stored company may have been cleared above,
            // so the state matches the cart count just read.
            updateShouldShowCartButtonState()
            // Each launchIn collector lives in viewModelScope and keeps collecting until the view
            // model is cleared, independent of this init coroutine.
            userRepository.userState.onEach { onUserStateChanged(it) }.launchIn(viewModelScope)
            getSearchText().onEach { onSearchTextChanged(it) }.launchIn(viewModelScope)
            getIsTutorialShown()
            addressRepository.currentCity().onEach { onCityChanged(it) }.launchIn(viewModelScope)
            // Runs in its own child coroutine so the settings reads below do not wait for the
            // company data to load. Those setters may therefore run before or after
            // loadCompanyData has started its work.
            launch { loadCompanyData() }
            setDateFormatType(localStorageService.getDateFormatType())
            setTimezone(localStorageService.getTimezone() ?: "")
            setUserLoggedIn(localStorageService.isUserLoggedIn())
            // Only a NullPointerException is caught here. In that case favorites fall back to two
            // empty lists. Any other parsing error still propagates out of this coroutine.
            setUserFavorites(try {
                Gson().fromJson(localStorageService.getUserFavorites(), UserFavorites::class.java)
            } catch (e: NullPointerException) {
                UserFavorites(emptyList(), emptyList())
            })
            // Runs last, after the login state and favorites have been set.
            refreshFavoritesSupportedStatus()
        }
    }
}
