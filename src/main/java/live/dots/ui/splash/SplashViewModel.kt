/*
 * Decides where the app goes after the splash screen and publishes that decision for observers. On
 * creation it starts background fetches of A/B tests and user favorites. getSettings then loads
 * settings, applies the language, copies query parameters from the launch URL into local storage
 * and, when a path is given, resolves that path to a page type through the repository. It turns
 * that page type and its ids into a string key plus a Bundle for resolveNavigation, which checks
 * local storage and writes the chosen action id and arguments into destinationFlow, except for
 * legacy links, which write redirectPath instead. Bundle keys written in getSettings must match
 * the keys that resolveNavigation reads back.
 */
package live.dots.ui.splash

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.database.dao.ABTestDao
import live.dots.local.LocalStorageService
import live.dots.model.settings.PageType
import live.dots.repository.AppRepository
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.utils.helpers.LanguageHelper
import live.dots.utils.runAfterDelay

/**
 * The analytics manager is a field; every other dependency comes through the constructor. launch
 * comes from CoroutineViewModel, so each launch here runs in that scope and returns a Job.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val localStorageService: LocalStorageService,
    private val application: Application,
    private val abTestDao: ABTestDao,
    private val appRepository: AppRepository,
    private val userRepository: UserRepository
): CoroutineViewModel() {

    /**
     * It is field-injected rather than passed to the constructor, so reading it before injection
     * throws UninitializedPropertyAccessException. Of the members shown, only getSettings reads
     * it, and the init block does not.
     */
    @Inject lateinit var analyticManager: AnalyticManager

    /**
     * Holds the navigation decision as a pair of a navigation action id and its optional
     * arguments, and null means nothing has been decided yet. As a StateFlow it keeps only the
     * latest pair, so a later write replaces an earlier one that a collector has not yet seen.
     */
    val destinationFlow = MutableStateFlow<Pair<Int, Bundle?>?>(null)
    /**
     * Only the COMPANY_ITEM_OLD branch of getSettings writes it, using the redirect URL from the
     * loaded page, which may itself be null. That branch writes nothing to destinationFlow.
     */
    val redirectPath = MutableStateFlow<String?>(null)

    /**
     * These requests start on creation and are not awaited by getSettings, so navigation can be
     * emitted before they finish; leaving the splash screen does not cancel them.
     */
    init {
        // Both requests run in one coroutine, one after the other, so the favorites request starts
        // only after the A/B test call returns.
        launch(NonCancellable) {
            getABTestsAndStoreToDatabase()
            getAndSaveUserFavorites()
        }
    }

    /**
     * Passes the same app identifier string that getSettings sends with the settings request. No
     * result comes back to this class.
     */
    private suspend fun getABTestsAndStoreToDatabase(){
        appRepository.getABTestsAndStoreToDatabase("YOUR_APP_UUID")
    }

    /**
     * Delegates to the repository with no arguments, and returns or checks nothing here.
     */
    private suspend fun getAndSaveUserFavorites(){
        userRepository.getAndSaveUserFavorites()
    }

    /**
     * Takes two flags that are only passed through to resolveNavigation, an optional path to
     * resolve into a page, and the full URL whose query parameters are stored. It returns the Job
     * of the coroutine it launches, but that Job can finish before any destination is emitted,
     * because each resolveNavigation call starts a coroutine of its own. Each branch ends in one
     * resolveNavigation call or a redirectPath write. The id-based branches are the exception:
     * they navigate only when all their ids are present.
     */
    fun getSettings(isFromFms: Boolean, toActiveOrders: Boolean, passedPath: String?, passedUrl: String?) = launch {
        try {
            // The device locale goes with the settings request, and the response then goes to
            // LanguageHelper, so the language is applied before any deep link handling. If either
            // call throws, control jumps to the catch block, which skips all URL and path
            // processing and falls back to default navigation.
            val deviceLanguage = LanguageHelper.getDeviceLocale()
            val settingsResponse = appRepository.getSettingsResponse("YOUR_APP_UUID", deviceLanguage)
            LanguageHelper.setLanguage(application.applicationContext, settingsResponse)

            // Each query parameter is copied into local storage only when it is present. An absent
            // parameter leaves the stored value as it was, so a value from an earlier link can
            // remain until the delayed reset below runs.
            Uri.parse(passedUrl)?.let { uri ->

                uri.getQueryParameter("companyAddressId")?.let {
                    localStorageService.setCompanyAddressId(it)
                }

                uri.getQueryParameter("deliveryType")?.let {
                    // A non-numeric value such as "abc" gives null and is ignored entirely. A
                    // value of "2" first clears the stored checkout object and then stores 2 as
                    // the delivery type.
                    val intValue = it.toIntOrNull()
                    if (intValue != null) {
                        // The checkout object is cleared only together with a valid delivery type.
                        // clearDeepLinkFields does not restore or clear it later.
                        localStorageService.setCheckoutObject("")
                        localStorageService.setDeliveryType(intValue)
                    }
                }

                uri.getQueryParameter("table")?.let {
                    localStorageService.setTableNumber(it)
                }

                // The delayed reset scheduled after this block runs whenever passedUrl was parsed,
                // even if none of the four parameters was present. It then clears all four values
                // together, including any that were set by an earlier launch.
                uri.getQueryParameter("room")?.let {
                    localStorageService.setRoomNumber(it)
                }

                // Сбрасываем данные deep link в случае, если не используется
                runAfterDelay(3600000L) { clearDeepLinkFields() }
            }

            // Проверяем, требуется ли сразу переключить пользователя на определённый контент
            if (passedPath != null) {
                // Resolves the path into a page whose type string selects a branch below and whose
                // entities carry the ids; a failure here also lands in the catch block. The
                // analytics event that follows splits the full URL at "?". For "a/b?x=1" it logs
                // path "a/b" and params "x=1", and a URL without "?" logs the whole string as
                // both. A null URL logs null for both.
                val url = appRepository.loadPagesByUrl(passedPath)

                // Логируем факт перехода по глубокой ссылке
                analyticManager.logEvent(AnalyticEvent.TapDeepLink, bundleOf(
                    "url_path" to passedUrl?.split("?")?.first(),
                    "url_params" to passedUrl?.split("?")?.last(),
                    "page_type" to url.type
                ))

                // The page type string is checked against each PageType value in order, and the
                // first match wins. Any type not listed falls to the else branch and gets default
                // navigation.
                when {
                    // This branch alone skips resolveNavigation. It publishes only the redirect
                    // URL and leaves destinationFlow untouched, even on a first launch.
                    url.type == PageType.COMPANY_ITEM_OLD.value -> {
                        // Это "устаревшие" deep link. Поэтому просто берём из их строки путь
                        redirectPath.value = url.redirect?.url
                    }
                    // MAIN passes no destination data, so the result is the same as a launch
                    // without a path: the main company screen, once the address and city checks
                    // pass.
                    url.type == PageType.MAIN.value -> {
                        resolveNavigation(isFromFms, toActiveOrders)
                    }
                    // Profile-type pages pass only the isFromDeepLink flag. resolveNavigation
                    // forwards this Bundle unchanged to the matching profile screen.
                    url.type == PageType.PROFILE.value -> {
                        resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                            first = url.type,
                            second = bundleOf("isFromDeepLink" to true)
                        ))
                    }
                    url.type == PageType.PROFILE_ACTIVE_ORDERS.value -> {
                        resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                            first = url.type,
                            second = bundleOf("isFromDeepLink" to true)
                        ))
                    }
                    // also returns the non-null orderId, so the fallback after ?: runs only when
                    // orderId is null. With an orderId, the Bundle carries orderId and openDetails
                    // besides the flag. Without one, only the flag is passed, and the same page
                    // type still routes to the active orders screen.
                    url.type == PageType.PROFILE_ACTIVE_ORDERS_INFO.value -> {
                        url.entities.orderId?.also { orderId ->
                            resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                                first = url.type,
                                second = bundleOf(
                                    "isFromDeepLink" to true,
                                    "orderId" to orderId,
                                    "openDetails" to true
                                )
                            ))
                        } ?: resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                            first = url.type,
                            second = bundleOf("isFromDeepLink" to true)
                        ))
                    }
                    // This has the same shape as the order-details branch, but the Bundle sets
                    // openPayment and also carries the full passedUrl, query included, as
                    // paymentUrl. resolveNavigation sends this page type to the active orders
                    // screen as well.
                    url.type == PageType.ORDERS_PAY.value -> {
                        url.entities.orderId?.also { orderId ->
                            resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                                first = url.type,
                                second = bundleOf(
                                    "isFromDeepLink" to true,
                                    "orderId" to orderId,
                                    "openPayment" to true,
                                    "paymentUrl" to passedUrl
                                )
                            ))
                        } ?: resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                            first = url.type,
                            second = bundleOf("isFromDeepLink" to true)
                        ))
                    }
                    url.type == PageType.PROFILE_ADDRESSES.value -> {
                        resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                            first = url.type,
                            second = bundleOf("isFromDeepLink" to true)
                        ))
                    }
                    url.type == PageType.PROFILE_CASHBACK.value -> {
                        resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                            first = url.type,
                            second = bundleOf("isFromDeepLink" to true)
                        ))
                    }
                    url.type == PageType.PROFILE_HISTORY_ORDERS.value -> {
                        resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                            first = url.type,
                            second = bundleOf("isFromDeepLink" to true)
                        ))
                    }
                    url.type == PageType.PROFILE_HISTORY_ORDERS_INFO.value -> {
                        url.entities.orderId?.also { orderId ->
                            resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                                first = url.type,
                                second = bundleOf(
                                    "isFromDeepLink" to true,
                                    "orderId" to orderId,
                                    "openDetails" to true
                                )
                            ))
                        } ?: resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                            first = url.type,
                            second = bundleOf("isFromDeepLink" to true)
                        ))
                    }
                    // The city id is stored under the page type string itself as its key, and
                    // resolveNavigation reads it back with getString under that same key, so
                    // renaming the key on either side alone would lose the id. Without a cityId
                    // this becomes plain default navigation with no data.
                    url.type == PageType.CITY.value -> {
                        url.entities.cityId?.also {
                            resolveNavigation(isFromFms, toActiveOrders, destinationData = Pair(
                                first = url.type,
                                second = bundleOf(url.type to it)
                            ))
                        } ?: resolveNavigation(isFromFms, toActiveOrders)
                    }
                    // The ids go into a list so that one all-non-null check guards them. When the
                    // check passes, filterNotNull removes nothing and destructuring keeps list
                    // order, so cityId comes first. resolveNavigation is called only when every id
                    // is present.
                    url.type == PageType.COMPANY.value -> {
                        listOf(url.entities.cityId, url.entities.companyId).also {
                            if (it.all { value -> value != null }) {
                                val (cityId, companyId) = it.filterNotNull()
                                resolveNavigation(isFromFms, toActiveOrders, Pair(
                                    first = url.type,
                                    second = bundleOf(
                                        "companyId" to companyId,
                                        "cityId" to cityId
                                    )
                                ))
                            }
                        }
                    }
                    // The category id is written here under companyCategoryId, while the
                    // CITY_CATEGORY branch below uses categoryId. resolveNavigation reads each
                    // page type with its own key.
                    url.type == PageType.COMPANY_CATEGORY.value -> {
                        listOf(url.entities.cityId, url.entities.companyId, url.entities.companyCategoryId).also {
                            if (it.all { value -> value != null }) {
                                val (cityId, companyId, categoryId) = it.filterNotNull()
                                resolveNavigation(isFromFms, toActiveOrders, Pair(
                                    first = url.type,
                                    second = bundleOf(
                                        "companyId" to companyId,
                                        "cityId" to cityId,
                                        "companyCategoryId" to categoryId
                                    )
                                ))
                            }
                        }
                    }
                    // This uses the same guard as COMPANY, with a required third id that travels
                    // under promotionId.
                    url.type == PageType.COMPANY_PROMOTION.value -> {
                        listOf(url.entities.cityId, url.entities.companyId, url.entities.promotionId).also {
                            if (it.all { value -> value != null }) {
                                val (cityId, companyId, promotionId) = it.filterNotNull()
                                resolveNavigation(isFromFms, toActiveOrders, Pair(
                                    first = url.type,
                                    second = bundleOf(
                                        "companyId" to companyId,
                                        "cityId" to cityId,
                                        "promotionId" to promotionId
                                    )
                                ))
                            }
                        }
                    }
                    // All three ids are required, and the item id travels under itemId.
                    // COMPANY_ITEM_OLD links never reach this branch, because an earlier branch
                    // handles them.
                    url.type == PageType.COMPANY_ITEM.value -> {
                        listOf(url.entities.cityId, url.entities.companyId, url.entities.itemId).also {
                            if (it.all { value -> value != null }) {
                                val (cityId, companyId, itemId) = it.filterNotNull()
                                resolveNavigation(isFromFms, toActiveOrders, Pair(
                                    first = url.type,
                                    second = bundleOf(
                                        "companyId" to companyId,
                                        "cityId" to cityId,
                                        "itemId" to itemId
                                    )
                                ))
                            }
                        }
                    }
                    // Only a city and a category are needed, with no company id. The destructuring
                    // relies on the list order: cityId, then categoryId.
                    url.type == PageType.CITY_CATEGORY.value -> {
                        listOf(url.entities.cityId, url.entities.cityCategoryId).also {
                            if (it.all { value -> value != null }) {
                                val (cityId, categoryId) = it.filterNotNull()
                                resolveNavigation(isFromFms, toActiveOrders, Pair(
                                    first = url.type,
                                    second = bundleOf(
                                        "categoryId" to categoryId,
                                        "cityId" to cityId
                                    )
                                ))
                            }
                        }
                    }
                    // COMPANY_INFO, COMPANY_REVIEWS, DELIVERY_TIME and DELIVERY_PRICE build the
                    // same two-id Bundle as COMPANY, and only the page type string differs.
                    // resolveNavigation uses that string to add the flag that opens the matching
                    // section.
                    url.type == PageType.COMPANY_INFO.value -> {
                        listOf(url.entities.cityId, url.entities.companyId).also {
                            if (it.all { value -> value != null }) {
                                val (cityId, companyId) = it.filterNotNull()
                                resolveNavigation(isFromFms, toActiveOrders, Pair(
                                    first = url.type,
                                    second = bundleOf(
                                        "companyId" to companyId,
                                        "cityId" to cityId
                                    )
                                ))
                            }
                        }
                    }
                    // Same two-id Bundle as COMPANY_INFO; resolveNavigation adds openReviews for
                    // this type.
                    url.type == PageType.COMPANY_REVIEWS.value -> {
                        listOf(url.entities.cityId, url.entities.companyId).also {
                            if (it.all { value -> value != null }) {
                                val (cityId, companyId) = it.filterNotNull()
                                resolveNavigation(isFromFms, toActiveOrders, Pair(
                                    first = url.type,
                                    second = bundleOf(
                                        "companyId" to companyId,
                                        "cityId" to cityId
                                    )
                                ))
                            }
                        }
                    }
                    // Same two-id Bundle again; resolveNavigation adds openDeliveryTimeInfo for
                    // this type.
                    url.type == PageType.DELIVERY_TIME.value -> {
                        listOf(url.entities.cityId, url.entities.companyId).also {
                            if (it.all { value -> value != null }) {
                                val (cityId, companyId) = it.filterNotNull()
                                resolveNavigation(isFromFms, toActiveOrders, Pair(
                                    first = url.type,
                                    second = bundleOf(
                                        "companyId" to companyId,
                                        "cityId" to cityId
                                    )
                                ))
                            }
                        }
                    }
                    // The keys cityId and companyId must stay in step with the getString calls in
                    // the DELIVERY_PRICE branch of resolveNavigation.
                    url.type == PageType.DELIVERY_PRICE.value -> {
                        listOf(url.entities.cityId, url.entities.companyId).also {
                            if (it.all { value -> value != null }) {
                                val (cityId, companyId) = it.filterNotNull()
                                resolveNavigation(isFromFms, toActiveOrders, Pair(
                                    first = url.type,
                                    second = bundleOf(
                                        "companyId" to companyId,
                                        "cityId" to cityId
                                    )
                                ))
                            }
                        }
                    }
                    else -> {
                        // Unknown page types still get normal startup navigation, and nothing from
                        // the loaded page is passed on.
                        resolveNavigation(isFromFms, toActiveOrders)
                    }
                }
            } else {
                // Query parameters stored above still apply without a path, but navigation carries
                // no deep link data.
                resolveNavigation(isFromFms, toActiveOrders)
            }
        } catch (e: Exception) {
            // Any exception from settings, language, storage, page loading or analytics ends here,
            // so startup still navigates. Steps that completed before the failure, such as stored
            // query parameters, keep their effect.
            resolveNavigation(isFromFms, toActiveOrders)
        }
    }

    /**
     * Resets the four values to empty strings and sets the delivery type to -1, in a coroutine of
     * its own. The checkout object, which a numeric deliveryType cleared, is left as it is.
     */
    private fun clearDeepLinkFields() = launch {
        localStorageService.setCompanyAddressId("")
        // -1 is the value written here for the delivery type. getSettings only ever writes values
        // parsed from the URL.
        localStorageService.setDeliveryType(-1)
        localStorageService.setRoomNumber("")
        localStorageService.setTableNumber("")
    }

    /**
     * Chooses the navigation action in a fixed priority. A first launch wins over everything, then
     * the two flags, then the stored address and city, and only then the deep link data. Each call
     * writes destinationFlow at most once. Because it launches its own coroutine and returns the
     * Job, getSettings does not wait for it.
     */
    private fun resolveNavigation(isFromFms: Boolean, toActiveOrders: Boolean, destinationData: Pair<String, Bundle>? = null) = launch {
        // On a first launch the deep link and both flags are ignored, and the intro list screen is
        // chosen with no arguments.
        if (localStorageService.getIsFirstAppLaunch()) {
            destinationFlow.value = R.id.splashFragment_toIntoListFragment to null
        } else {
            // toActiveOrders chooses between the active orders and notifications screens. Any
            // destinationData is ignored on this path.
            if (isFromFms) {
                if (toActiveOrders) {
                    destinationFlow.value = R.id.splashFragment_toActiveOrdersFragment to null
                } else {
                    destinationFlow.value = R.id.splashFragment_toNotificationsFragment to null
                }
            } else {
                // An empty stored address, or below it an empty current city id, sends the user to
                // the map screen and drops any deep link data.
                val userAddress = localStorageService.getUserAddress()
                if (userAddress.isNotEmpty()) {
                    val cityId = localStorageService.getCurrentCityId()
                    if (cityId.isNotEmpty()) {
                        // Если включена опция "Моногород", делаем её город текущим
                        val monoCityId = localStorageService.getMonoCityId()
                        // A mono city id replaces the stored current city before the deep link is
                        // applied. Any branch below that carries a city id overwrites it again, so
                        // for a CITY link to another city, the link's city is the one left stored.
                        if (!monoCityId.isNullOrEmpty()) {
                            localStorageService.setCurrentCityId(monoCityId)
                        }

                        // Опция "Моноадрес" включена, если задана компания в городе
                        val isMonoCompany =
                            !localStorageService.getMonoCompanyInCityId().isNullOrEmpty()

                        // Проверяем наличие данных deep link.
                        destinationData?.also { (first, second) ->
                            when {
                                // Profile and order page types forward the Bundle from getSettings
                                // unchanged and do not touch the stored city. Only main company
                                // destinations get the is_monocompany flag computed just above.
                                first == PageType.PROFILE.value -> {
                                    destinationFlow.value = R.id.splashFragment_toProfileFragment to second
                                }
                                first == PageType.PROFILE_ACTIVE_ORDERS.value -> {
                                    destinationFlow.value = R.id.splashFragment_toActiveOrdersFragment to second
                                }
                                // The order-details and order-payment page types both land on
                                // active orders. The orderId and open flags in their Bundle are
                                // passed through to that destination.
                                first == PageType.PROFILE_ACTIVE_ORDERS_INFO.value -> {
                                    destinationFlow.value = R.id.splashFragment_toActiveOrdersFragment to second
                                }
                                first == PageType.PROFILE_HISTORY_ORDERS.value -> {
                                    destinationFlow.value = R.id.splashFragment_toOrdersHistoryFragment to second
                                }
                                // History details use the history screen. orderId and openDetails
                                // are passed through when getSettings had an order id.
                                first == PageType.PROFILE_HISTORY_ORDERS_INFO.value -> {
                                    destinationFlow.value = R.id.splashFragment_toOrdersHistoryFragment to second
                                }
                                first == PageType.PROFILE_CASHBACK.value -> {
                                    destinationFlow.value = R.id.splashFragment_toCashbackFragment to second
                                }
                                first == PageType.PROFILE_ADDRESSES.value -> {
                                    destinationFlow.value = R.id.splashFragment_toAdressesFragment to second
                                }
                                first == PageType.ORDERS_PAY.value -> {
                                    destinationFlow.value = R.id.splashFragment_toActiveOrdersFragment to second
                                }
                                // The id is read under the page type string as its key, matching
                                // how getSettings stored it. With an id, that city becomes current
                                // and is forwarded under the same key; otherwise only the mono
                                // company flag goes to the main company screen.
                                first == PageType.CITY.value -> {
                                    val targetCityId = second?.getString(first)
                                    if (targetCityId != null) {
                                        localStorageService.setCurrentCityId(targetCityId)
                                        destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                            "is_monocompany" to isMonoCompany,
                                            first to targetCityId
                                        )
                                    } else {
                                        destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                            "is_monocompany" to isMonoCompany
                                        )
                                    }
                                }
                                // Company-style branches build a new Bundle instead of forwarding
                                // the one they received, adding is_monocompany. Each stores the
                                // target city first and writes destinationFlow only when getString
                                // returned a value for every id.
                                first == PageType.COMPANY.value -> {
                                    listOf(second?.getString("cityId"), second?.getString("companyId")).also {
                                        if (it.all { value -> value != null }) {
                                            val (targetCityId, targetCompanyId) = it.filterNotNull()

                                            localStorageService.setCurrentCityId(targetCityId)
                                            destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                                "is_monocompany" to isMonoCompany,
                                                "cityId" to targetCityId,
                                                "companyId" to targetCompanyId
                                            )
                                        }
                                    }
                                }
                                // Reads companyCategoryId, the key the COMPANY_CATEGORY branch of
                                // getSettings wrote. The three values destructure in list order.
                                first == PageType.COMPANY_CATEGORY.value -> {
                                    listOf(second?.getString("cityId"), second?.getString("companyId"), second?.getString("companyCategoryId")).also {
                                        if (it.all { value -> value != null }) {
                                            val (targetCityId, targetCompanyId, targetCompanyCategoryId) = it.filterNotNull()

                                            localStorageService.setCurrentCityId(targetCityId)
                                            destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                                "is_monocompany" to isMonoCompany,
                                                "cityId" to targetCityId,
                                                "companyId" to targetCompanyId,
                                                "companyCategoryId" to targetCompanyCategoryId
                                            )
                                        }
                                    }
                                }
                                // Reads promotionId as written by getSettings. Like every branch
                                // here, it overwrites the current city before navigating.
                                first == PageType.COMPANY_PROMOTION.value -> {
                                    listOf(second?.getString("cityId"), second?.getString("companyId"), second?.getString("promotionId")).also {
                                        if (it.all { value -> value != null }) {
                                            val (targetCityId, targetCompanyId, targetPromotionId) = it.filterNotNull()

                                            localStorageService.setCurrentCityId(targetCityId)
                                            destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                                "is_monocompany" to isMonoCompany,
                                                "cityId" to targetCityId,
                                                "companyId" to targetCompanyId,
                                                "promotionId" to targetPromotionId
                                            )
                                        }
                                    }
                                }
                                // Needs all three of cityId, companyId and itemId. The itemId is
                                // forwarded with the main company destination.
                                first == PageType.COMPANY_ITEM.value -> {
                                    listOf(second?.getString("cityId"), second?.getString("companyId"), second?.getString("itemId")).also {
                                        if (it.all { value -> value != null }) {
                                            val (targetCityId, targetCompanyId, targetItemId) = it.filterNotNull()

                                            localStorageService.setCurrentCityId(targetCityId)
                                            destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                                "is_monocompany" to isMonoCompany,
                                                "cityId" to targetCityId,
                                                "companyId" to targetCompanyId,
                                                "itemId" to targetItemId
                                            )
                                        }
                                    }
                                }
                                // Reads categoryId rather than companyCategoryId, matching the
                                // CITY_CATEGORY branch of getSettings.
                                first == PageType.CITY_CATEGORY.value -> {
                                    listOf(second?.getString("cityId"), second?.getString("categoryId")).also {
                                        if (it.all { value -> value != null }) {
                                            val (targetCityId, targetCategoryId) = it.filterNotNull()

                                            localStorageService.setCurrentCityId(targetCityId)
                                            destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                                "is_monocompany" to isMonoCompany,
                                                "cityId" to targetCityId,
                                                "categoryId" to targetCategoryId
                                            )
                                        }
                                    }
                                }
                                // The two-id page types differ only in the extra flag: openInfo
                                // here, then openReviews, openDeliveryTimeInfo and
                                // openDeliveryPriceInfo.
                                first == PageType.COMPANY_INFO.value -> {
                                    listOf(second?.getString("cityId"), second?.getString("companyId")).also {
                                        if (it.all { value -> value != null }) {
                                            val (targetCityId, targetCompanyId) = it.filterNotNull()

                                            localStorageService.setCurrentCityId(targetCityId)
                                            destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                                "is_monocompany" to isMonoCompany,
                                                "cityId" to targetCityId,
                                                "companyId" to targetCompanyId,
                                                "openInfo" to true
                                            )
                                        }
                                    }
                                }
                                // Same two ids as COMPANY_INFO, with openReviews set instead.
                                first == PageType.COMPANY_REVIEWS.value -> {
                                    listOf(second?.getString("cityId"), second?.getString("companyId")).also {
                                        if (it.all { value -> value != null }) {
                                            val (targetCityId, targetCompanyId) = it.filterNotNull()

                                            localStorageService.setCurrentCityId(targetCityId)
                                            destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                                "is_monocompany" to isMonoCompany,
                                                "cityId" to targetCityId,
                                                "companyId" to targetCompanyId,
                                                "openReviews" to true
                                            )
                                        }
                                    }
                                }
                                // Same two ids, with openDeliveryTimeInfo set.
                                first == PageType.DELIVERY_TIME.value -> {
                                    listOf(second?.getString("cityId"), second?.getString("companyId")).also {
                                        if (it.all { value -> value != null }) {
                                            val (targetCityId, targetCompanyId) = it.filterNotNull()

                                            localStorageService.setCurrentCityId(targetCityId)
                                            destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                                "is_monocompany" to isMonoCompany,
                                                "cityId" to targetCityId,
                                                "companyId" to targetCompanyId,
                                                "openDeliveryTimeInfo" to true
                                            )
                                        }
                                    }
                                }
                                // Same two ids, with openDeliveryPriceInfo set.
                                first == PageType.DELIVERY_PRICE.value -> {
                                    listOf(second?.getString("cityId"), second?.getString("companyId")).also {
                                        if (it.all { value -> value != null }) {
                                            val (targetCityId, targetCompanyId) = it.filterNotNull()

                                            localStorageService.setCurrentCityId(targetCityId)
                                            destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                                "is_monocompany" to isMonoCompany,
                                                "cityId" to targetCityId,
                                                "companyId" to targetCompanyId,
                                                "openDeliveryPriceInfo" to true
                                            )
                                        }
                                    }
                                }
                                else -> {
                                    // Any other page type string gets the plain main company
                                    // screen, with only the mono company flag.
                                    destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                        "is_monocompany" to isMonoCompany
                                    )
                                }
                            }
                        } ?: run {
                            // The same screen is reached whenever no destination data arrives.
                            // That covers a launch without a path, the MAIN page type, an unknown
                            // type, a CITY link without a cityId, and a failure inside
                            // getSettings.
                            destinationFlow.value = R.id.splashFragment_toMainCompanyFragment to bundleOf(
                                "is_monocompany" to isMonoCompany
                            )
                        }
                    } else {
                        // A stored address without a current city id still leads to the map
                        // screen, with no arguments.
                        destinationFlow.value = R.id.splashFragment_toMapFragment to null
                    }
                } else {
                    // Without a stored address the map screen is chosen, whatever deep link data
                    // was passed.
                    destinationFlow.value = R.id.splashFragment_toMapFragment to null
                }
            }
        }
    }
}
