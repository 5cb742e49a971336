/*
 * Keeps the whole order in one mutable CheckoutState that user actions change through reduce() or
 * by direct writes. Loose index fields mirror the selections for the view. getCheckoutInfo() must
 * run first: it loads settings and checkout info, restores saved choices once, then starts a price
 * reload. Each reload cancels the previous one and, on success, rebuilds the full
 * CheckoutViewState from the state and the info. Ordering runs validation, a profile save, phone
 * confirmation, the backend price check, creation and, for online payment, fetching or awaiting
 * the payment data.
 */
package live.dots.ui.orders.checkout

import android.app.Application
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.mapper.toModel
import live.dots.model.address.UserAddress
import live.dots.model.checkout.CheckoutCompanyAddress
import live.dots.model.checkout.CheckoutDeliveryTime
import live.dots.model.checkout.CheckoutInfo
import live.dots.model.checkout.CheckoutPopupData
import live.dots.model.checkout.CheckoutPrices
import live.dots.model.checkout.OnlinePaymentData
import live.dots.model.checkout.appearance.CheckoutAppearance
import live.dots.model.general.PaymentType
import live.dots.model.general.TipType
import live.dots.model.general.TipValue
import live.dots.model.profile.Profile
import live.dots.model.settings.PusherIntegration
import live.dots.repository.AddressRepository
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.ui.models.filters.DeliveryTimeModel
import live.dots.ui.models.filters.DeliveryTypeModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.filters.PaymentTypeModel
import live.dots.ui.models.filters.TipTypeModel
import live.dots.ui.models.filters.TipValueModel
import live.dots.ui.orders.checkout.helpers.CashbackViewState
import live.dots.ui.orders.checkout.helpers.CheckoutErrorModel
import live.dots.ui.orders.checkout.helpers.CheckoutHelper
import live.dots.ui.orders.checkout.helpers.CheckoutInteractor
import live.dots.ui.orders.checkout.helpers.CheckoutState
import live.dots.ui.orders.checkout.helpers.CheckoutStateAction
import live.dots.ui.orders.checkout.helpers.CheckoutValidateException
import live.dots.ui.orders.checkout.helpers.CheckoutViewState
import live.dots.ui.orders.checkout.helpers.DeliveryTimeViewState
import live.dots.ui.orders.checkout.helpers.DeliveryViewState
import live.dots.ui.orders.checkout.helpers.DetailsViewState
import live.dots.ui.orders.checkout.helpers.FieldsData
import live.dots.ui.orders.checkout.helpers.PaymentViewState
import live.dots.ui.orders.checkout.helpers.PricesViewState
import live.dots.ui.orders.checkout.helpers.TipsState
import live.dots.ui.orders.checkout.helpers.UserViewState
import live.dots.utils.helpers.CurrencyHelper

/**
 * The checkout screen: the order's delivery type and time, addresses, contact fields, promo code,
 * cashback, tips and payment type are kept in one [CheckoutState]; every change that moves the
 * price asks the backend for the prices again, and the order is validated, checked by the backend
 * and created from the same state. After an order with online payment it hands the payment data
 * to the screen (webview, Stripe sheet or card screen), else the order is complete.
 */
