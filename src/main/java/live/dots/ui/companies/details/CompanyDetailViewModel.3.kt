package live.dots.ui.companies.details

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.company.CategoryItem
import live.dots.model.company.Company
import live.dots.repository.AddressRepository
import live.dots.repository.CartRepository
import live.dots.repository.CheckoutRepository
import live.dots.repository.CompaniesRepository
import live.dots.model.address.UserAddress
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.company.CategoryItemModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.company.InfoModel
import live.dots.ui.models.company.NoticeModel
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.PriceHelper

class CompanyDetailViewModel(
    val localStorageService: LocalStorageService,
    private val addressRepository: AddressRepository,
    private val companiesRepository: CompaniesRepository,
    private val cartRepository: CartRepository,
    val currencyHelper: CurrencyHelper,
    private val itemsInteractor: ItemsInteractor,
    private val checkoutRepository: CheckoutRepository
) : CoroutineViewModel() {
    private val filters: MutableList<CategoryItemModel> = mutableListOf()
    private var info: MutableList<InfoModel> = mutableListOf()

    private var company: Company? = null
    private var companyId: String? = null
    private var companyName: CompanyNameModel? = null
    private var customerNotice: NoticeModel? = null
    private var companyUrl: String = ""
    private lateinit var categoryItems: List<CategoryItem>

    private lateinit var address: MutableStateFlow<UserAddress>
    private val prices: MutableStateFlow<Pair<Double, Double>> = MutableStateFlow(0.0 to 0.0)

    /**
     * Without a current company the prices keep their last value, 0.0 to 0.0 at start.
     */
    private fun loadPrices() = launch {
        val currentCompany = companiesRepository.getCurrentCompany() ?: return@launch
        prices.value = PriceHelper().getPrices(
            cartRepository.cartItems().map { CartItemModel(it) },
            currentCompany,
            localStorageService.getSelectedDeliveryType()
        )
    }

    // Without an explicit id the city's mono company is loaded.
    fun getCompanyInfo(id: String? = null) = launch {
        try {
            viewState.value = ViewState.Loading
            // A null id with no stored mono company id throws here; the catch below turns that
            // into an error state, not a crash.
            setCompanyId(id ?: localStorageService.getMonoCompanyInCityId()!!)
            setCompany(companiesRepository.getCompanyById(getCompanyId())).also {
                // Inside also, this still points at the view model, so this.company is the one
                // just set; a company without a url leaves an empty string.
                companyUrl = this.company?.url ?: ""
            }
            currency.value = currencyHelper.getCurrencyPair()

            val currentCompany = companiesRepository.getCurrentCompany()
            // The cached current company is only refreshed when it is the one being shown, so
            // opening another company does not change the cart's company.
            if (getCompanyId() == currentCompany?.id) {
                companiesRepository.setCurrentCompany(this.company!!)
            }

            company?.noticeMessage?.let {
                customerNotice = NoticeModel(it)
            }

            // Both this line and the ones below assume setCompany stored a non-null company; if it
            // did not, the null check throws into the catch.
            companyName = CompanyNameModel(company!!.name, company!!.logo)

            // Cleared before refilling so repeated calls do not stack duplicate entries.
            info.clear()
            info.addAll(setInfo(company!!))

            setDeliveryTypes(
                checkoutRepository.getDeliveryTypes(
                    getCompanyId(),
                    lat = addressRepository.savedUserAddress()?.position?.latitude?.toFloat(),
                    lng = addressRepository.savedUserAddress()?.position?.longitude?.toFloat()
                )
            )

            // Assigned before filters are rebuilt from it; reading the lateinit list earlier would
            // throw.
            categoryItems = itemsInteractor.getCategoryFiltersAndItems(getCompanyId())
            getMediaNotifications()
            filters.clear()
            filters.addAll(categoryItems.map { CategoryItemModel(it) })
            getPromotions()
            setObserving()
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

}
