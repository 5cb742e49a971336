/*
 * Deletes the user account and publishes the progress as a state flow for the fragment to observe.
 * A call to deleteUser moves the state from Loading to Success, or to Error carrying the thrown
 * exception.
 */
package live.dots.ui.settings.account

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState

@HiltViewModel
class AccountSettingsViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val localStorageService: LocalStorageService,
    private val analyticManager: AnalyticManager,
) : CoroutineViewModel() {

    val viewState = MutableStateFlow<ViewState<String>>(ViewState.Idle)

    /**
     * Returns the launched Job to the caller.
     */
    fun deleteUser(): Job = launch {
        try {
            viewState.value = ViewState.Loading

            userRepository.deleteUser()

            // Logged only after the repository call returns. If logging throws, the state becomes
            // Error even though the deletion has already finished.
            analyticManager.logEvent(AnalyticEvent.UserDelete)

            viewState.value = ViewState.Success
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }
}
