/*
 * Backs an item detail sheet. It loads one item and its company, then turns the item's modifier
 * groups into a flat list of rows (dividers, titles, modifier rows, card placeholders and "more"
 * footers) that the UI observes through StateFlows. A separate mutable list, selectedModifiers,
 * holds the chosen Modifier objects and is kept in step on every tap. getItem must finish before
 * anything else is called, because item and currentItem are lateinit and every click handler,
 * price getter and list builder reads them. Click handlers change the row models in place, update
 * the selection, pulse refresh signals (a value set and then at once reset) and re-emit viewState
 * with the same FullItemModel.
 */
package live.dots.ui.companies.bottominfo.item

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.city.City
import live.dots.model.favorites.UserFavorites
import live.dots.model.item.Item
import live.dots.model.item.modifiers.Modifier
import live.dots.repository.AddressRepository
import live.dots.repository.CompaniesRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.models.item.FullItemModel
import live.dots.ui.models.item.ItemPromotionModel
import live.dots.ui.models.item.ModifierModel
import live.dots.ui.models.item.ModifiersGroupCardsModel
import live.dots.ui.models.item.ModifiersGroupsDividerModel
import live.dots.ui.models.item.ModifiersGroupsFooterModel
import live.dots.ui.models.item.ModifiersGroupsTitleModel
import live.dots.ui.models.item.MonoModifierModel
import live.dots.ui.models.item.MultiModifierModel
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.LanguageHelper
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper

/**
 * Hilt supplies the dependencies. The Application context is used only to build localized
 * resources for the promotion expiry texts.
 */