@HiltViewModel
class CheckoutViewModel @Inject constructor(
    private val cartRepository: CartRepository,
    private val companiesRepository: CompaniesRepository,
    private val checkoutInteractor: CheckoutInteractor,
    private val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
    private val userRepository: UserRepository,
    private val currencyHelper: CurrencyHelper,
    private val checkoutSocketManager: CheckoutSocketManager,
    private val appRepository: AppRepository,
    private val application: Application,
) : CoroutineViewModel() {

    @Inject
    lateinit var analyticsManager: AnalyticManager

    /**
     * This is Idle until the first load. It becomes Loading only while no checkout info exists
     * yet, so later reloads keep the old data on screen. It becomes Data after each applied price
     * answer, and Error when a price request, a delivery-type request or order creation fails.
     */
    val viewState: MutableStateFlow<ViewState<CheckoutViewState>> = MutableStateFlow(ViewState.Idle)
    /**
     * Filled from price answers in three cases: a refused promo code, the first general popup
     * shown, or a popup returned by the final price check before ordering.
     */
    val popupData = MutableStateFlow<CheckoutPopupData?>(null)
    /**
     * Raised only when getCheckoutInfo fails, after the view state has been put back to Idle.
     */
    val showInfoPopup = MutableStateFlow(false)
    /**
     * Raised whenever the backend offers no delivery type, both on the first load and after an
     * address change.
     */
    val showNoDeliveryTypesPopup = MutableStateFlow(false)
    /**
     * Per-field validation errors of the last confirm. The list is emptied once validation passes.
     */
    val errorsList = MutableStateFlow<List<CheckoutErrorModel>>(emptyList())
    val minTipsAmountAlertValue = MutableStateFlow<String?>(null)
    /**
     * A snapshot of the text fields, pushed to the view after a load, a new address, a tip type
     * click or a preset tip selection so it can refill its inputs. Typing does not update it.
     */
    val fieldsData = MutableStateFlow<FieldsData?>(null)
    /** The created order's id with its online payment data, or null data when nothing is to be paid online. */
    val orderResponseData = MutableStateFlow<Pair<String, OnlinePaymentData?>?>(null)
    /** The phone (digits, masked) the user must confirm before the order is placed. */
    val confirmPhone = MutableStateFlow<Pair<String?, String?>?>(null)
    /** The available cashback balance with the company's cashback text. */
    val cashbackInfo = MutableStateFlow<Pair<Double, String>?>(null)
    /**
     * Set to true when order creation starts. It is reset on failure or when the final price check
     * returns a popup, while success leaves it true.
     */
    val startCheckoutButtonAnimation = MutableStateFlow(false)
    /**
     * Mirrors tipsAmount from the latest applied price answer.
     */
    val tipsAmount = MutableStateFlow<Double?>(null)
    val isChatBotEnabled = MutableStateFlow(false)

    /**
     * Enabled checkout blocks for this platform, sorted by priority, as loadSettings builds them.
     */
    var appearance: List<CheckoutAppearance> = emptyList()
    /**
     * A prefix and suffix around amounts. For example, the minimum-tip alert is built as first,
     * then the value, then second.
     */
    var currency: Pair<String, String> = Pair("", "")
    var taxesStatus: String = TAXES_STATUS_DISABLED
    var onlinePaymentIntegrationType: String = ""
    var countryCode: String = ""
    var isCutleryAbTestRunning: Boolean = false

    /**
     * These mirror the current choices as indices into the lists the view shows. -1 means nothing
     * is chosen, or the value is not in that list.
     */
    var selectedTipType: String? = null
    var selectedTipValueIndex: Int = -1
    var selectedPaymentType: Int = -1
    var selectedDeliveryTypeIndex: Int = -1
    var selectedDeliveryTimeIndex: Int = -1
    var selectedPaymentTypeIndex: Int = -1
    var selectedTipTypeIndex: Int = -1
    var deliveryTimeModels: List<DeliveryTimeModel> = emptyList()

    /**
     * The single source for the order: reduce() and the field handlers write it, while
     * buildViewState() and the interactor calls read it.
     */
    private val state = CheckoutState()
    private var checkoutInfo: CheckoutInfo? = null
    /**
     * Makes restoreState run once per view model, so a repeated getCheckoutInfo refreshes the info
     * but keeps the user's edits.
     */
    private var isStateRestored = false
    /**
     * Either a positive count from the cart or null. When set, it overrides any saved people count
     * in restoreState.
     */
    private var cutleryCount: Int? = null
    /**
     * dayIndex and timeIndex point into the current day list and that day's times. timeIndex is
     * reused when a new day is picked, so the same slot position is kept where that day has it.
     */
    private var dayIndex = 0
    private var timeIndex = 0
    /**
     * The running price request, cancelled before each new reload starts.
     */
    private var pricesJob: Job? = null
    private var isCashbackAvailable = false
    private var minCashbackAmount = 0.0
    private var maxCashbackAmount = 0.0
    private var maxCashbackPercent = 0.0
    private var timezone = ""
    private var minPriceForFreeDelivery: Double? = null
    private var promocodeText = ""
    /**
     * Set once an order is created and never cleared here.
     */
    private var createdOrderId: String? = null

    /** The cutlery count chosen in the cart; it stands for the people count of the order. */
    fun setCutleryCount(count: Int?) {
        // Zero or negative counts are treated as none. For example, 0 gives null and 3 gives 3.
        cutleryCount = count?.takeIf { it > 0 }
    }

    // === Loading ===

    fun getCheckoutInfo() {
        launch {
            // The spinner shows only on the first load. Later calls keep the current data visible
            // while they run.
            if (checkoutInfo == null) viewState.value = ViewState.Loading
            // Any failure in settings, info, restoring state or the weight check lands in the
            // catch below, instead of producing an error view state.
            try {
                loadSettings()
                val info = checkoutInteractor.getCheckoutInfo()
                // This must be stored before any reduce call. reduce, deliveryDays,
                // companyAddressesFor and the tip helpers read checkoutInfo, and with it null the
                // indices fall to -1 and the day and address lists come out empty.
                checkoutInfo = info
                reduce(CheckoutStateAction.ActionCheckoutInfo(info))
                if (!isStateRestored) {
                    isStateRestored = true
                    restoreState(info)
                }
                if (info.deliveryTypes.isEmpty()) showNoDeliveryTypesPopup.value = true
                // Rechecked on every load, so the weight-items popup flag follows the current
                // cart.
                state.shouldShowWeightItemPopup = checkoutInteractor.checkIfCartHasWeightItems()
                // A failure here only hides the free-delivery hint and does not fail the load.
                minPriceForFreeDelivery = runCatching {
                    cartRepository.getCartInfo(localStorageService.getCurrentCompanyId(), cartRepository.cartItems()).minPriceForFreeDelivery
                }.getOrNull()
                fieldsData.value = currentFieldsData()
                // The view state itself is first published by applyPrices, once this request
                // succeeds.
                reloadPrices()
            } catch (e: Exception) {
                // Moves off Loading so the spinner stops, and raises the info popup instead of an
                // error state.
                viewState.value = ViewState.Idle
                showInfoPopup.value = true
            }
        }
    }

    /**
     * Copies stored settings into the fields that buildViewState and the helpers read. It runs on
     * every load, so changed settings are picked up.
     */
    private suspend fun loadSettings() {
        currency = currencyHelper.getCurrencyPair()
        // An empty stored status counts as disabled.
        taxesStatus = localStorageService.getTaxesStatus().ifEmpty { TAXES_STATUS_DISABLED }
        countryCode = localStorageService.getCountryCode() ?: ""
        onlinePaymentIntegrationType = localStorageService.getOnlinePaymentIntegrationType()
        isChatBotEnabled.value = localStorageService.getIsChatAvailable()
        // Cashback is offered only when the company enables it and the user is logged in.
        // cashbackViewState passes this flag to the view.
        isCashbackAvailable = localStorageService.getIsCashbackAvailable() && localStorageService.isUserLoggedIn()
        minCashbackAmount = localStorageService.getMinCashbackChargeAmount()
        // Missing maximum limits become 0.0.
        maxCashbackAmount = localStorageService.getMaxCashbackChargeAmount() ?: 0.0
        maxCashbackPercent = localStorageService.getMaxCashbackChargePercent() ?: 0.0
        timezone = localStorageService.getTimezone()
        isCutleryAbTestRunning = appRepository.getABTestsFromDatabase().any { it.testKey == CUTLERY_AB_TEST_KEY }
        // Blank or unparsable JSON gives an empty list. Entries with status 0 are dropped. An
        // entry with no platforms applies everywhere; otherwise it must list "android". For
        // example, kept priorities 3, 1, 2 end in the order 1, 2, 3.
        appearance = localStorageService.getCheckoutAppearance().takeIf { it.isNotBlank() }?.let { json ->
            runCatching {
                gson.fromJson<List<CheckoutAppearance>>(json, object : TypeToken<List<CheckoutAppearance>>() {}.type)
            }.getOrNull()
        }.orEmpty()
            .filter { it.status != 0 && (it.platforms.isEmpty() || PLATFORM in it.platforms) }
            .sortedBy { it.priority }
    }

    /** Fills the state from the checkout saved on pause, the profile and the saved address. */
    private suspend fun restoreState(info: CheckoutInfo) {
        // Each choice falls back in order: first the checkout saved on pause, then the profile or
        // a stored preference, then the backend's marked or first entry.
        val saved = checkoutInteractor.getCheckoutObject()
        val profile = userRepository.getProfile()
        // Profile name and phone go in first, so non-empty values from the saved checkout below
        // override them.
        reduce(CheckoutStateAction.ActionProfile(profile, info.phoneMask))
        val savedAddress = runCatching { addressRepository.savedUserAddress() }.getOrNull()
        // The address is chosen in this order. First, a checkout address whose id equals the saved
        // checkout's address id, or failing that the saved address's id. Second, the saved address
        // itself if it has a street or a position. Third, the first address. Otherwise null. Null
        // ids never match.
        val address = info.userAddresses.find { it.id != null && it.id == (saved?.userAddressId ?: savedAddress?.id) }
            ?: savedAddress?.takeIf { it.street != null || it.position != null }
            ?: info.userAddresses.firstOrNull()
        // This also copies the address's non-empty flat, stage and note into the state.
        reduce(CheckoutStateAction.ActionUserAddress(address))

        val types = sortedDeliveryTypes(info)
        val storedType = saved?.deliveryType ?: localStorageService.getSelectedDeliveryType()
        // A stored type that is no longer offered falls back to the highest-priority type. With no
        // types at all, -1 is reduced.
        val type = types.find { it.type == storedType } ?: types.firstOrNull()
        // This also picks the type's first company address and a valid time type, with its day and
        // time.
        reduce(CheckoutStateAction.ActionDeliveryType(type?.type ?: -1))

        // The payment type is chosen in this order: the saved checkout's type, else the profile's
        // type, then the one marked selected, then the first, else -1.
        val payment = info.paymentTypes.find { it.type == (saved?.paymentType ?: profile?.paymentType) }
            ?: info.paymentTypes.find { it.isSelected } ?: info.paymentTypes.firstOrNull()
        reduce(CheckoutStateAction.ActionPaymentType(payment?.type ?: -1))

        saved?.let {
            if (!it.userName.isNullOrEmpty()) state.username = it.userName!!
            if (!it.userPhone.isNullOrEmpty()) state.phone = it.userPhone!!
            state.note = it.wishes ?: ""
            state.change = it.change ?: ""
            state.tableNumber = it.tableNumber ?: ""
            state.roomNumber = it.roomNumber ?: ""
            state.addressNote = it.deliveryAddressNote ?: ""
            // Saved stage and flat apply only when the chosen address has none, so an address's
            // own values win.
            if (state.userAddress?.stage.isNullOrEmpty()) state.stage = it.deliveryAddressStage ?: ""
            if (state.userAddress?.flat.isNullOrEmpty()) state.flat = it.deliveryAddressFlat ?: ""
            // Only a positive saved count is restored, and a cutlery count from the cart then
            // overrides it.
            it.peopleCount?.takeIf { count -> count > 0 }?.let { count -> state.peopleCount = count.toString() }
        }
        cutleryCount?.let { state.peopleCount = it.toString() }
        // Picks the first active tip type when tips are enabled.
        setupTips(info)
    }

    // === The state ===

    /** Applies [action] to the checkout state. */
    private fun reduce(action: CheckoutStateAction) {
        // Actions can nest: a delivery type reduces a time type, which may select a day and reduce
        // that day. The state changes in place and nothing is published here, so callers must
        // publish or reload prices afterwards.
        val info = checkoutInfo
        when (action) {
            is CheckoutStateAction.ActionCheckoutInfo -> {
                state.phoneMask = action.info.phoneMask
                // Tips are required only when the status equals TIPS_REQUIRED; any other status
                // leaves them optional.
                state.isTipsRequired = action.info.tipsSettings?.status == TIPS_REQUIRED
            }
            is CheckoutStateAction.ActionDeliveryType -> {
                state.deliveryType = action.deliveryType
                // This is an index into the priority-sorted list the view shows, not into
                // info.deliveryTypes.
                selectedDeliveryTypeIndex = info?.let { sortedDeliveryTypes(it).indexOfFirst { t -> t.type == action.deliveryType } } ?: -1
                // A type change always resets the company address to the first one of that type,
                // or to null for types without company addresses.
                state.companyAddressId = companyAddressesFor(action.deliveryType).firstOrNull()?.id
                val timeTypes = info?.deliveryTimeTypes?.sortedBy { it.priority }.orEmpty()
                // The current time type is kept if it is still offered, else the highest-priority
                // one is used, else "asap". It is reduced again either way, so day and time are
                // chosen anew from the new type's days.
                if (timeTypes.none { it.type == state.deliveryTimeType }) {
                    reduce(CheckoutStateAction.ActionDeliveryTimeType(timeTypes.firstOrNull()?.type ?: "asap"))
                } else {
                    reduce(CheckoutStateAction.ActionDeliveryTimeType(state.deliveryTimeType))
                }
            }
            is CheckoutStateAction.ActionUserAddress -> {
                state.userAddress = action.userAddress
                // A null address leaves flat, stage and note as they were.
                action.userAddress?.let { reduce(CheckoutStateAction.ActionFlatAndStage(it)) }
            }
            is CheckoutStateAction.ActionFlatAndStage -> {
                // Only non-empty values overwrite, so text the user typed survives picking an
                // address that has none.
                action.userAddress.flat?.takeIf { it.isNotEmpty() }?.let { state.flat = it }
                action.userAddress.stage?.takeIf { it.isNotEmpty() }?.let { state.stage = it }
                action.userAddress.note?.takeIf { it.isNotEmpty() }?.let { state.addressNote = it }
            }
            is CheckoutStateAction.ActionProfile -> {
                state.phoneMask = action.phoneMask
                action.profile?.name?.let { state.username = it }
                action.profile?.phone?.let { state.phone = it }
            }
            is CheckoutStateAction.ActionTipType -> {
                state.tipType = action.tipType
                state.selectedTipValue = null
                state.customTipValue = null
                // selectedTipType decides which list tipValues() returns and which tip chips
                // buildViewState marks, so it changes together with state.tipType. Switching type
                // clears any preset or custom tip.
                selectedTipType = action.tipType
                selectedTipValueIndex = -1
                val settings = info?.tipsSettings
                // The minimum comes from the new type's settings. For example, a percent minimum
                // of 5 gives minTipValue 5, and missing settings give 0.
                state.minTipValue = when (action.tipType) {
                    TIP_TYPE_PERCENT -> settings?.minAmount?.percent ?: 0
                    TIP_TYPE_AMOUNT -> settings?.minAmount?.amount ?: 0
                    else -> 0
                }
                // This is -1 when the type is not active in the settings.
                selectedTipTypeIndex = tipTypes().indexOf(action.tipType)
            }
            is CheckoutStateAction.ActionTipValue -> {
                state.selectedTipValue = action.tipValue
                state.customTipValue = null
                selectedTipValueIndex = tipValues().indexOf(action.tipValue)
            }
            is CheckoutStateAction.ActionDayForDelivery -> {
                state.dayForDelivery = action.day
                // timeIndex is kept for the new day and falls back to that day's first time. For
                // example, timeIndex 4 on a day with two times picks time 0, and buildViewState
                // then resets timeIndex to 0.
                state.timeForDelivery = action.times.getOrNull(timeIndex) ?: action.times.firstOrNull()
            }
            is CheckoutStateAction.ActionDayForCheckoutDelivery -> {
                state.dayForDelivery = action.day
                // With slots, the stored time is the slot's start, which buildViewState and
                // onTimeSelected compare against.
                state.timeForDelivery = (action.times.getOrNull(timeIndex) ?: action.times.firstOrNull())?.start
            }
            is CheckoutStateAction.ActionUndoPromocode -> {
                state.promocode = ""
                state.isPromocodeApplied = false
            }
            is CheckoutStateAction.ActionUndoCashback -> state.paidByCashbackAmount = 0.0
            is CheckoutStateAction.ActionApplyCashback -> state.paidByCashbackAmount = action.amount
            is CheckoutStateAction.ActionDeliveryTimeType -> {
                state.deliveryTimeType = action.deliveryTimeType
                selectedDeliveryTimeIndex = info?.deliveryTimeTypes?.sortedBy { it.priority }
                    ?.indexOfFirst { it.type == action.deliveryTimeType } ?: -1
                // ASAP clears day and time. Other types clamp dayIndex into the day list first:
                // dayIndex 5 with three days becomes 2, and an empty list gives 0.
                if (action.deliveryTimeType == DELIVERY_TIME_ASAP) {
                    state.dayForDelivery = null
                    state.timeForDelivery = null
                } else {
                    dayIndex = dayIndex.coerceIn(0, (deliveryDays().size - 1).coerceAtLeast(0))
                    selectDay(dayIndex)
                }
            }
            is CheckoutStateAction.ActionTimeForDelivery -> state.timeForDelivery = action.time
            is CheckoutStateAction.ActionPaymentType -> {
                state.paymentType = action.paymentType
                selectedPaymentType = action.paymentType
                // This is indexed into info.paymentTypes as given, unsorted, unlike delivery
                // types.
                selectedPaymentTypeIndex = info?.paymentTypes?.indexOfFirst { it.type == action.paymentType } ?: -1
            }
            is CheckoutStateAction.ActionCompanyAddressId -> state.companyAddressId = action.companyAddressId
            is CheckoutStateAction.ActionCheckoutObject -> Unit
            is CheckoutStateAction.ActionPrices -> {
                val prices = action.prices
                state.price = prices.price
                state.basePrice = prices.basePrice
                state.totalPrice = prices.totalPrice
                state.baseTotalPrice = prices.baseTotalPrice
                // The backend's cashback amount replaces the amount that ActionApplyCashback
                // stored from the user's request.
                state.paidByCashbackAmount = prices.paidByCashbackAmount
                state.deliveryPrice = prices.deliveryPrice
                state.totalPromoDiscountsAmount = prices.totalPromoDiscountsAmount
                state.tipsAmount = prices.tipsAmount
                state.totalTaxesAmount = prices.totalTaxesAmount
                state.isPromocodeApplied = prices.isPromocodeApplied
                // Nothing in this class reads this flag.
                state.shouldReloadPrices = false
            }
            is CheckoutStateAction.ActionResetGeneralPopupShowing -> state.isGeneralPopupShown = false
        }
    }

    private fun sortedDeliveryTypes(info: CheckoutInfo) = info.deliveryTypes.sortedBy { it.priority }

    private fun companyAddressesFor(type: Int): List<CheckoutCompanyAddress> {
        // Types 2 to 5 each select one company address list from the info. Any other type, or
        // missing data, gives an empty list.
        val data = checkoutInfo?.nonDeliveryCompanyAddressesData ?: return emptyList()
        return when (type) {
            2 -> data.pickUpAddresses
            3 -> data.bookingAddresses
            4 -> data.innerDeliveryAddresses
            5 -> data.innerDeliveryToRoomAddresses
            else -> emptyList()
        }
    }

    /** The days (with their start times) the order can be got on, for the chosen delivery type. */
    private fun deliveryDays(): List<CheckoutDeliveryTime> {
        val info = checkoutInfo ?: return emptyList()
        // Takeaway-like types take the non-delivery days, and all other types take the delivery
        // days.
        return if (CheckoutHelper.isDeliveryTypeKindOfTakeaway(state.deliveryType)) info.timeForGettingNonDelivery
        else info.timeForGettingDelivery
    }

    /** The company's delivery slots (start and end) of the day [date], for deliveries only. */
    private fun deliverySlots(date: Int) =
        if (CheckoutHelper.isDeliveryTypeKindOfTakeaway(state.deliveryType)) null
        else checkoutInfo?.deliverySchedule?.find { it.date == date }?.times?.takeIf { it.isNotEmpty() }

    /**
     * An index out of range clears day and time and leaves dayIndex unchanged. Otherwise the
     * schedule's slots for that date, when present and non-empty, are used over the day's plain
     * start times. Takeaway-like types never use slots.
     */
    private fun selectDay(index: Int) {
        val day = deliveryDays().getOrNull(index) ?: run {
            state.dayForDelivery = null
            state.timeForDelivery = null
            return
        }
        dayIndex = index
        val slots = deliverySlots(day.date)
        if (slots != null) reduce(CheckoutStateAction.ActionDayForCheckoutDelivery(day.date, slots))
        else reduce(CheckoutStateAction.ActionDayForDelivery(day.date, day.times))
    }

    /**
     * Percent comes before amount, each only when active. For example, with only amount active the
     * list is ["amount"], so setupTips picks amount.
     */
    private fun tipTypes(): List<String> {
        val settings = checkoutInfo?.tipsSettings ?: return emptyList()
        return listOfNotNull(
            TIP_TYPE_PERCENT.takeIf { settings.percentOptions.active },
            TIP_TYPE_AMOUNT.takeIf { settings.amountOptions.active },
        )
    }

    private fun tipValues(): List<Int> {
        val settings = checkoutInfo?.tipsSettings ?: return emptyList()
        // This depends on selectedTipType, not state.tipType, and gives an empty list while no
        // type is chosen.
        return when (selectedTipType) {
            TIP_TYPE_PERCENT -> settings.percentOptions.values
            TIP_TYPE_AMOUNT -> settings.amountOptions.values
            else -> emptyList()
        }
    }

    private fun setupTips(info: CheckoutInfo) {
        // Missing or disabled tips settings skip setup, so no tip type gets chosen.
        val settings = info.tipsSettings?.takeIf { it.status != TIPS_DISABLED } ?: return
        state.isTipsRequired = settings.status == TIPS_REQUIRED
        tipTypes().firstOrNull()?.let { reduce(CheckoutStateAction.ActionTipType(it)) }
    }

    // === Prices ===

    /** Asks the backend for the prices of the current state and shows them. */
    private fun reloadPrices() {
        // Each custom-tip keystroke and each choice lands here, and cancelling first leaves only
        // the latest request running.
        pricesJob?.cancel()
        pricesJob = launch {
            try {
                // checkPrices reads the state at the moment it runs, so changes made before this
                // reload are included.
                val prices = checkoutInteractor.checkPrices(state)
                applyPrices(prices)
            } catch (e: Exception) {
                // A request cancelled by a newer one is no error.
                if (e is CancellationException) throw e
                // Any other failure replaces the screen's data with an error state.
                viewState.value = ViewState.Error(e)
            }
        }
    }

    private fun applyPrices(prices: CheckoutPrices) {
        // This must be computed before ActionPrices, which overwrites isPromocodeApplied. If a
        // code is sent and refused, the promo-code popup (else the first popup) is shown and the
        // code is cleared, so the next reload does not send it again.
        val promocodeRefused = state.promocode.isNotEmpty() && !prices.isPromocodeApplied
        reduce(CheckoutStateAction.ActionPrices(prices))
        if (promocodeRefused) {
            popupData.value = prices.popups.firstOrNull { it.type == POPUP_PROMOCODE } ?: prices.popups.firstOrNull()
            state.promocode = ""
        } else if (prices.popups.isNotEmpty() && !state.isGeneralPopupShown) {
            state.isGeneralPopupShown = true
            popupData.value = prices.popups.first()
        }
        tipsAmount.value = prices.tipsAmount
        publishViewState()
    }

    private fun publishViewState() {
        // Nothing is published before checkout info exists.
        val info = checkoutInfo ?: return
        viewState.value = ViewState.Data(buildViewState(info))
    }

    private fun buildViewState(info: CheckoutInfo): CheckoutViewState {
        val types = sortedDeliveryTypes(info)
        val deliveryType = types.find { it.type == state.deliveryType }
        val isTakeaway = CheckoutHelper.isDeliveryTypeKindOfTakeaway(state.deliveryType)
        val companyAddresses = companyAddressesFor(state.deliveryType)
        // Takeaway-like types list company addresses matched by companyAddressId. Other types list
        // the user's addresses matched by a non-null id. The index is -1 when nothing matches.
        val addresses: List<Any> = if (isTakeaway) companyAddresses else info.userAddresses
        val selectedAddressIndex = if (isTakeaway) companyAddresses.indexOfFirst { it.id == state.companyAddressId }
        else info.userAddresses.indexOfFirst { it.id != null && it.id == state.userAddress?.id }
        // User address text is the address's non-blank title. Otherwise street and house are
        // joined by ", ", as in "Main St, 5", or just "Main St" without a house. Otherwise it is
        // empty.
        val addressText = if (isTakeaway) companyAddresses.find { it.id == state.companyAddressId }?.address ?: ""
        else state.userAddress?.let { it.title?.takeIf { title -> title.isNotBlank() } ?: listOfNotNull(it.street, it.house).joinToString(", ") } ?: ""

        val timeTypes = info.deliveryTimeTypes.sortedBy { it.priority }
        // Rebuilt on every publish, in the same priority order that selectedDeliveryTimeIndex
        // uses.
        deliveryTimeModels = timeTypes.map { DeliveryTimeModel(it, state.deliveryTimeType) }
        val days = deliveryDays()
        val dayList = days.map { formatDay(it.date) }
        val day = days.getOrNull(dayIndex)
        val slots = day?.let { deliverySlots(it.date) }
        // Slots show as "start - end" ranges and plain days as single times, all in the company's
        // timezone when one is stored.
        val timesList = slots?.map { "${formatTime(it.start)} - ${formatTime(it.end)}" }
            ?: day?.times?.map { formatTime(it) }.orEmpty()
        // This is -1 when the stored time is not in the list, and timeIndex then stays as it was.
        // Otherwise timeIndex follows the stored time, so the shown time text matches the state.
        val selectedTime = slots?.indexOfFirst { it.start == state.timeForDelivery }
            ?: day?.times?.indexOf(state.timeForDelivery ?: -1) ?: -1
        if (selectedTime >= 0) timeIndex = selectedTime

        val settings = info.tipsSettings?.takeIf { it.status != TIPS_DISABLED }
        val tipsState = settings?.let {
            val typeModels = tipTypes().map { type -> TipTypeModel(TipType(type, false), selectedTipType ?: "") }
            val valueModels = tipValues().map { value ->
                TipValueModel(TipValue(TIP_VALUE_PRESET, selectedTipType ?: "", value, false), state.selectedTipValue ?: -1)
            }
            TipsState(
                tipTypesModels = typeModels.takeIf { models -> models.isNotEmpty() }?.let { models -> listOf(FiltersCompositeModel(models)) },
                tipValuesModels = listOf(FiltersCompositeModel(valueModels)),
                description = it.description,
                isCustomValueAllowed = when (selectedTipType) {
                    TIP_TYPE_PERCENT -> it.percentOptions.customValueAllowed
                    TIP_TYPE_AMOUNT -> it.amountOptions.customValueAllowed
                    else -> false
                },
                customTipValue = state.customTipValue,
                tipsAmount = state.tipsAmount,
                tipsSettings = it,
                minValue = state.minTipValue,
            )
        }

        return CheckoutViewState(
            deliveryState = DeliveryViewState(
                type = state.deliveryType,
                deliveryTypeModels = listOf(FiltersCompositeModel(types.map { DeliveryTypeModel(it, state.deliveryType) })),
                addressText = addressText,
                shouldShowCompanyAddressDropdown = if (isTakeaway) companyAddresses.size > 1 else true,
                addresses = addresses,
                isListOfUserAddresses = !isTakeaway,
                selectedIndex = selectedAddressIndex,
                shouldShowLayoutAddressDetails = state.userAddress != null,
                minDeliveryHintModel = minPriceForFreeDelivery?.takeIf { it > 0 }?.let { minPrice ->
                    val price = state.price - state.totalPromoDiscountsAmount
                    MinDeliveryHintModel(minPrice, price, (minPrice - price).coerceAtLeast(0.0), currency)
                },
            ),
            userState = UserViewState(
                username = state.username,
                phone = state.phone,
                phoneMask = state.phoneMask,
                shouldShowPeopleCountField = deliveryType?.isPeopleCountAvailable == true,
                isPromocodeApplied = state.isPromocodeApplied,
            ),
            deliveryTimeState = DeliveryTimeViewState(
                deliveryTimeTypeModels = listOf(FiltersCompositeModel(deliveryTimeModels)),
                shouldShowDayTimeForDelivery = state.deliveryTimeType != DELIVERY_TIME_ASAP && days.isNotEmpty(),
                dayForDeliveryText = dayList.getOrNull(dayIndex) ?: "",
                dayIndex = dayIndex,
                timeForDeliveryText = timesList.getOrNull(timeIndex) ?: "",
                timeIndex = timeIndex,
                dayList = dayList,
                timesList = timesList,
            ),
            cashbackState = cashbackViewState(info),
            paymentState = PaymentViewState(
                paymentTypeModels = listOf(FiltersCompositeModel(info.paymentTypes.map { PaymentTypeModel(it, state.paymentType) })),
                isOnlinePaymentSelected = state.paymentType == PAYMENT_TYPE_ONLINE,
            ),
            pricesState = PricesViewState(
                checkPrice = state.price,
                deliveryPrice = state.deliveryPrice,
                totalPromoDiscountsAmount = state.totalPromoDiscountsAmount,
                cashbackDiscount = state.paidByCashbackAmount,
                totalPrice = state.totalPrice,
                priceWithoutDiscount = state.baseTotalPrice,
                currency = currency,
                totalTaxesAmount = state.totalTaxesAmount,
                tipsAmount = state.tipsAmount,
            ),
            detailsState = DetailsViewState(
                note = state.note,
                peopleCount = state.peopleCount,
                stage = state.stage,
                flat = state.flat,
                roomNumber = state.roomNumber,
                tableNumber = state.tableNumber,
                promocode = state.promocode,
                shouldShowWeightItemPopup = state.shouldShowWeightItemPopup,
            ),
            tipsState = tipsState,
        )
    }

    /**
     * Debiting is offered only with a positive balance and no cashback applied yet. totalAmount
     * adds the applied cashback back: a total of 80 with 20 paid by cashback gives 100.
     */
    private fun cashbackViewState(info: CheckoutInfo) = CashbackViewState(
        isCashbackAvailable = isCashbackAvailable,
        isCashbackAvailableToDebit = info.userAvailableCashbackBalance > 0 && state.paidByCashbackAmount == 0.0,
        userAvailableCashbackBalance = info.userAvailableCashbackBalance,
        minCashbackAmount = minCashbackAmount,
        maxCashbackAmount = maxCashbackAmount,
        maxCashbackPercent = maxCashbackPercent,
        paidByCashbackAmount = state.paidByCashbackAmount,
        totalAmount = state.totalPrice + state.paidByCashbackAmount,
        currency = currency,
    )

    /**
     * Dates arrive as Unix seconds. Multiplying by 1000L makes the product a Long, so
     * 1,700,000,000 seconds does not overflow Int on its way to milliseconds.
     */
    private fun formatDay(date: Int): String = dateFormat("dd.MM, EEE").format(Date(date * 1000L))

    private fun formatTime(time: Int): String = dateFormat("HH:mm").format(Date(time * 1000L))

    /**
     * Each call builds its own SimpleDateFormat, so no formatter state is shared between calls. An
     * empty stored timezone keeps the device's default zone.
     */
    private fun dateFormat(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).apply {
        timezone.takeIf { it.isNotEmpty() }?.let { timeZone = TimeZone.getTimeZone(it) }
    }

    /**
     * A copy of the current field values; the view reading it does not change the state.
     */
    private fun currentFieldsData() = FieldsData(
        name = state.username,
        phone = state.phone,
        promoCode = state.promocode,
        phoneMask = state.phoneMask,
        peopleCount = state.peopleCount,
        stage = state.stage,
        flat = state.flat,
        roomNumber = state.roomNumber,
        tableNumber = state.tableNumber,
        note = state.note,
        change = state.change,
        addressNote = state.addressNote,
        customTipsValue = state.customTipValue,
    )

    // === Choices ===

    fun onDeliveryTypeClicked(type: Int) {
        // Clicking the current type again does nothing and sends no price request.
        if (type == state.deliveryType) return
        reduce(CheckoutStateAction.ActionDeliveryType(type))
        // Storing the choice runs in its own coroutine, and the price reload does not wait for it.
        launch { localStorageService.setSelectedDeliveryType(type) }
        reloadPrices()
    }

    fun onDeliveryTimeTypeClicked(type: String) {
        // Clicking the current time type again does nothing and sends no price request.
        if (type == state.deliveryTimeType) return
        reduce(CheckoutStateAction.ActionDeliveryTimeType(type))
        reloadPrices()
    }

    fun onDaySelected(index: Int) {
        // A newly picked day starts at its first time.
        timeIndex = 0
        selectDay(index)
        reloadPrices()
    }

    fun onTimeSelected(index: Int) {
        val day = deliveryDays().getOrNull(dayIndex) ?: return
        // The index is read against the current day's slots when there are any, else against its
        // times. An index out of range changes nothing.
        val time = deliverySlots(day.date)?.getOrNull(index)?.start ?: day.times.getOrNull(index) ?: return
        timeIndex = index
        reduce(CheckoutStateAction.ActionTimeForDelivery(time))
        reloadPrices()
    }

    fun onPaymentTypeClicked(type: Int) {
        reduce(CheckoutStateAction.ActionPaymentType(type))
        // No price reload happens here; only the view is republished.
        publishViewState()
    }

    fun onUserAddressClicked(address: UserAddress) {
        // A new address can change which delivery types are offered. reloadDeliveryTypes also
        // reloads prices.
        reduce(CheckoutStateAction.ActionUserAddress(address))
        reloadDeliveryTypes()
    }

    fun onCompanyAddressClicked(id: String) {
        reduce(CheckoutStateAction.ActionCompanyAddressId(id))
        publishViewState()
    }

    /** An address added from checkout joins the user's addresses and becomes the chosen one. */
    fun newAddressCreated(address: UserAddress) {
        checkoutInfo?.let { info ->
            if (info.userAddresses.none { it.id != null && it.id == address.id }) info.userAddresses = info.userAddresses + address
        }
        reduce(CheckoutStateAction.ActionUserAddress(address))
        fieldsData.value = currentFieldsData()
        reloadDeliveryTypes()
    }

    /** The delivery types available at the chosen address; a type no longer offered is replaced. */
    private fun reloadDeliveryTypes() {
        launch {
            val info = checkoutInfo ?: return@launch
            try {
                val position = state.userAddress?.position
                // Types are requested for the chosen address's coordinates, which are both null
                // when it has no position. The info's list is replaced, so later sorts and lookups
                // use the new types.
                info.deliveryTypes = checkoutInteractor.getDeliveryTypes(
                    companyId = localStorageService.getCurrentCompanyId(),
                    latitude = position?.latitude?.toFloat(),
                    longitude = position?.longitude?.toFloat(),
                )
                if (info.deliveryTypes.isEmpty()) showNoDeliveryTypesPopup.value = true
                // If the chosen type is gone, the highest-priority remaining type, or -1 for none,
                // is taken. This also resets the company address and the time type.
                if (info.deliveryTypes.none { it.type == state.deliveryType }) {
                    reduce(CheckoutStateAction.ActionDeliveryType(sortedDeliveryTypes(info).firstOrNull()?.type ?: -1))
                }
                reloadPrices()
            } catch (e: Exception) {
                // A delivery-type failure replaces the screen's data with an error state, and
                // prices are not reloaded.
                viewState.value = ViewState.Error(e)
            }
        }
    }

    // === Promo code, cashback, tips ===

    fun onPromocodeChanged(text: String) {
        // The typed code is kept trimmed and is used when apply is clicked with an empty argument.
        promocodeText = text.trim()
    }

    fun onApplyPromocodeClicked(code: String) {
        // The passed code wins. For example, applying "" after typing " SALE " applies "SALE". An
        // empty result changes nothing.
        val promocode = code.trim().ifEmpty { promocodeText }
        if (promocode.isEmpty()) return
        // This is set directly rather than through reduce; applyPrices later keeps the code or
        // clears it when refused.
        state.promocode = promocode
        reloadPrices()
    }

    fun onUndoPromocodeClicked() {
        reduce(CheckoutStateAction.ActionUndoPromocode)
        reloadPrices()
    }

    fun onApplyCashbackClicked(amount: Double) {
        // The requested amount goes out with the next price check, and the answer's
        // paidByCashbackAmount then replaces it.
        reduce(CheckoutStateAction.ActionApplyCashback(amount))
        reloadPrices()
    }

    fun onUndoCashbackClicked() {
        reduce(CheckoutStateAction.ActionUndoCashback)
        reloadPrices()
    }

    fun onCashbackInfoClicked() {
        val info = checkoutInfo ?: return
        // A missing cashback text is sent as an empty string.
        cashbackInfo.value = Pair(info.userAvailableCashbackBalance, info.cashbackInfoText ?: "")
    }

    fun onTipTypeClicked(type: String) {
        // This compares with selectedTipType, which ActionTipType keeps equal to state.tipType.
        if (type == selectedTipType) return
        reduce(CheckoutStateAction.ActionTipType(type))
        fieldsData.value = currentFieldsData()
        reloadPrices()
    }

    fun onTipValueSelected(value: Int) {
        reduce(CheckoutStateAction.ActionTipValue(value))
        fieldsData.value = currentFieldsData()
        reloadPrices()
    }

    fun onTipValueDeselected(value: Int) {
        // Only the currently selected value can be deselected; any other value does nothing.
        if (state.selectedTipValue != value) return
        state.selectedTipValue = null
        selectedTipValueIndex = -1
        reloadPrices()
    }

    fun onTipValueClicked(value: Int) {
        if (state.selectedTipValue == value) onTipValueDeselected(value) else onTipValueSelected(value)
    }

    fun onCustomTipValueChanged(text: String) {
        state.customTipValue = text
        // A non-empty custom tip clears the preset choice. Empty text leaves the preset as it is.
        if (text.isNotEmpty()) {
            state.selectedTipValue = null
            selectedTipValueIndex = -1
        }
        reloadPrices()
    }

    // === Fields ===

    fun onUsernameTextChanged(text: String) { state.username = text }
    fun onNoteChanged(text: String) { state.note = text }
    fun onChangeChanged(text: String) { state.change = text }
    /**
     * Non-digits are dropped, so "2 people" becomes "2" and text without digits becomes empty.
     */
    fun onPeopleCountChanged(text: String) { state.peopleCount = text.filter { it.isDigit() } }
    fun onStageTextChanged(text: String) { state.stage = text }
    fun onFlatTextChanged(text: String) { state.flat = text }
    fun onAddressNoteChanged(text: String) { state.addressNote = text }
    fun onRoomNumberTextChanged(text: String) { state.roomNumber = text }
    fun onTableNumberTextChanged(text: String) { state.tableNumber = text }
    fun onPhoneChanged(phone: String) { state.phone = phone }
    /**
     * The masked form is used for the confirm-phone sheet, falling back to the raw phone when
     * empty.
     */
    fun onMaskedPhoneChanged(maskedPhone: String) { state.maskedPhone = maskedPhone }
    fun onPhoneNumberComplete(phone: String) { state.phone = phone }

    /** Keeps the checkout for the next visit (called on pause). */
    suspend fun saveState() {
        checkoutInteractor.saveState(state, isCreatingOrder = false)
    }

    // === The order ===

    /**
     * Checks the form, then the phone (an unconfirmed phone is confirmed first, see [phoneConfirmed]),
     * then the prices with the backend, and creates the order.
     */
    fun onConfirmOrderClicked() {
        launch {
            try {
                // Only CheckoutValidateException is handled here.
                checkoutInteractor.validateState(state)
            } catch (e: CheckoutValidateException) {
                errorsList.value = e.validateErrorList
                val customTip = state.customTipValue?.toDoubleOrNull()
                // The alert appears only for a numeric custom tip below the minimum with no preset
                // chosen. For example, percent type, minimum 5 and custom "3" give "5%". A
                // non-numeric custom tip never triggers it.
                if (state.selectedTipValue == null && customTip != null && customTip < state.minTipValue) {
                    minTipsAmountAlertValue.value = if (state.tipType == TIP_TYPE_PERCENT) "${state.minTipValue}%"
                    else "${currency.first}${state.minTipValue}${currency.second}"
                }
                return@launch
            }
            errorsList.value = emptyList()
            // Name, phone and payment type are saved to the profile first, and the profile is read
            // back to see whether the phone is confirmed.
            userRepository.saveProfile(Profile(state.username, state.phone, paymentType = state.paymentType))
            val profile = userRepository.getProfile()
            // Guests, users without a profile and users with an unconfirmed phone go to the
            // confirm sheet. The order then continues only through phoneConfirmed().
            if (!localStorageService.isUserLoggedIn() || profile?.confirmPhoneNumber != true) {
                confirmPhone.value = Pair(state.phone, state.maskedPhone.ifEmpty { state.phone })
                return@launch
            }
            createOrder()
        }
    }

    /** The phone was confirmed in the confirm sheet: the order goes on. */
    fun phoneConfirmed() {
        // createOrder runs from here without validation or the phone check again.
        confirmPhone.value = null
        launch { createOrder() }
    }

    private suspend fun createOrder() {
        startCheckoutButtonAnimation.value = true
        try {
            // An order placed here already, whose payment data did not come, is not placed again:
            // its cart is gone, so only its payment is asked for once more.
            createdOrderId?.let { orderResponseData.value = Pair(it, onlinePaymentOf(it)); return }
            // This is the backend's final price check. Any popup it returns stops the order and
            // shows the popup with the refreshed prices.
            val prices = checkoutInteractor.validatePrices(state)
            reduce(CheckoutStateAction.ActionPrices(prices))
            if (prices.popups.isNotEmpty()) {
                startCheckoutButtonAnimation.value = false
                popupData.value = prices.popups.first()
                publishViewState()
                return
            }
            // The change text is a localized label followed by the amount, and it is empty when no
            // change was typed.
            val changeText = if (state.change.isNotEmpty()) "${application.getString(R.string.edit_text_hint_chnage)}: ${state.change}" else ""
            // The id is stored as soon as the order exists, before the payment fetch that may
            // throw.
            val orderId = checkoutInteractor.createOrder(state, changeText).id.also { createdOrderId = it }
            orderResponseData.value = Pair(orderId, onlinePaymentOf(orderId))
        } catch (e: Exception) {
            // Any failure, including payment data that never arrived, stops the animation and
            // shows an error state.
            startCheckoutButtonAnimation.value = false
            viewState.value = ViewState.Error(e)
        }
    }

    /**
     * The online payment of the new order, or null for an order paid otherwise. When the backend
     * has not made the payment yet, its online-payment event is awaited; when none comes in time
     * this throws, and confirming again asks for the same order's payment.
     */
    private suspend fun onlinePaymentOf(orderId: String): OnlinePaymentData? {
        // Orders not paid online return null before any request is made.
        if (state.paymentType != PAYMENT_TYPE_ONLINE) return null
        // A payment the backend has already made is returned at once, without any socket or
        // polling.
        checkoutInteractor.getOnlinePaymentData(orderId).onlinePayment?.let { return it }
        // Blank or unparsable socket settings give null, which makes the socket manager poll.
        val pusher = localStorageService.getPusherIntegration().takeIf { it.isNotBlank() }
            ?.let { runCatching { gson.fromJson(it, PusherIntegration::class.java) }.getOrNull() }
        // first() takes one event and stops collecting, which closes the subscription. After 30
        // seconds, withTimeoutOrNull gives null instead of throwing.
        val event = withTimeoutOrNull(ONLINE_PAYMENT_WAIT_MS) {
            checkoutSocketManager.onlinePaymentEvents(orderId, pusher).first()
        }
        // A null event, or an event without payment data, ends in this exception.
        return event?.dto?.toModel()?.onlinePayment
            ?: throw IllegalStateException("Online payment data is not available yet")
    }

    private companion object {
        const val PLATFORM = "android"
        const val TAXES_STATUS_DISABLED = "disabled"
        const val CUTLERY_AB_TEST_KEY = "peopleCountCartEditing"
        const val DELIVERY_TIME_ASAP = "asap"
        const val TIP_TYPE_PERCENT = "percent"
        const val TIP_TYPE_AMOUNT = "amount"
        const val TIP_VALUE_PRESET = 10
        const val TIPS_DISABLED = 0
        const val TIPS_REQUIRED = 20
        const val PAYMENT_TYPE_ONLINE = 2
        const val POPUP_PROMOCODE = "promocode"
        const val ONLINE_PAYMENT_WAIT_MS = 30_000L
        /**
         * The companion's own Gson, used for the appearance list and the socket settings, and
         * separate from the one CheckoutSocketManager receives.
         */
        val gson = com.google.gson.Gson()
    }
}
