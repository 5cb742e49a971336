package live.dots.ui.companies.details

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.local.LocalStorageService
import live.dots.model.settings.PageType
import live.dots.ui.common.CoroutineViewModel

class CompanyDetailViewModel(
    private val localStorageService: LocalStorageService
) : CoroutineViewModel() {

    // Stores the current city from the destination arguments and posts the target screen with its arguments.
    private fun resolveNavigation(destinationData: Pair<String, Bundle?>?): Job = launch {
        // The stored mono-company id is read once, before any branch, so every destination bundle
        // carries the same "is_monocompany" flag. A null or empty id means false.
        val monoCompanyInCityId = localStorageService.getMonoCompanyInCityId()
        val isMonocompany = !monoCompanyInCityId.isNullOrEmpty()
        // With no destination data at all, the main company screen opens with only the flag and
        // the stored city is left unchanged.
        if (destinationData == null) {
            destinationFlow.value = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, bundleOf(
                "is_monocompany" to isMonocompany
            ))
            return@launch
        }
        // Declared without a value and assigned exactly once in each branch, so the compiler
        // rejects any new branch that neither assigns it nor returns.
        val destination: Pair<Int, Bundle>
        val pageType = destinationData.first
        val data = destinationData.second
        // Every page type leads to the same action. Only the bundle differs, and the receiving
        // screen decides what to show from the keys present.
        when (pageType) {
            PageType.CITY.value -> {
                // For CITY the city id is read under the page type string itself, not under
                // "cityId", and the same string is used as the key in the outgoing bundle.
                val navigationBundle = data?.getString(pageType)?.let { cityId ->
                    bundleOf(
                        "is_monocompany" to isMonocompany,
                        pageType to cityId
                    ).also {
                        // The city is stored only when the id is present. A missing id still
                        // navigates, with the flag alone, and keeps the previous city.
                        localStorageService.setCurrentCityId(cityId)
                    }
                } ?: bundleOf(
                    "is_monocompany" to isMonocompany
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                // If either id is missing, nothing is navigated to and the current city is not
                // changed. The city is written only after every required id is present, so a
                // rejected link leaves storage untouched.
                if (cityId == null || companyId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY_CATEGORY.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                val companyCategoryId = data?.getString("companyCategoryId")
                if (cityId == null || companyId == null || companyCategoryId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "companyCategoryId" to companyCategoryId
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY_PROMOTION.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                val promotionId = data?.getString("promotionId")
                if (cityId == null || companyId == null || promotionId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "promotionId" to promotionId
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY_ITEM.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                val itemId = data?.getString("itemId")
                if (cityId == null || companyId == null || itemId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "itemId" to itemId
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.CITY_CATEGORY.value -> {
                val cityId = data?.getString("cityId")
                val categoryId = data?.getString("categoryId")
                if (cityId == null || categoryId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "categoryId" to categoryId
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY_INFO.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                if (cityId == null || companyId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                // The "openInfo" flag is the only difference from the COMPANY bundle.
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "openInfo" to true
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.COMPANY_REVIEWS.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                if (cityId == null || companyId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                // The "openReviews" flag is the only difference from the COMPANY bundle.
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "openReviews" to true
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.DELIVERY_TIME.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                if (cityId == null || companyId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                // The "openDeliveryTimeInfo" flag is the only difference from the COMPANY bundle.
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "openDeliveryTimeInfo" to true
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            PageType.DELIVERY_PRICE.value -> {
                val cityId = data?.getString("cityId")
                val companyId = data?.getString("companyId")
                if (cityId == null || companyId == null) {
                    return@launch
                }
                localStorageService.setCurrentCityId(cityId)
                // The "openDeliveryPriceInfo" flag is the only difference from the COMPANY bundle.
                val navigationBundle = bundleOf(
                    "is_monocompany" to isMonocompany,
                    "cityId" to cityId,
                    "companyId" to companyId,
                    "openDeliveryPriceInfo" to true
                )
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, navigationBundle)
            }
            else -> {
                // An unrecognised page type still navigates, with only the flag, and ignores any
                // data. Unlike a known type with missing ids, it does not drop the navigation.
                destination = Pair(R.id.companyDetailsFragment_toMainCompanyFragment, bundleOf(
                    "is_monocompany" to isMonocompany
                ))
            }
        }
        // This is reached only when a branch assigned the destination. A branch that returned
        // early emits nothing, and the previous value of destinationFlow stays in place.
        destinationFlow.value = destination
    }
}