@HiltViewModel
class ItemBottomViewModel @Inject constructor(
    private val itemsInteractor: ItemsInteractor,
    internal val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
    private val companiesRepository: CompaniesRepository,
    private val currencyHelper: CurrencyHelper,
    private val analyticManager: AnalyticManager,
    private val promotionScheduleHelper: PromotionScheduleHelper,
    private val context: Application
) : CoroutineViewModel() {

    /**
     * Holds the raw item from the interactor. It is read by getSelectedPromoModifiersPrice, and
     * reading it before getItem has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var item: Item
    /**
     * UI model built from item. Its modifiersGroups are changed in place by the group-toggle and
     * "more" handlers, and every list rebuild reads those changed values.
     */
    private lateinit var currentItem: FullItemModel
    /**
     * Holds the chosen modifiers. It stays null until getItem sets it, and while it is null every
     * add or remove through ?. does nothing and both price getters return null.
     */
    var selectedModifiers: MutableList<Modifier>? = null

    /**
     * Set by a coroutine in refreshItemFavoriteSupportedStatus, so it reads false until that
     * coroutine finishes.
     */
    var isItemFavoritesSupported = false
    val viewState: MutableStateFlow<ViewState<FullItemModel>> =
        MutableStateFlow<ViewState<FullItemModel>>(ViewState.Idle)
    /**
     * Flat row list rendered by the UI. It stays null until getItem completes, and a rebuild with
     * a null selection also sets it back to null.
     */
    val modifiersGroups: MutableStateFlow<List<ModifierModel>?> = MutableStateFlow(null)
    /**
     * Replaced on every getItem call with the pair returned by CurrencyHelper.getCurrencyPair.
     */
    var currency: MutableStateFlow<Pair<String, String?>> = MutableStateFlow("" to "")
    /**
     * Set from local storage in getItem, or to an empty string when none is stored. It is passed
     * to the promotion expiry formatting.
     */
    val timezone: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Id of the last multi modifier whose count was set above zero in onMultiModifierCountClick.
     * Nothing in this class clears it.
     */
    var updatedModifierId = ""
    /**
     * Neither cityUrl nor domain is assigned in this class. itemSharePath returns an empty string
     * unless both are non-empty.
     */
    internal var cityUrl = ""
    internal var domain = ""
    private var companyUrl = ""
    private var itemUrl = ""

    /**
     * Passed unchanged to the promotion expiry text formatting.
     */
    var dateFormatType = "international"

    /**
     * Passed to the promo price calculation. It starts at -1 and is not changed in this class.
     */
    var selectedDeliveryType = -1

    var foodTypes = MutableStateFlow<List<String>?>(null)
    /**
     * One-shot refresh signal: a row index is written and then at once reset to -1, so the same
     * index can be sent again.
     */
    var indexOfRefreshItem = MutableStateFlow(-1)
    /**
     * Range signal: the first value is the index of a group's second matching row, the second is
     * the group's matching row count minus one. It is reset to null right after each write.
     */
    val rangeOfRefreshItems = MutableStateFlow<Pair<Int, Int>?>(null)
    /**
     * Preview limits saved at load time. Collapsing a group puts back the limit that
     * onMoreModifiersGroupClick may have raised.
     */
    private var initialModifierGroupLimits: MutableList<InitialModifierGroupPreviewLimit> =
        mutableListOf()

    /**
     * Read from local storage in getItem and starts empty. itemFavoriteDidTap replaces its items
     * list.
     */
    var userFavorites: UserFavorites = UserFavorites(listOf(), listOf())

    /**
     * Subscribes to city changes for the life of viewModelScope and starts the settings refresh
     * concurrently. The favourites check below starts without waiting for either.
     */
    init {
        launch {
            with(addressRepository) {
                currentCity()
                    .onEach {
                        handleCityChanged(it)
                    }
                    .launchIn(viewModelScope)
                launch { refreshCityData() }
            }
            refreshItemFavoriteSupportedStatus()
        }
    }

    /**
     * Builds a collector with this view model and invokes it with each emitted city.
     */
    private suspend fun handleCityChanged(city: City) = ItemBottomViewModelCityCollector(this)(city)

    /**
     * Builds a loader with this view model and invokes it with the view model as its argument.
     */
    private suspend fun refreshCityData() = ItemBottomViewModelSettingsLoader(this)(this)

    /**
     * Returns the helper's price for the current selection, or null when no selection list exists
     * yet.
     */
    fun getSelectedModifiersPrice(): Double? {
        return selectedModifiers?.let {
            return@let promotionScheduleHelper.getModifiersPrice(it)
        }
    }

    /**
     * Asks the helper for a promo price with an empty first list, the current selection, the
     * loaded item, true and the chosen delivery type. It needs getItem to have assigned item.
     */
    fun getSelectedPromoModifiersPrice(): Double? {
        return selectedModifiers?.let {
            return@let promotionScheduleHelper.getItemModifiersPromoPrice(
                listOf(),
                it,
                item,
                true,
                selectedDeliveryType
            )
        }
    }

    /**
     * Three gates in order: the general favourites flag, the item-favourites flag, then whether
     * the user is logged in. The first false stops the check and leaves the field false.
     */
    private fun refreshItemFavoriteSupportedStatus() = launch {
        if (localStorageService.getIsFavoritesSupported().not()) {
            isItemFavoritesSupported = false
            return@launch
        }

        if (localStorageService.getIsItemsFavoritesEnabled().not()) {
            isItemFavoritesSupported = false
            return@launch
        }

        isItemFavoritesSupported = localStorageService.isUserLoggedIn()
    }

    /**
     * True only when the id appears in the items list of userFavorites as it was last loaded or
     * toggled.
     */
    fun isItemFavorite(itemId: String): Boolean {
        return userFavorites.items.contains(itemId)
    }

    /**
     * Loads everything the sheet needs. A non-null selectedModifiers argument makes the rows and
     * the selection reflect that selection instead of the server's preselected modifiers.
     */
    fun getItem(
        companyId: String,
        itemId: String,
        isRecommendedItem: Boolean,
        selectedModifiers: List<Modifier>? = null
    ) = launch {
        // Any exception in this sequence ends as ViewState.Error. Fields already assigned before
        // the failure, such as currency or timezone, keep their new values.
        try {
            currency.value = currencyHelper.getCurrencyPair()
            timezone.value = localStorageService.getTimezone() ?: ""

            // The NullPointerException branch falls back to empty favourite lists. Any other parse
            // failure reaches the outer catch and turns the whole load into an error.
            userFavorites = try {
                Gson().fromJson(
                    localStorageService.getUserFavorites(),
                    UserFavorites::class.java
                )
            } catch (e: NullPointerException) {
                UserFavorites(listOf(), listOf())
            }

            // Runs again on each load as its own coroutine, so it may finish after this load does.
            refreshItemFavoriteSupportedStatus()

            item = itemsInteractor.getItem(itemId = itemId)
            val company = companiesRepository.getCompanyById(id = companyId)
            companyUrl = company.url

            // Localized resources, used only to build the promotion expiry texts below.
            val resources = LanguageHelper.setResources(context)
            // When the item has no promotions, the promotion list passed to FullItemModel is null.
            currentItem = FullItemModel(item, item.promotions?.map {
                // The first value of the pair becomes the promotion text and the second its
                // colour.
                val pair = promotionScheduleHelper.getPromotionExpirationTimeTextAndColor(
                    resources,
                    timezone.value,
                    it,
                    dateFormatType
                )
                ItemPromotionModel(
                    it,
                    pair.first, pair.second
                )
            })
            // Taken before any click can change displayPreviewLimit, so these are the limits as
            // loaded. With no groups the list is empty.
            initialModifierGroupLimits = currentItem.modifiersGroups?.map {
                InitialModifierGroupPreviewLimit(it.id, it.displayPreviewLimit)
            }?.toMutableList() ?: mutableListOf()
            val urlFromName = item.url
            itemUrl = urlFromName
            foodTypes.value = item.foodTypes
            analyticManager.logViewItemScreen(item)

            // Builds models from each modifier's own isSelected flag and keeps only the checked
            // ones, which gives the server's default selection.
            val selectedItemsModifiersList =
                getInitialSelectedModifiersList()?.filter { it.isChecked }
            // With a caller selection the rows follow it. Otherwise the selection-aware overload
            // returns null and the plain overload uses isSelected.
            modifiersGroups.value = setupModifiersList(selectedModifiers) ?: setupModifiersList()
            // Copying into a new mutable list lets the click handlers edit the selection without
            // changing the caller's list.
            if (selectedModifiers != null) {
                this@ItemBottomViewModel.selectedModifiers = selectedModifiers.toMutableList()
            } else {
                // Without a caller selection, the checked default models are turned back into
                // Modifier objects.
                this@ItemBottomViewModel.selectedModifiers =
                    selectedItemsModifiersList?.map {
                        Modifier(
                            it.id,
                            it.title,
                            it.image,
                            it.price,
                            it.modifiersGroupId,
                            it.type,
                            it.count,
                            it.isChecked
                        )
                    }?.toMutableList()
            }

            // Emitted last, so observers see Data only after the rows and the selection are ready.
            viewState.value = ViewState.Data(currentItem)
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }

    }

    /**
     * Returns an empty string if any of the four segments is missing, never a partial path.
     */
    fun itemSharePath(): String {
        if (domain.isEmpty()) return ""
        if (cityUrl.isEmpty()) return ""
        if (companyUrl.isEmpty()) return ""
        if (itemUrl.isEmpty()) return ""
        return "https://$domain/$cityUrl/$companyUrl/$itemUrl"
    }

    /**
     * Flat list of every group's modifiers, without dividers or titles. A group of type 0 gives
     * mono models indexed within that group, and any other type gives multi models.
     */
    private fun getInitialSelectedModifiersList(): List<ModifierModel> =
        mutableListOf<ModifierModel>().apply {
            currentItem.modifiersGroups?.forEach { group ->
                addAll(
                    if (group.type == 0) group.modifiers.mapIndexed { index, modifier ->
                        MonoModifierModel(index, modifier, modifier.isSelected)
                    }
                    else group.modifiers.map { modifier ->
                        MultiModifierModel(modifier, isChecked = modifier.isSelected)
                    }
                )
            }
        }

    /**
     * Rows for each group in order: a divider before every group but the first, then a title. Only
     * a group with displayType 10 adds more: a cards row, its preview rows plus a footer, or all
     * its rows.
     */
    private fun setupModifiersList(): MutableList<ModifierModel> {
        val result = mutableListOf<ModifierModel>()
        currentItem.modifiersGroups?.forEachIndexed { index, group ->
            if (index > 0 && index < (currentItem.modifiersGroups?.size ?: 0)) result.add(
                ModifiersGroupsDividerModel()
            )
            result.add(
                ModifiersGroupsTitleModel(
                    group.id,
                    group.name, group.displayType, group.modifiersLimit
                )
            )

            // Multi models take the modifier's own count here, while mono models take the position
            // within their group.
            val list =
                if (group.type == 0) group.modifiers?.mapIndexed { index, modifier ->
                    MonoModifierModel(index, modifier, modifier.isSelected)
                }
                else group.modifiers?.map { modifier ->
                    MultiModifierModel(
                        modifier,
                        modifier.count,
                        modifier.isSelected
                    )
                }

            // Expanded groups show either a cards row or the first preview items plus a "more" footer
            if (group.displayType == 10) {
                // A group with layout 30 is a single placeholder row keyed by the group id. Its
                // modifiers are built on demand by getModifiersCardsModels.
                if (group.modifiersLayout == 30) result.add(
                    ModifiersGroupCardsModel(
                        group.id
                    )
                )
                else group.displayPreviewLimit?.let { previewCount ->
                    for (i in 0 until previewCount) {
                        // getOrNull caps the rows at what exists: a limit of 3 with 2 modifiers
                        // adds 2 rows.
                        list?.getOrNull(i)?.let { result.add(it) }
                    }
                    // This overload always adds the footer after the preview. The selection-aware
                    // overload adds it only when the limit is below the modifier count.
                    result.add(ModifiersGroupsFooterModel(group.id))
                } ?: run { list?.let { result.addAll(it) } }
            }
        }
        return result
    }

    /**
     * Same row layout as the plain overload, but checked state comes from the given selection.
     * Returns null when that selection is null, which lets getItem fall back to the plain
     * overload.
     */
    private fun setupModifiersList(selectedModifiers: List<Modifier>?): MutableList<ModifierModel>? {
        selectedModifiers?.let {
            val result = mutableListOf<ModifierModel>()
            currentItem.modifiersGroups?.forEachIndexed { index, group ->
                if (index > 0 && index < (currentItem.modifiersGroups?.size
                        ?: 0)
                ) result.add(
                    ModifiersGroupsDividerModel()
                )
                result.add(
                    ModifiersGroupsTitleModel(
                        group.id,
                        group.name,
                        group.displayType,
                        group.modifiersLimit
                    )
                )

                // A mono row is checked when the selection holds a modifier with the same id in
                // the same group.
                val list =
                    if (group.type == 0) group.modifiers?.mapIndexed { index, modifier ->
                        MonoModifierModel(
                            index,
                            modifier,
                            selectedModifiers.filter { it.modifiersGroupId == group.id }
                                .map { it.id }.contains(modifier.id)
                        )
                    } else group.modifiers?.map { modifier ->
                        if (selectedModifiers.filter { it.modifiersGroupId == group.id }
                                .map { it.id }.contains(modifier.id)) {
                            // A selected multi row is built from the selected Modifier rather than
                            // the group's copy, so a count the user changed survives rebuilds.
                            val selectedMod = selectedModifiers.first {
                                it.id == modifier.id && it.modifiersGroupId == group.id
                            }
                            MultiModifierModel(selectedMod, isChecked = true)
                        } else MultiModifierModel(modifier)
                    }

                if (group.displayType == 10) {
                    if (group.modifiersLayout == 30) {
                        result.add(
                            ModifiersGroupCardsModel(
                                group.id
                            )
                        )
                    } else {
                        group.displayPreviewLimit?.let { previewCount ->
                            for (i in 0 until previewCount) {
                                list?.getOrNull(i)?.let { result.add(it) }
                            }
                            // With a limit of 3 and 5 modifiers this adds 3 rows and a footer.
                            // Once onMoreModifiersGroupClick raises the limit to 5, the footer
                            // goes away.
                            if (previewCount < group.modifiers.size) result.add(
                                ModifiersGroupsFooterModel(group.id)
                            )
                        } ?: run { list?.let { result.addAll(it) } }
                    }
                }
            }
            return result
        } ?: return null
    }

    /**
     * Builds fresh models for one group on every call, so changes to the returned objects never
     * reach modifiersGroups. Unselected multi models get count 0. Returns null when there is no
     * selection.
     */
    fun getModifiersCardsModels(modifierGroupId: String): List<ModifierModel>? {
        selectedModifiers?.let { selected ->
            val result = mutableListOf<ModifierModel>()
            currentItem.modifiersGroups?.filter {
                it.id == modifierGroupId
            }?.forEach { group ->
                result.addAll(
                    if (group.type == 0) group.modifiers
                        .mapIndexed { index, modifier ->
                            MonoModifierModel(
                                index, modifier,
                                selected.filter {
                                    it.modifiersGroupId == group.id
                                }.map { it.id }
                                    .contains(modifier.id)
                            )
                        }
                    else group.modifiers.map { modifier ->
                        if (selected.filter {
                                it.modifiersGroupId == group.id
                            }.map { it.id }
                                .contains(modifier.id)) {
                            val selectedMod = selected.first {
                                it.id == modifier.id && it.modifiersGroupId == group.id
                            }
                            MultiModifierModel(selectedMod, isChecked = true)
                        } else MultiModifierModel(modifier, 0)
                    }
                )
            }
            return result
        } ?: return null
    }

    /**
     * Radio behaviour: each mono row of the group is checked only if its id matches. Every row's
     * entry is removed from the selection and only the checked one is added back, so the group
     * holds at most one mono choice.
     */
    fun onMonoModifierClick(modifierId: String, modifierGroupId: String) {
        modifiersGroups.value?.forEach {
            if (it is MonoModifierModel && it.modifiersGroupId == modifierGroupId) {
                it.isChecked = it.id == modifierId
                selectedModifiers?.indexOfFirst { mod ->
                    mod.id == it.id && mod.modifiersGroupId == modifierGroupId
                }?.let { index ->
                    if (index != -1) {
                        selectedModifiers?.removeAt(index)
                    }
                }
                if (it.isChecked == true) {
                    selectedModifiers?.add(
                        Modifier(
                            it.id,
                            it.title,
                            it.image,
                            it.price,
                            it.modifiersGroupId,
                            it.type,
                            it.count,
                            it.isChecked
                        )
                    )
                }
            }

        }
        // Notify the list about the range of the changed group's items
        modifiersGroups.value?.let { list ->
            val temp = list.filter { it.modifiersGroupId == modifierGroupId }
            // Finds where the group's rows start by looking up the second matching row in the full
            // list.
            val indexOfStart = list.indexOf(temp[1])
            rangeOfRefreshItems.value = indexOfStart to temp.size - 1
            rangeOfRefreshItems.value = null
        }

        viewState.value = ViewState.Data(currentItem)
    }

    /**
     * Works on fresh card models, so only selectedModifiers changes. completion runs before
     * viewState is re-emitted.
     */
    fun onMonoModifierCardClick(
        modifierId: String,
        modifierGroupId: String,
        completion: () -> Unit
    ) {
        getModifiersCardsModels(modifierGroupId = modifierGroupId)?.forEach {
            if (it is MonoModifierModel && it.modifiersGroupId == modifierGroupId) {
                it.isChecked = it.id == modifierId
                selectedModifiers?.indexOfFirst { mod ->
                    mod.id == it.id && mod.modifiersGroupId == modifierGroupId
                }?.let { index ->
                    if (index != -1) {
                        selectedModifiers?.removeAt(index)
                    }
                }
                if (it.isChecked == true) {
                    selectedModifiers?.add(
                        Modifier(
                            it.id,
                            it.title,
                            it.image,
                            it.price,
                            it.modifiersGroupId,
                            it.type,
                            it.count,
                            it.isChecked
                        )
                    )
                }
            }
        }
        completion.invoke()
        viewState.value = ViewState.Data(currentItem)
    }

    /**
     * Unchecking is always allowed, but checking is ignored once the group's limit is reached.
     * Example: limit 2 with two selected rows at count 1 sums to 2, so a third check is rejected
     * and nothing changes.
     */
    fun onMultiModifierClick(modifierId: String, modifierGroupId: String) {
        var selectedModel: ModifierModel? = null
        val list = modifiersGroups.value
        list?.find {
            it.id == modifierId && it.modifiersGroupId == modifierGroupId
        }?.let {
            selectedModel = if (!isModifiersLimitReached(modifierGroupId) || it.isChecked) {
                it.isChecked = !it.isChecked
                // A newly checked row with count 0 starts at 1, and an unchecked row is reset to
                // 1.
                if (it.count == 0 || !it.isChecked) it.count = 1
                it
            } else {
                null
            }
            selectedModel?.let { model ->
                indexOfRefreshItem.value = list.indexOf(model)
                indexOfRefreshItem.value = -1
            }
        }
        selectedModel?.let {
            if (it.isChecked == true) {
                // Any existing entry is removed before the new one is added, so its count and
                // checked state are replaced without a duplicate.
                selectedModifiers?.indexOfFirst { mod ->
                    mod.id == it.id && mod.modifiersGroupId == modifierGroupId
                }?.let { index ->
                    if (index != -1) {
                        selectedModifiers?.removeAt(index)
                    }
                }
                selectedModifiers?.add(
                    Modifier(
                        it.id,
                        it.title,
                        it.image,
                        it.price,
                        it.modifiersGroupId,
                        it.type,
                        it.count,
                        it.isChecked
                    )
                )
            } else {
                selectedModifiers?.indexOfFirst { mod ->
                    mod.id == it.id && mod.modifiersGroupId == modifierGroupId
                }?.let { index ->
                    if (index != -1) {
                        selectedModifiers?.removeAt(index)
                    }
                }
            }
        }

        modifiersGroups.value?.let { list ->
            val temp = list.filter { it.modifiersGroupId == modifierGroupId }
            val indexOfStart = list.indexOf(temp[1])
            rangeOfRefreshItems.value = indexOfStart to temp.size - 1
            rangeOfRefreshItems.value = null
        }

        viewState.value = ViewState.Data(currentItem)
    }

    /**
     * Card variant of the multi toggle on a fresh card model, under the same limit rule. Checking
     * appends a Modifier, unchecking removes the first matching entry, and completion runs only
     * when a toggle happens.
     */
    fun onMultiModifierCardClick(
        modifierId: String,
        modifierGroupId: String,
        completion: () -> Unit
    ) {
        val list = getModifiersCardsModels(modifierGroupId = modifierGroupId)?.find {
            it.id == modifierId
        }
        val selectedModel =
            if (list != null && (!isModifiersLimitReached(modifierGroupId) || list.isChecked == true)) {
                list.isChecked = !list.isChecked
                // Card models start unselected rows at count 0, so a first check sets the count to
                // 1.
                if (list.count == 0) list.count = 1
                list
            } else {
                null
            }


        selectedModel?.let {
            if (it.isChecked == true) {
                selectedModifiers?.add(
                    Modifier(
                        it.id,
                        it.title,
                        it.image,
                        it.price,
                        it.modifiersGroupId,
                        it.type,
                        it.count,
                        it.isChecked
                    )
                )
            } else {
                selectedModifiers?.indexOfFirst { mod ->
                    mod.id == it.id && mod.modifiersGroupId == modifierGroupId
                }?.let { index ->
                    selectedModifiers?.removeAt(index)
                }
            }
            completion.invoke()
        }
        viewState.value = ViewState.Data(currentItem)
    }

    /**
     * Switches the group's displayType between 10 and 0. On switching to 0 it puts back the
     * preview limit saved at load, then rebuilds the rows.
     */
    fun onModifierGroupClick(groupId: String) {
        currentItem.modifiersGroups?.first {
            it.id == groupId
        }.also {
            it?.displayType = if (it.displayType == 10) 0 else 10
            if (it?.displayType == 0) {
                val initialLimit = initialModifierGroupLimits.first {
                    it.groupId == groupId
                }
                it.displayPreviewLimit = initialLimit.previewLimit
            }
        }
        // The rebuild keeps the current selection. If the selection is null the rows become null.
        launch { modifiersGroups.value = setupModifiersList(selectedModifiers) }
    }

    /**
     * Raises the preview limit to the full modifier count, so the selection-aware rebuild shows
     * every row and no footer.
     */
    fun onMoreModifiersGroupClick(groupId: String) {
        currentItem.modifiersGroups?.first {
            it.id == groupId
        }.also {
            it?.displayPreviewLimit = it.modifiers.size
        }
        launch { modifiersGroups.value = setupModifiersList(selectedModifiers) }
    }

    /**
     * Sets the row's count in place, removes the selection entry, and adds it back only when the
     * count is above zero. A count of 0 removes the modifier from the selection but leaves the
     * row's isChecked unchanged.
     */
    fun onMultiModifierCountClick(modifierId: String, modifiersCount: Int, modifierGroupId: String) {
        val multiModifierModel = modifiersGroups.value?.firstOrNull {
            it.id == modifierId && it.modifiersGroupId == modifierGroupId
        }
        multiModifierModel?.count = modifiersCount
        if (modifiersCount > 0) updatedModifierId = modifierId
        selectedModifiers?.indexOfFirst { mod ->
            mod.id == modifierId && mod.modifiersGroupId == modifierGroupId
        }?.let { index ->
            if (index != -1) {
                selectedModifiers?.removeAt(index)
            }
        }
        if (multiModifierModel != null && modifiersCount > 0) {
            selectedModifiers?.add(
                Modifier(
                    multiModifierModel.id,
                    multiModifierModel.title,
                    multiModifierModel.image,
                    multiModifierModel.price,
                    multiModifierModel.modifiersGroupId,
                    multiModifierModel.type,
                    multiModifierModel.count,
                    multiModifierModel.isChecked
                )
            )
        }

        modifiersGroups.value?.let { list ->
            val temp = list.filter { it.modifiersGroupId == modifierGroupId }
            val indexOfStart = list.indexOf(temp[1])
            rangeOfRefreshItems.value =
                indexOfStart to temp.size - 1
            rangeOfRefreshItems.value = null
        }

        viewState.value = ViewState.Data(currentItem)
    }

    /**
     * On a fresh card model, a count of 0 unchecks it and any other count replaces its count. The
     * modifier is added back to the selection only while the model is still checked.
     */
    fun onMultiModifierCardCountClick(
        modifierId: String,
        modifiersCount: Int,
        modifierGroupId: String,
        completion: () -> Unit
    ) {
        val multiModifierModel = getModifiersCardsModels(modifierGroupId)?.firstOrNull {
            it.id == modifierId
        }
        multiModifierModel?.let {
            if (modifiersCount == 0) it.isChecked = false
            else it.count = modifiersCount
        }
        selectedModifiers?.indexOfFirst { mod ->
            mod.id == modifierId && mod.modifiersGroupId == modifierGroupId
        }?.let { index ->
            selectedModifiers?.removeAt(index)
        }
        if (multiModifierModel?.isChecked == true) {
            selectedModifiers?.add(
                Modifier(
                    multiModifierModel.id,
                    multiModifierModel.title,
                    multiModifierModel.image,
                    multiModifierModel.price,
                    multiModifierModel.modifiersGroupId,
                    multiModifierModel.type,
                    multiModifierModel.count,
                    multiModifierModel.isChecked
                )
            )
        }
        completion.invoke()

        viewState.value = ViewState.Data(currentItem)
    }

    /**
     * The selected modifiers of one group, or null when there is no selection.
     */
    fun getSelectedModifiersPerGroup(groupId: String) =
        selectedModifiers?.filter { it.modifiersGroupId == groupId }

    /**
     * The limit is reached when the selected counts in the group add up to modifiersLimit or more.
     * Example: limit 3 with counts 1 and 2 gives 3, so true. A null limit or an empty selection
     * gives false.
     */
    fun isModifiersLimitReached(groupId: String): Boolean {
        with(
            currentItem.modifiersGroups?.first {
                it.id == groupId
            }) {
            val selectedModsCount = getSelectedModifiersPerGroup(groupId) as List<Modifier>
            val modifiersLimit = this?.modifiersLimit
            return if (modifiersLimit == null) false
            else selectedModsCount.isNotEmpty() && selectedModsCount.map { it.count }
                .sum() >= modifiersLimit
        }
    }

    /**
     * Toggles the item id in a copy of the favourites list and invokes completion at once, then
     * saves the JSON locally and calls the repository to add or remove the item.
     */
    fun itemFavoriteDidTap(itemId: String, completion: () -> Unit) = launch {
        val items = userFavorites.items.toMutableList()
        if (!items.contains(itemId)) {
            items.add(itemId)
            userFavorites.items = items
            completion.invoke()
            val jsonString = Gson().toJson(userFavorites, UserFavorites::class.java)
            localStorageService.setUserFavorites(jsonString)
            companiesRepository.addItemToFavorites(itemId = itemId)
        } else {
            items.remove(itemId)
            userFavorites.items = items
            completion.invoke()
            val jsonString = Gson().toJson(userFavorites, UserFavorites::class.java)
            localStorageService.setUserFavorites(jsonString)
            companiesRepository.removeItemFromFavorites(itemId = itemId)
        }
    }

    /**
     * Group id paired with the preview limit that group had at load.
     */
    private class InitialModifierGroupPreviewLimit(var groupId: String, var previewLimit: Int?)
}
