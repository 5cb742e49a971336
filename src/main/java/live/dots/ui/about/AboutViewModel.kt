/*
 * Feeds the about screen from two coroutines started in init. One reads local storage for the
 * saved support phone and for whether a rules link exists. The other collects the current city
 * and, on every emission, overwrites the phone list and rebuilds the social list. The rules link
 * itself is fetched only when the user taps it.
 */
package live.dots.ui.about

import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.city.City
import live.dots.repository.AddressRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.profile.auth.rulesUrl

/**
 * What the about screen shows of the current city (its support phone and social pages) and the
 * rules page in the app language.
 */
@HiltViewModel
class AboutViewModel @Inject constructor(
    private val localStorageService: LocalStorageService,
    private val analyticManager: AnalyticManager,
    private val gson: Gson,
    private val addressRepository: AddressRepository
) : CoroutineViewModel() {

    /** The support phones; empty when the city has none. */
    val supportPhones = MutableStateFlow<List<String>>(emptyList())

    /** The city's social pages as (network, url): "facebook", "instagram", "tiktok". */
    val socialNetworks = MutableStateFlow<List<Pair<String, String>>>(emptyList())

    /** Whether a rules page exists in the app language. */
    val isRulesAvailable = MutableStateFlow(false)

    /** The rules page to open, set by [onRulesClicked] and cleared by the screen once opened. */
    val rulesUrl = MutableStateFlow<String?>(null)

    init {
        launch {
            // A blank stored phone leaves the list empty instead of holding an empty entry.
            localStorageService.getSupportPhone().takeIf { it.isNotEmpty() }?.let {
                supportPhones.value = listOf(it)
            }
            // Here rulesUrl is the imported extension on LocalStorageService, not the rulesUrl
            // field; an empty string counts as no rules page.
            isRulesAvailable.value = localStorageService.rulesUrl(gson).isNotEmpty()
        }
        // The city is read from the database, so later changes of it show as well.
        launch {
            addressRepository.currentCity().collect { setCity(it) }
        }
    }

    private fun setCity(city: City) {
        // A null or empty city phone clears any phone that local storage put there.
        supportPhones.value = listOfNotNull(city.supportPhone?.takeIf { it.isNotEmpty() })
        // The order is fixed: facebook, instagram, tiktok. For example, a city with a Facebook and
        // a TikTok page but a null Instagram page gives two pairs, facebook then tiktok.
        socialNetworks.value = listOfNotNull(
            city.pageFacebook?.takeIf { it.isNotEmpty() }?.let { "facebook" to it },
            city.pageInsta?.takeIf { it.isNotEmpty() }?.let { "instagram" to it },
            city.tiktokPage?.takeIf { it.isNotEmpty() }?.let { "tiktok" to it }
        )
    }

    /**
     * StateFlow drops a value equal to the current one, so a second tap with the same link emits
     * nothing until the screen has cleared rulesUrl.
     */
    fun onRulesClicked() = launch {
        rulesUrl.value = localStorageService.rulesUrl(gson)
    }
}
