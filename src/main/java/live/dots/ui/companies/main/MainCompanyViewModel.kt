package live.dots.ui.companies.main

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.city.City
import live.dots.model.company.Company
import live.dots.model.general.NoticeMessage
import live.dots.model.profile.UserState
import live.dots.model.support.SupportInfo
import live.dots.repository.AddressRepository
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.PriceHelper

/**
 * State of the main screen around its child (company list or mono-company menu): the drawer
 * (logo, chat type, support, badges, cashback entry, auth), the cart button (visibility, prices,
 * minimum-order informer), the city notice popup and the soft update popup.
 */
@HiltViewModel
class MainCompanyViewModel @Inject constructor(
    private val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
    private val appRepository: AppRepository,
    private val cartRepository: CartRepository,
    private val companiesRepository: CompaniesRepository,
    private val userRepository: UserRepository,
    private val currencyHelper: CurrencyHelper,
) : CoroutineViewModel() {

    companion object {
        /** Remote config key holding the version code of the latest published build. */
        const val LATEST_VERSION_CODE_KEY = "latestAppVersionCode"
    }

    val shouldOpenMenu = MutableStateFlow(false)
    val chatType: Flow<String> = flow { emit(localStorageService.getChatType()) }
    val horizontalLogo: Flow<String> = flow { emit(localStorageService.getHorizontalLogoForMenu().orEmpty()) }
    val userState: Flow<UserState> = userRepository.userState
    val supportInfo = MutableStateFlow<SupportInfo?>(null)
    val shouldShowNoticeMessage = MutableStateFlow<Pair<Boolean, NoticeMessage>?>(null)
    val shouldShowCartLayout = MutableStateFlow<Boolean?>(null)
    val prices = MutableStateFlow<Pair<Double, Double>?>(null)
    val informer = MutableStateFlow<MinDeliveryHintModel?>(null)
    val isCashbackAvailable = MutableStateFlow<Boolean?>(null)
    val shouldShowUpdateAppPopup = MutableStateFlow<Boolean?>(null)
    val cityError = MutableStateFlow<Exception?>(null)
    var categoriesDisplayType = 0
    private var isAuthorized = false

    init {
        launch {
            categoriesDisplayType = localStorageService.getCategoryViewType()
            isCashbackAvailable.value = localStorageService.getIsCashbackAvailable()
            isAuthorized = localStorageService.isUserLoggedIn()
            // Each stored city (a new one, or the same one reloaded in another language) gives
            // the support entries and may show its notice.
            addressRepository.currentCity()
                .onEach { city -> onCityChanged(city) }
                .launchIn(viewModelScope)
        }
        // A new address (map, city list, typed) stores only the city id; the city itself, which
        // the company list waits for, is fetched and stored here.
        saveCityAfterLanguageHasChanged()
    }

    private suspend fun onCityChanged(city: City) {
        supportInfo.value = SupportInfo(city.isChatEnabled, city.supportPhone)
        val message = city.noticeMessage ?: return
        if (message.message.isNullOrEmpty()) return
        if (isCityNoticeDue()) shouldShowNoticeMessage.value = true to message
    }

    /**
     * The city notice pops up at most once an hour; 0 means it was never shown.
     */
    private suspend fun isCityNoticeDue(): Boolean {
        val now = System.currentTimeMillis()
        val lastShown = localStorageService.getLastTimeCityNoticeMessageShown()
        if (lastShown != 0L && now - lastShown < TimeUnit.HOURS.toMillis(1)) return false
        localStorageService.setLastTimeCityNoticeMessageShown(now)
        return true
    }

    /**
     * The cart button is shown while the cart holds an item with a positive count; its prices
     * follow every change of the cart.
     */
    fun updateShouldShowCartButtonState() {
        cartRepository.cartItems.onEach { list ->
            shouldShowCartLayout.value = list.any { it.count > 0 }
            loadPrices()
        }.launchIn(viewModelScope)
    }

    /**
     * prices holds subTotal to total for the selected delivery type; without a current company
     * they keep their last value.
     */
    private fun loadPrices() = launch {
        val company = currentCompany() ?: return@launch
        val items = cartRepository.cartItems().map { CartItemModel(it) }
        prices.value = PriceHelper().getPrices(items, company, localStorageService.getSelectedDeliveryType())
    }

    /**
     * The stored current company; Gson gives null when none is stored.
     */
    private suspend fun currentCompany(): Company? = companiesRepository.getCurrentCompany()

    /**
     * The informer tells how much is left to the company's minimum for free delivery (0 once it
     * is reached); without a minimum it is cleared. Failures leave it unchanged.
     */
    fun getCartInfo() = launch {
        try {
            val company = currentCompany() ?: return@launch
            val cartItems = cartRepository.cartItems()
            val cartInfo = cartRepository.getCartInfo(company.id, cartItems)
            val min = cartInfo.minPriceForFreeDelivery
            if (min == null) {
                informer.value = null
                return@launch
            }
            val (subTotal, _) = PriceHelper().getPrices(
                cartItems.map { CartItemModel(it) },
                company,
                localStorageService.getSelectedDeliveryType()
            )
            informer.value = MinDeliveryHintModel(
                min,
                subTotal,
                (min - subTotal).coerceAtLeast(0.0),
                currencyHelper.getCurrencyPair()
            )
        } catch (e: Exception) {
            // the informer is optional
        }
    }

    /**
     * After the user picked another city, a logged-in user's city is updated on the backend.
     */
    fun updateUserCity() = launch {
        try {
            if (!localStorageService.isUserLoggedIn()) return@launch
            val userId = localStorageService.getUserId() ?: return@launch
            userRepository.updateUserCity(localStorageService.getCurrentCityId(), userId)
        } catch (e: Exception) {
        }
    }

    /**
     * Reloads the badge counters (active orders, unread notifications) into the database, from
     * where userState emits them.
     */
    fun updateUserState() = launch {
        try {
            userRepository.updateUserState()
        } catch (e: Exception) {
        }
    }

    /**
     * A login started from the menu asks for the menu to reopen once; the request is consumed.
     */
    fun getShouldOpenMenuAfterLogin() = launch {
        if (localStorageService.getShouldOpenMenuAfterLogin()) {
            localStorageService.setShouldOpenMenuAfterLogin(false)
            shouldOpenMenu.value = true
        }
    }

    fun getAuthState() = launch {
        isAuthorized = localStorageService.isUserLoggedIn()
    }

    fun isAuth(): Boolean = isAuthorized

    /**
     * The current city is fetched again (names, notice and promotions in the new language) and
     * stored, so everything collecting the city redraws. A failure goes to cityError for the
     * screen to show.
     */
    fun saveCityAfterLanguageHasChanged() = launch {
        try {
            addressRepository.getCityAndSaveToDatabase(localStorageService.getCurrentCityId())
        } catch (e: Exception) {
            cityError.value = e
        }
    }

    /**
     * The soft update popup shows when remote config names a newer version code than the
     * installed one, at most once a day.
     */
    fun checkUpdateApp(context: Context) = launch {
        val latest = FirebaseRemoteConfig.getInstance().getLong(LATEST_VERSION_CODE_KEY)
        val installed = try {
            PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, 0)
            )
        } catch (e: Exception) {
            return@launch
        }
        if (latest <= installed) return@launch
        val now = System.currentTimeMillis()
        val lastShown = localStorageService.getLastTimeUpdateAppPopupShown()
        if (lastShown != 0L && now - lastShown < TimeUnit.DAYS.toMillis(1)) return@launch
        localStorageService.setLastTimeUpdateAppPopupShown(now)
        shouldShowUpdateAppPopup.value = true
    }
}
