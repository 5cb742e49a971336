package live.dots.ui.profile

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.profile.Profile
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState

/**
 * Класс [ProfileViewModel] используется для случаев, когда нужно получить данные
 * [Profile] о пользователе из [UserRepository] и [LocalStorageService] или выйти из профиля с помощью
 * метода [logout].
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val localStorageService: LocalStorageService,
    private val analyticManager: AnalyticManager
): CoroutineViewModel() {

    val viewState = MutableStateFlow<ViewState<String>>(ViewState.Idle)

    var phoneDigitsCount = 0
    val phoneMask = MutableStateFlow<String>("")

    val profile = MutableStateFlow<Profile?>(null)
    val isAuth = MutableStateFlow<Boolean?>(null)
    val isChatBotEnabled = MutableStateFlow<Boolean>(false)

    var isMonoCompany = false

    init {
        loadUserInfo()
        loadIsChatBotsEnabled()
        analyticManager.logEvent(AnalyticEvent.ViewUserData)

        launch {
            // This stays false until the stored id is read. Any non-empty id counts as a mono
            // company.
            localStorageService.getMonoCompanyInCityId().let {
                isMonoCompany = !it.isNullOrEmpty()
            }
        }
    }

    private fun loadIsChatBotsEnabled() = launch {
        // Only an exact "chat-bots" value enables the chat bot. A null or any other value gives
        // false.
        isChatBotEnabled.value = localStorageService.getChatType() == "chat-bots"
    }

    fun saveProfile(userProfile: Profile) = launch {
        // The screen closes right after this call, which cancels the view model's scope; the save
        // still completes.
        withContext(NonCancellable) { userRepository.saveProfile(userProfile) }
        // The profile is updated only after the save returns. A thrown error leaves it unchanged
        // and is not caught here.
        profile.value = userProfile
    }

    fun logout() = launch {
        try {
            viewState.value = ViewState.Loading
            userRepository.logout()
            analyticManager.logEvent(AnalyticEvent.UserLogout)
            viewState.value = ViewState.Success
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    private fun loadUserInfo() = launch {
        viewState.value = ViewState.Loading
        phoneDigitsCount = localStorageService.getPhoneDigitsCount()
        phoneMask.value = localStorageService.getPhoneMask() ?: ""
        isAuth.value = localStorageService.isUserLoggedIn()
        profile.value = userRepository.getProfile()
        // getUserInfo starts its own coroutine, so Idle is set without waiting for it and the name
        // may fill in later.
        getUserInfo()
        viewState.value = ViewState.Idle
    }

    /**
     * Set once the user has logged in from this screen: the flag is stored, so the main screen
     * opens its menu when the user gets back to it.
     */
    var shouldOpenMenuAfterLogin = false
        set(value) {
            field = value
            launch { localStorageService.setShouldOpenMenuAfterLogin(value) }
        }

    private fun getUserInfo() = launch {
        // A guest has no user to fetch (the request fails); the profile then stays as stored.
        val userInfo = try { userRepository.getUserInfo() } catch (e: Exception) { return@launch }
        // The fetched name is used only when a stored profile exists and has a null or empty name.
        // Otherwise the fetched data is dropped.
        profile.value?.let {
            if (it.name.isNullOrEmpty()) {
                profile.value = Profile(userInfo.name, it.phone, it.confirmPhoneNumber, it.paymentType)
            }
        }
    }
}
