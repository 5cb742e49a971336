package live.dots.ui.companies.details

import com.google.gson.Gson
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.favorites.UserFavorites
import live.dots.repository.CompaniesRepository
import live.dots.ui.common.CoroutineViewModel

class CompanyDetailViewModel(
    internal val localStorageService: LocalStorageService,
    private val companiesRepository: CompaniesRepository
) : CoroutineViewModel() {

    /**
     * Must be set before companyFavoriteDidTap runs, or reading it throws; the same holds for
     * userFavorites.
     */
    lateinit var companyId: String
        private set

    lateinit var userFavorites: UserFavorites

    var isUserLoggedIn: Boolean = false
        private set

    // Each flag needs favorites support, the matching feature switch and a logged-in user.
    fun refreshFavoritesSupportedStatus() = launch {
        // Inside with, isUserLoggedIn() is the storage service's call, not this class's
        // isUserLoggedIn property.
        val isCompanyFavoritesSupported = with(localStorageService) {
            getIsFavoritesSupported() && getIsCompaniesFavoritesEnabled() && isUserLoggedIn()
        }
        setCompanyFavoritesSupported(isCompanyFavoritesSupported)
        val isItemFavoritesSupported = with(localStorageService) {
            getIsFavoritesSupported() && getIsItemsFavoritesEnabled() && isUserLoggedIn()
        }
        setItemFavoritesSupported(isItemFavoritesSupported)
    }

    fun updateUserFavorites(userFavorites: UserFavorites) {
        this.userFavorites = userFavorites
        this.getItems();
    }

    // Toggles the company in the favorites: updates the local copy first, then syncs with the server.
    fun companyFavoriteDidTap(completion : ()->Unit) = launch {
        // Copies the list so the toggle builds a new list that replaces userFavorites.companies
        // whole.
        val favorites = userFavorites.companies.toMutableList()
        if(!favorites.contains(companyId)) {
            favorites.add(companyId)
            userFavorites.companies = favorites
            // The callback runs before the save and server call, so the UI shows the new state
            // without waiting for them.
            completion()
            // The whole favorites object is saved as JSON before the server request is made.
            localStorageService.setUserFavorites(Gson().toJson(userFavorites, UserFavorites::class.java))
            companiesRepository.addCompanyToFavorites(companyId)
        } else {
            favorites.remove(companyId)
            userFavorites.companies = favorites
            completion()
            localStorageService.setUserFavorites(Gson().toJson(userFavorites, UserFavorites::class.java))
            companiesRepository.removeCompanyFromFavorites(companyId)
        }
    }

}
