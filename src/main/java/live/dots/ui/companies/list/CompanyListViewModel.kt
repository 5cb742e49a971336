/*
 * Drives a list screen of companies for the current city. It watches the current city, the user
 * state and the search text, and turns the interactor's companies into one list of rows published
 * through viewState: promotions, city notice, delivery filters and companies, in that order. A
 * city change reloads the saved address, rebuilds the delivery filters from the city's delivery
 * types and then refreshes companies with queryFilter. Filter clicks and search text only change
 * queryFilter or searchText and rebuild the rows. Navigation targets and links go out through
 * destinationFlow and externalUrl for the screen to act on.
 */
package live.dots.ui.companies.list

import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.city.CategoryFilter
import live.dots.model.city.City
import live.dots.model.company.CompanyShort
import live.dots.model.favorites.UserFavorites
import live.dots.model.general.DeliveryType
import live.dots.model.general.NoticeMessage
import live.dots.model.profile.UserState
import live.dots.model.settings.PageType
import live.dots.model.address.UserAddress
import live.dots.repository.AddressRepository
import live.dots.repository.AppRepository
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.QueryFilter
import live.dots.ui.common.ViewState
import live.dots.ui.companies.CompaniesInteractor
import live.dots.ui.models.company.CompanyShortModel
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.filters.DeliveryFilterModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.ui.models.promotion.PromotionsCompositeModel
import live.dots.utils.helpers.LanguageHelper
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper

