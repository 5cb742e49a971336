/*
 * Loads the user's notifications into a state flow and turns a tapped link into a navigation
 * target. The init block reads the mono-company flag, the date format and the timezone from local
 * storage. getUserNotifications maps the repository result into rows. handleLink asks the pages
 * lookup what a link's path means, then publishes either a destination with its arguments or, on
 * any failure, the raw URL. The fragment observes viewState, destinationFlow and externalUrl.
 */
package live.dots.ui.notifications

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.local.LocalStorageService
import live.dots.model.settings.PageType
import live.dots.repository.AppRepository
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.models.notification.UserNotificationModel

/**
 * The user's notifications (of the app install while logged out), and where a notification's link
 * leads: an order opens the order screen, another page of the app the main screen at that page,
 * anything else the browser.
 */
@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val localStorageService: LocalStorageService,
    private val appRepository: AppRepository
) : CoroutineViewModel() {

    /**
     * Starts as Idle; getUserNotifications moves it to Loading, Data or Error.
     */
    val viewState = MutableStateFlow<ViewState<List<UserNotificationModel>>>(ViewState.Idle)
    /**
     * Empty until local storage has been read, and stays empty when no timezone is stored.
     */
    val timezone = MutableStateFlow("")
    /**
     * Null means nothing is pending. A StateFlow ignores a value equal to the current one, so the
     * same URL twice in a row does not emit again.
     */
    val externalUrl = MutableStateFlow<String?>(null)
    /**
     * A navigation action id paired with its arguments; null until a link has been resolved to a
     * page.
     */
    val destinationFlow = MutableStateFlow<Pair<Int, Bundle?>?>(null)

    /**
     * These defaults hold until the init coroutine has read local storage; a link handled before
     * then sees isMonoCompany as false.
     */
    var isMonoCompany = false
    var dateFormatType: String = "international"

    init {
        launch {
            // Any stored mono-company city id, even a blank one, counts as mono-company; only null
            // or empty does not.
            isMonoCompany = !localStorageService.getMonoCompanyInCityId().isNullOrEmpty()
            dateFormatType = localStorageService.getDateFormatType()
            timezone.value = localStorageService.getTimezone() ?: ""
        }
    }

    fun onRefresh() {
        getUserNotifications(true)
    }

    /**
     * Loads the list; a refresh keeps the list on screen (the pull indicator shows), a first load
     * shows the progress.
     */
    fun getUserNotifications(isRefresh: Boolean) = launch {
        try {
            if (!isRefresh) viewState.value = ViewState.Loading
            val notifications = userRepository.getUserNotifications()
            // Each notification is wrapped as a UserNotificationModel; an empty result gives Data
            // with an empty list.
            viewState.value = ViewState.Data(notifications.map { UserNotificationModel(it) })
        } catch (e: Exception) {
            // Any exception from the repository or from mapping ends as Error, which replaces
            // whatever state was shown.
            viewState.value = ViewState.Error(e)
        }
    }

    /**
     * Resolves [stringUrl] through the pages lookup; a link that is no page of the app (or fails
     * to resolve) is opened as it is.
     */
    fun handleLink(stringUrl: String?) = launch {
        // A null or empty link does nothing at all: there is no navigation and no browser.
        if (stringUrl.isNullOrEmpty()) return@launch
        try {
            // Only the path is looked up. For example, a link whose path is /a/b/c gives a/b/c;
            // the host and query are dropped.
            val path = Uri.parse(stringUrl).pathSegments.joinToString("/")
            val page = appRepository.loadPagesByUrl(path)
            val entities = page.entities
            when (page.type) {
                PageType.PROFILE_ACTIVE_ORDERS_INFO.value,
                PageType.PROFILE_HISTORY_ORDERS_INFO.value,
                PageType.ORDERS_PAY.value -> {
                    // An order page without an order id throws, and the catch below then opens the
                    // link in the browser.
                    val orderId = entities.orderId ?: throw IllegalArgumentException("No order in $stringUrl")
                    destinationFlow.value =
                        R.id.notificationsFragment_toOrderFragment to bundleOf("arg_order_id" to orderId)
                }
                else -> {
                    // Every other page type, known or not, leads to the main company screen with
                    // whatever ids the page carries.
                    val bundle = bundleOf("is_monocompany" to isMonoCompany)
                    entities.cityId?.let {
                        // A link that names a city also changes the stored current city before
                        // navigating.
                        localStorageService.setCurrentCityId(it)
                        bundle.putString("cityId", it)
                    }
                    entities.companyId?.let { bundle.putString("companyId", it) }
                    entities.companyCategoryId?.let { bundle.putString("companyCategoryId", it) }
                    // The key differs from the field name here: the city category id travels as
                    // categoryId.
                    entities.cityCategoryId?.let { bundle.putString("categoryId", it) }
                    entities.promotionId?.let { bundle.putString("promotionId", it) }
                    entities.itemId?.let { bundle.putString("itemId", it) }
                    // These flags tell the company screen which panel to open; other page types
                    // add none.
                    when (page.type) {
                        PageType.COMPANY_INFO.value -> bundle.putBoolean("openInfo", true)
                        PageType.COMPANY_REVIEWS.value -> bundle.putBoolean("openReviews", true)
                        PageType.DELIVERY_PRICE.value -> bundle.putBoolean("openDeliveryPriceInfo", true)
                        PageType.DELIVERY_TIME.value -> bundle.putBoolean("openDeliveryTimeInfo", true)
                    }
                    destinationFlow.value = R.id.notificationsFragment_toMainCompanyFragment to bundle
                }
            }
        } catch (e: Exception) {
            // A failed lookup, a link that does not parse into a known page, or a missing order id
            // all fall back to handing the raw URL to the fragment.
            externalUrl.value = stringUrl
        }
    }
}
