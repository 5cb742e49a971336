package live.dots.ui.companies.details

import android.os.Bundle
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.Pair
import live.dots.local.LocalStorageService
import live.dots.model.company.Company
import live.dots.model.favorites.ItemTypes
import live.dots.model.favorites.UserFavorites
import live.dots.repository.AddressRepository
import live.dots.repository.CartRepository
import live.dots.repository.CompaniesRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.cart.MinDeliveryHintModel

/**
 * Holds the state of the company detail screen and loads cart, favorites, address and tutorial
 * data in coroutines launched on this view model.
 */
class CompanyDetailViewModel(
    private val companiesRepository: CompaniesRepository,

    private val cartRepository: CartRepository,

    private val addressRepository: AddressRepository,

    private val localStorageService: LocalStorageService,
) : CoroutineViewModel() {
    var minDeliveryPrice: Double? = null
    val destinationFlow: MutableStateFlow<Pair<Int, Bundle>?> = MutableStateFlow(null)
    private var company: Company? = null
    var filtersIsSelectedPosition: Int = -1
    val externalUrl: MutableStateFlow<String?> = MutableStateFlow(null)
    var informer: MutableStateFlow<MinDeliveryHintModel?> = MutableStateFlow(null)
    var searchText: MutableStateFlow<String> = MutableStateFlow("")
    var isOpenedFromCategories: Boolean = false
    var isTutorialShown: Boolean = false

    var dateFormatType = ""
    var timezone = ""

    val resolvedItemId: MutableStateFlow<String?> = MutableStateFlow(null)
    val resolvedCategoryId: MutableStateFlow<String?> = MutableStateFlow(null)

    var isCompanyFavoritesSupported: Boolean = false

    var isItemFavoritesSupported: Boolean = false

    /**
     * Starts empty so the screen has favorites to read before onResume loads the stored ones.
     */
    var userFavorites: UserFavorites = UserFavorites(
        emptyList(), ItemTypes(
            emptyList(),
        )
    )

    var isUserLoggedIn: Boolean = true
    var isMonoCompany: Boolean = true

    /**
     * Favorites are re-read from local storage on every resume, before items are loaded, so the
     * items see the latest stored favorites.
     */
    fun onResume() = launch {
        userFavorites =
            Gson().fromJson(localStorageService.getUserFavorites(), UserFavorites::class.java)

        getItems()
    }

    fun getCartInfo() = launch {
        try {
            // With no current company nothing is updated, and minDeliveryPrice and the informer
            // keep their previous values.
            val company = companiesRepository.getCurrentCompany() ?: return@launch

            val cartItems = cartRepository.cartItems()


            val cartInfo = cartRepository.getCartInfo(company.id, cartItems)
            // Stays null until a cart info request succeeds.
            minDeliveryPrice = cartInfo.minPriceForFreeDelivery
            val minDeliveryHintModelList = cartItems.map {
                CartItemModel(it)
            }

            getInformer(minDeliveryHintModelList, company)
        } catch (e: Exception) {
            // Cart info is optional here; failures are ignored.
        }
    }

    /**
     * Runs in its own coroutine, so the informer update finishes after getCartInfo's coroutine
     * returns.
     */
    private fun getInformer(
        minDeliveryHintModels: List<CartItemModel>,
        company: Company,
    ) = launch {
        updateInformer(minDeliveryHintModels, company)
    }

    fun getUserAddress() = launch {
        address.value = addressRepository.savedUserAddress()
    }

    fun getIsTutorialShown() = launch {
        isTutorialShown = localStorageService.getIsTutorialShown()
    }

    fun saveTutorialShown(isShown: Boolean) = launch {
        // The flag is stored before it is set in memory, so a failed write leaves the in-memory
        // value unchanged.
        localStorageService.setIsTutorialShown(isShown)
        isTutorialShown = isShown
    }
}
