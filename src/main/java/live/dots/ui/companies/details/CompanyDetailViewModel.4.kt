package live.dots.ui.companies.details

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.company.Company
import live.dots.model.general.IdsList
import live.dots.model.general.NoticeMessage
import live.dots.model.settings.MediaNotification
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.models.company.CategoryItemModel
import live.dots.ui.models.company.InfoModel
import live.dots.ui.models.promotion.PromotionModel

class CompanyDetailViewModel(
    private val localStorageService: LocalStorageService,
    private val cartRepository: CartRepository,
    private val itemsInteractor: ItemsInteractor,
    private val appRepository: AppRepository
) : CoroutineViewModel() {

    val shouldShowCartLayout = MutableStateFlow(false)
    val shouldShowNoticeMessage = MutableStateFlow<Pair<Boolean, NoticeMessage>>(false to NoticeMessage())
    lateinit var companyId: String
        private set
    var company: Company? = null
        private set
    var mediaNotifications = MutableStateFlow<List<MediaNotification>>(listOf())
        private set
    val filters = mutableListOf<CategoryItemModel>()
    private val promos = mutableListOf<PromotionModel>()
    private var info = mutableListOf<InfoModel>()

    fun updateShouldShowCartButtonState() {
        cartRepository
            .getCartItems()
            .onEach {
                // The cart layout shows only while at least one item has a positive count; items
                // with a count of zero do not count.
                shouldShowCartLayout.value = it.filter { it.count > 0 }.any()
                // Prices are recalculated on every cart emission, so they follow each change to
                // the cart.
                getPrices()
            }.launchIn(viewModelScope)
    }

    fun showNoticeMessage(message: NoticeMessage?) {
        if (message != null) {
            shouldShowNoticeMessage.value = true to message
            // Setting the flag back to false right after true lets the same message trigger the
            // notice again later.
            shouldShowNoticeMessage.value = false to message
        }
    }

    private suspend fun isShouldShowAlert(): Boolean {

        val currentTime = System.currentTimeMillis()
        val lastTimeCompanyNoticeMessageShown = localStorageService.getLastTimeCompanyNoticeMessageShown()

        // Zero means no time is stored yet. The first call records the current time and shows the
        // alert.
        if (lastTimeCompanyNoticeMessageShown == 0L) {
            localStorageService.setLastTimeCompanyNoticeMessageShown(currentTime)
            return true
        }

        // Whole hours are truncated. For example, 59 minutes gives 0 hours, so no alert is shown
        // until a full hour has passed.
        val countDiff = TimeUnit.MILLISECONDS.toHours((currentTime - lastTimeCompanyNoticeMessageShown))

        if (countDiff <= 0) {
            return false
        }

        // Clearing the stored time makes the next call behave like a first call: it stores a fresh
        // time and returns true.
        localStorageService.setLastTimeCompanyNoticeMessageShown(0L)
        return true
    }

    private fun getPromotions() {

        val promotions = company?.let {
            it.promotions
                ?.filter { it.showOnCompany }
                ?.map { PromotionModel(it) }
        }

        // The list is replaced rather than merged. A null company or null promotions list leaves
        // it empty.
        this.promos.clear()
        this.promos.addAll(promotions ?: listOf())

        setData()
    }

    private suspend fun getMediaNotifications() {
        val notifications = appRepository.loadMediaNotifications("YOUR_DOTS_PARTNER_ID", localStorageService.getCurrentCityId(), companyId)
        mediaNotifications.value = notifications.filter {
            val currentTime = it.startTime
            currentTime <= it.startTime && currentTime <= it.endTime
        }

        // Restore the ids of notifications the user has already seen
        launch {
            val json = localStorageService.getSeenMediaNotifications()
            // Missing or unparsable stored JSON that yields null falls back to an empty list.
            setSeenMediaNotificationIds(Gson().fromJson(json, IdsList::class.java)?.ids ?: listOf())
        }
    }

    fun saveSeenMediaNotificationIds(ids: List<String>) = launch {
        setSeenMediaNotificationIds(ids)

        val json = Gson().toJson(IdsList(ids), IdsList::class.java)
        localStorageService.setSeenMediaNotifications(json)
    }

    fun getItems() = launch {

        try {
            var categories = itemsInteractor.getItemsWithItemsCountInCart(companyId)
            searchText.value?.let { text ->
                categories = categories
                    .filter { category ->
                        category.items.map { it.name }.any {
                            // Matching ignores case.
                            it.contains(text, true)
                        }
                    }
                    .map { category ->
                        category.apply {
                            items = items.filter { it.name.contains(text, true) }
                        }
                    }
            }
            filters.clear()
            filters.addAll(categories.map { CategoryItemModel(it) })
            // With only one category, it is selected automatically.
            if (filters.size == 1) {
                setFiltersIsSelectedPosition(0)
            }
            company?.let {
                info.clear()
                info.addAll(setInfo(it))
            }
            setData()
        } catch (exception: Exception) {
            // Any failure while loading items is reported through the view state instead of being
            // thrown.
            viewState.value = ViewState.Error(exception)
        }
    }
}