@HiltViewModel
class CompanyListViewModel @Inject constructor(
    private val addressRepository: AddressRepository,
    private val companiesInteractor: CompaniesInteractor,
    private val userRepository: UserRepository,
    private val scheduleHelper: CompanyScheduleHelper,
    private val localStorageService: LocalStorageService,
    private val analyticManager: AnalyticManager,
    internal val appRepository: AppRepository,
    internal val context: Application
) : CoroutineViewModel() {

    /**
     * Rows for the adapter. Starts Idle, shows Loading once on the first refresh, then holds Data
     * or Error.
     */
    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)
    /**
     * Null until getUserAddress has read the saved address. addDeliveryTypes reads its position
     * and inCityPolygon to choose and prune filters.
     */
    var address = MutableStateFlow<UserAddress?>(null)
    val userState = MutableStateFlow(UserState())
    val queryFilter = QueryFilter()
    /**
     * Filled by getCategoriesFilters only when the interactor call succeeds; otherwise it keeps
     * its previous value.
     */
    var categoriesFilters = listOf<CategoryFilter>()
    /**
     * Rebuilt on every getCompanies call. After a search it is replaced by the filtered copy
     * rather than cleared in place.
     */
    var companies = mutableListOf<CompanyShortModel>()
    /**
     * Delivery filter rows for the current city. They are rebuilt by updateDeliveryFilters and
     * wrapped, as the same list, in the filters row of each build.
     */
    internal val filters = mutableListOf<DeliveryFilterModel>()
    val promos = mutableListOf<PromotionModel>()
    /**
     * Makes only the first updateCompanies call show Loading. Later refreshes keep the old rows on
     * screen until the new ones arrive.
     */
    private var showLoading = true
    var searchText = MutableStateFlow<String?>(null)
    var timezone: String = ""
    var dateFormatType = "international"
    /**
     * Added as a row only when its message is non-null and non-empty.
     */
    internal var cityNotice = NoticeModel(NoticeMessage(null, null))
    /**
     * Stays null until showCityMessage sets it to (true, message).
     */
    val shouldShowNoticeMessage = MutableStateFlow<Pair<Boolean, NoticeMessage?>?>(null)
    val externalUrl = MutableStateFlow<String?>(null)
    /**
     * Pairs a navigation action id with its arguments; resolveNavigation sets it and the screen
     * observes it.
     */
    val destinationFlow = MutableStateFlow<Pair<Int, Bundle>?>(null)
    var categoriesDisplayType = 0
    var isCompanyFavoritesSupported = false
    var userFavorites = UserFavorites(emptyList(), emptyList())

    init {
        analyticManager.logEvent(AnalyticEvent.ViewCompanyList)
        launch {
            // Mirrors the repository's user state into this model's own flow for the screen.
            userRepository
                .userState
                .onEach {
                    userState.value = it
                }.launchIn(viewModelScope)

            // Each city chosen reloads the address, delivery filters and company list. Only a
            // change of city counts: getUserAddress saves the same city again, which re-emits it.
            addressRepository.currentCity()
                .distinctUntilChangedBy { it.id }
                .onEach { city -> getCityInfo(city) }
                .launchIn(viewModelScope)

            // A StateFlow gives its current value to each new collector, so the initial null also
            // triggers one build of the rows at start.
            searchText
                .onEach { getCompaniesByFilters() }
                .launchIn(viewModelScope)

            // A missing stored timezone becomes the empty string. Both values are passed to the
            // schedule helper for each company row.
            timezone = localStorageService.getTimezone() ?: ""
            dateFormatType = localStorageService.getDateFormatType()

            // Favorites and the favorites flag are read once here; reloadAfterLogin reads them
            // again.
            refreshFavoriteItems()
            refreshFavoritesSupportedStatus()
        }
        loadCategoriesDisplayType()
    }

    /**
     * Every branch uses the same action id and differs only in arguments. A missing required id in
     * a known page type emits nothing. An unknown type, or a null destinationData, emits the
     * default bundle that carries only the mono-company flag. Each valid target stores its city id
     * as current before emitting. For example, COMPANY with cityId "5" and companyId "9" saves "5"
     * as the current city and sends both ids.
     */
    internal fun resolveNavigation(destinationData: Pair<String, Bundle>? = null) = launch {
        // Mono-company mode is on whenever a mono-company city id is stored and non-empty.
        val isMonoCompany =
            !localStorageService.getMonoCompanyInCityId().isNullOrEmpty()
        val actionId: Int = R.id.companyListFragment_toMainCompanyFragment
        val defaultBundle = bundleOf(
            "is_monocompany" to isMonoCompany,
        )
        if (destinationData == null) {
            destinationFlow.value = Pair(actionId, defaultBundle)
            return@launch
        }
        val args = destinationData.second
        when (destinationData.first) {
            PageType.CITY.value -> {
                // Here the city id is read under the key equal to the page type value itself, not
                // under "cityId", and it is passed on under that same key.
                val cityId = args?.getString(destinationData.first)
                if (cityId != null) {
                    val bundle = bundleOf(
                        "is_monocompany" to isMonoCompany,
                        destinationData.first to cityId
                    )
                    localStorageService.setCurrentCityId(cityId)
                    destinationFlow.value = Pair(actionId, bundle)
                } else {
                    destinationFlow.value = Pair(actionId, defaultBundle)
                }
            }
            PageType.COMPANY.value -> {
                val cityId = args?.getString("cityId")
                val companyId = args?.getString("companyId")
                if (cityId != null && companyId != null) {
                    val bundle = bundleOf(
                        "is_monocompany" to isMonoCompany,
                        "cityId" to cityId,
                        "companyId" to companyId,
                    )
                    localStorageService.setCurrentCityId(cityId)
                    destinationFlow.value = Pair(actionId, bundle)
                }
            }
            PageType.COMPANY_CATEGORY.value -> {
                val cityId = args?.getString("cityId")
                val companyId = args?.getString("companyId")
                val companyCategoryId = args?.getString("companyCategoryId")
                if (cityId != null && companyId != null && companyCategoryId != null) {
                    val bundle = bundleOf(
                        "is_monocompany" to isMonoCompany,
                        "cityId" to cityId,
                        "companyId" to companyId,
                        "companyCategoryId" to companyCategoryId,
                    )
                    localStorageService.setCurrentCityId(cityId)
                    destinationFlow.value = Pair(actionId, bundle)
                }
            }
            PageType.COMPANY_PROMOTION.value -> {
                val cityId = args?.getString("cityId")
                val companyId = args?.getString("companyId")
                val promotionId = args?.getString("promotionId")
                if (cityId != null && companyId != null && promotionId != null) {
                    val bundle = bundleOf(
                        "is_monocompany" to isMonoCompany,
                        "cityId" to cityId,
                        "companyId" to companyId,
                        "promotionId" to promotionId
                    )
                    localStorageService.setCurrentCityId(cityId)
                    destinationFlow.value = Pair(actionId, bundle)
                }
            }
            PageType.COMPANY_ITEM.value -> {
                val cityId = args?.getString("cityId")
                val companyId = args?.getString("companyId")
                val itemId = args?.getString("itemId")
                if (cityId != null && companyId != null && itemId != null) {
                    val bundle = bundleOf(
                        "is_monocompany" to isMonoCompany,
                        "cityId" to cityId,
                        "companyId" to companyId,
                        "itemId" to itemId
                    )
                    localStorageService.setCurrentCityId(cityId)
                    destinationFlow.value = Pair(actionId, bundle)
                }
            }
            PageType.CITY_CATEGORY.value -> {
                val cityId = args?.getString("cityId")
                val categoryId = args?.getString("categoryId")
                if (cityId != null && categoryId != null) {
                    val bundle = bundleOf(
                        "is_monocompany" to isMonoCompany,
                        "cityId" to cityId,
                        "categoryId" to categoryId,
                    )
                    localStorageService.setCurrentCityId(cityId)
                    destinationFlow.value = Pair(actionId, bundle)
                }
            }
            PageType.COMPANY_INFO.value -> {
                val cityId = args?.getString("cityId")
                val companyId = args?.getString("companyId")
                if (cityId != null && companyId != null) {
                    val bundle = bundleOf(
                        "is_monocompany" to isMonoCompany,
                        "cityId" to cityId,
                        "companyId" to companyId,
                        "openInfo" to true
                    )
                    localStorageService.setCurrentCityId(cityId)
                    destinationFlow.value = Pair(actionId, bundle)
                }
            }
            PageType.COMPANY_REVIEWS.value -> {
                val cityId = args?.getString("cityId")
                val companyId = args?.getString("companyId")
                if (cityId != null && companyId != null) {
                    val bundle = bundleOf(
                        "is_monocompany" to isMonoCompany,
                        "cityId" to cityId,
                        "companyId" to companyId,
                        "openReviews" to true
                    )
                    localStorageService.setCurrentCityId(cityId)
                    destinationFlow.value = Pair(actionId, bundle)
                }
            }
            PageType.DELIVERY_TIME.value -> {
                val cityId = args?.getString("cityId")
                val companyId = args?.getString("companyId")
                if (cityId != null && companyId != null) {
                    val bundle = bundleOf(
                        "is_monocompany" to isMonoCompany,
                        "cityId" to cityId,
                        "companyId" to companyId,
                        "openDeliveryTimeInfo" to true
                    )
                    localStorageService.setCurrentCityId(cityId)
                    destinationFlow.value = Pair(actionId, bundle)
                }
            }
            PageType.DELIVERY_PRICE.value -> {
                val cityId = args?.getString("cityId")
                val companyId = args?.getString("companyId")
                if (cityId != null && companyId != null) {
                    val bundle = bundleOf(
                        "is_monocompany" to isMonoCompany,
                        "cityId" to cityId,
                        "companyId" to companyId,
                        "openDeliveryPriceInfo" to true
                    )
                    localStorageService.setCurrentCityId(cityId)
                    destinationFlow.value = Pair(actionId, bundle)
                }
            }
            else -> {
                destinationFlow.value = Pair(actionId, defaultBundle)
            }
        }
    }

    /**
     * Publishes the URL for the screen to open; the same value set twice is not emitted again by
     * the StateFlow.
     */
    fun handleLink(passedUrl: String) = launch {
        externalUrl.value = passedUrl
    }

    /**
     * A promotion with a link but no company to open: its link is opened.
     */
    fun onLinkClicked(promotion: PromotionModel) {
        // A null or empty link does nothing.
        promotion.linkDataUrl?.takeIf { it.isNotEmpty() }?.let { handleLink(it) }
    }

    /**
     * Each text typed in the search field; the companies shown are filtered by it.
     */
    fun onSearchTextFlow(text: String) {
        searchText.value = text
    }

    /**
     * The city info load runs first, then the address and company reload.
     */
    internal fun getCityInfo(city: City) = launch {
        loadCityInfo(city)
        getUserAddress()
    }

    fun showCityMessage(message: NoticeMessage?) = launch {
        shouldShowNoticeMessage.value = Pair(true, message)
    }

    /**
     * Login can change isUserLoggedIn and the stored favorites, so both are read again and the
     * companies are refreshed.
     */
    fun reloadAfterLogin() {
        refreshFavoriteItems()
        refreshFavoritesSupportedStatus()
        updateCompanies()
    }

    private fun loadCategoriesDisplayType() = launch {
        categoriesDisplayType = localStorageService.getCategoryViewType()
    }

    /**
     * Parses the favorites JSON from local storage. If a NullPointerException is thrown, it falls
     * back to empty favorite lists.
     */
    fun refreshFavoriteItems() = launch {
        try {
            val result = Gson().fromJson(
                localStorageService.getUserFavorites(),
                UserFavorites::class.java
            )
            userFavorites = result
        } catch (e: NullPointerException) {
            userFavorites = UserFavorites(emptyList(), emptyList())
        }
    }

    /**
     * Company favorites count as supported only when the feature is supported, company favorites
     * are enabled and the user is logged in; any false gives false.
     */
    fun refreshFavoritesSupportedStatus() = launch {
        isCompanyFavoritesSupported = localStorageService.getIsFavoritesSupported() &&
                localStorageService.getIsCompaniesFavoritesEnabled() &&
                localStorageService.isUserLoggedIn()
    }

    /**
     * Linear search of the stored company ids. It is read per row, so favorites must be refreshed
     * before rows are built to show current marks.
     */
    fun isCompanyFavorite(companyId: String) = userFavorites.companies.contains(companyId)

    /**
     * Saves the current city, then reads the saved address. The city is read again after the save,
     * so the delivery types come from the saved state. join() waits for the filters and
     * queryFilter.deliveryFilter to be set before updateCompanies queries with them.
     */
    fun getUserAddress() = launch {
        val city = addressRepository.currentCity().first()
        addressRepository.saveCityToDatabase(city.id)
        address.value = addressRepository.savedUserAddress()

        val reloadedCity = addressRepository.currentCity().first()
        updateDeliveryFilters(LanguageHelper.setResources(context), reloadedCity.deliveryTypes).join()
        updateCompanies()
    }

    fun onDeliveryFilterClicked(id: Int) {
        // Ignored unless rows are already shown, since the filter models are taken from the
        // displayed rows.
        val list = (viewState.value as? ViewState.Data<List<ViewModel>>)?.data ?: return
        // Picking a delivery filter drops any category selection from the query.
        queryFilter.categoryId = null

        list
            .filterIsInstance<FiltersCompositeModel>()
            .flatMap { it.items }
            .filterIsInstance<DeliveryFilterModel>()
            .onEach {
                // Exactly the model whose id matches becomes selected. If no id matches, none is
                // selected and queryFilter keeps its earlier filter.
                it.isSelected = it.id == id
                if (it.isSelected) queryFilter.deliveryFilter = it
            }

        updateCompanies()

        logOnDeliveryFilterClicked(id)
        setSelectedDeliveryType(id)
        // Publishes the same rows with the changed selection marks.
        viewState.value = ViewState.Data(list)
    }

    private fun setSelectedDeliveryType(deliveryType: Int) = launch {
        localStorageService.setSelectedDeliveryType(deliveryType)
    }

    /**
     * Ids -1 to 3 map to the "all", house, door, pickup and pre-order events; any other id logs
     * nothing.
     */
    private fun logOnDeliveryFilterClicked(id: Int) {
        when (id) {
            -1 -> analyticManager.logEvent(AnalyticEvent.OnAllDeliveryTypesFilterClick)
            0 -> {
                analyticManager.logEvent(AnalyticEvent.OnDeliveryToHouseFilterClick)
            }
            1 -> {
                analyticManager.logEvent(AnalyticEvent.OnDeliveryToDoorFilterClick)
            }
            2 -> {
                analyticManager.logEvent(AnalyticEvent.OnPickupFilterClick)
            }
            3 -> {
                analyticManager.logEvent(AnalyticEvent.OnPreOrderFilterClick)
            }
        }
    }

    /**
     * Position of the current delivery filter within the filters row, or -1 when no rows are
     * shown, no filter is chosen or the filter is not in the row. Data lists built by getCompanies
     * always include a filters row for first() to find. Callers use it before the filters are
     * replaced, so it refers to the previous list.
     */
    val selectedFilterIndex: Int get() {
        val list = (viewState.value as? ViewState.Data<List<ViewModel>>)?.data ?: return -1
        val filter = list
            .filterIsInstance<FiltersCompositeModel>()
            .first()

        val selectedFilter = queryFilter.deliveryFilter ?: return -1
        return filter.items.indexOf(selectedFilter)
    }

    /**
     * The interactor refresh runs first. If it throws, the error is shown and the rows are not
     * rebuilt.
     */
    fun updateCompanies() = launch {
        try {
            if (showLoading) viewState.value = ViewState.Loading
            showLoading = false
            companiesInteractor.updateCompanies(queryFilter)
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
            return@launch
        }
        try {
            getCompaniesByFilters()
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    /**
     * Takes the interactor's companies for queryFilter and rebuilds the rows without a refresh
     * from the interactor.
     */
    fun getCompaniesByFilters() = launch {
        val companyShortList = companiesInteractor.getCompanies(queryFilter)
        getCompanies(companyShortList)
    }

    private fun getCompanies(companyShortList: List<CompanyShort>) {
        val promotions = PromotionsCompositeModel(promos)
        val filters = FiltersCompositeModel(filters)
        companies.clear()
        // Each company row carries its schedule text, built with the stored date format and
        // timezone, and its favorite mark.
        companies.addAll(companyShortList.map {
            CompanyShortModel(
                it,
                scheduleHelper.getScheduleText(it, context, dateFormatType, timezone),
                isCompanyFavorite(it.id)
            )
        })

        // Case-insensitive substring match on the name. For example, "piz" keeps "Pizza House".
        // Null text keeps all companies, and so does an empty string, since every name contains
        // it.
        searchText.value?.let { text ->
            companies = companies
                .filter {
                    it.name.contains(text, true)
                }.toMutableList()
        }

        val result = mutableListOf<ViewModel>()
        // The promotions row is left out when there are no promos, but the filters row is always
        // present, even when it holds no filters.
        if (promos.isNotEmpty()) result.add(promotions)
        if (cityNotice.noticeMessage.message.isNullOrEmpty().not()) result.add(cityNotice)
        result.add(filters)
        result.addAll(companies)
        viewState.value = ViewState.Data(result)
    }

    /**
     * On a failed call it returns quietly: the filters keep their old value and onComplete is not
     * called. An exception thrown by onComplete is also swallowed.
     */
    fun getCategoriesFilters(onComplete: (() -> Unit)? = null) = launch {
        val result = try {
            companiesInteractor.getCategoriesFilter()
        } catch (e: Exception) {
            return@launch
        }
        try {
            categoriesFilters = result
            onComplete?.invoke()
        } catch (e: Exception) {
        }
    }

    /**
     * Replaces the filter rows with the city's types, plus "all", and makes queryFilter use the
     * selected one, or null if none is marked.
     */
    internal fun updateDeliveryFilters(res: Resources, deliveryTypes: List<DeliveryType>) = launch {
        val list = addDeliveryTypes(res, deliveryTypes)
        filters.clear()
        filters.addAll(list.map { DeliveryFilterModel(it) })
        queryFilter.deliveryFilter = filters.firstOrNull { it.isSelected }
    }

    /**
     * Builds the filter list with "all" (id -1) at the front and marks one entry selected. Because
     * "all" is always there, the list is never empty, so the first() calls below always find an
     * item. Every branch marks an item, so the final first { it.isSelected } finds one.
     */
    private suspend fun addDeliveryTypes(
        res: Resources,
        types: List<DeliveryType>
    ): List<DeliveryType> {
        val isDeliveryByAddressAvailable = checkIfDeliveryByAddressAvailable()
        val list = types.toMutableList()
        list.add(0, DeliveryType(-1, res.getString(R.string.filter_delivery_all), false))
        // A previous choice is kept by position, not by id. For example, previous index 2 in the
        // list [-1, 0, 2] selects id 2. If the new list has only 2 items, "all" is selected
        // instead.
        if (selectedFilterIndex != -1) {
            if (list.size > selectedFilterIndex) {
                list[selectedFilterIndex].isSelected = true
            } else {
                (list).first().isSelected = true
            }
        } else {
            // Type 0 is delivery to house, type 1 is delivery to door
            val isZoningActive = localStorageService.getIsCompaniesZoningActive()
            if (isZoningActive) {
                if (isDeliveryByAddressAvailable) {
                    list.find { it.id == 0 }?.let { it.isSelected = true }
                        ?: run { (list).first().isSelected = true }
                } else {
                    (list).first().isSelected = true
                }
            } else {
                // Outside the city polygon, house (0) and door (1) delivery are removed. For
                // example, types [0, 1, 2] become [-1, 2]. Because the address check then fails,
                // "all" is selected.
                if (address.value?.inCityPolygon == false) {
                    list.find { it.id == 0 }?.let {
                        list.remove(
                            it
                        )
                    }
                    list.find { it.id == 1 }?.let {
                        list.remove(
                            it
                        )
                    }
                }
                // With a usable address, house delivery is preferred when present; otherwise "all"
                // is selected.
                if (isDeliveryByAddressAvailable) {
                    list.find { it.id == 0 }?.let { it.isSelected = true }
                        ?: run { (list).first().isSelected = true }
                } else {
                    (list).first().isSelected = true
                }
            }
        }
        // The chosen delivery type id is saved to local storage.
        list.first { it.isSelected }.id.let {
            setSelectedDeliveryType(it)
        }
        return list
    }

    /**
     * True only when the address has a position and lies inside the city polygon; a null address
     * gives false.
     */
    private fun checkIfDeliveryByAddressAvailable(): Boolean =
        address.value?.position != null && address.value?.inCityPolygon == true

}
