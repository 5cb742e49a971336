/*
 * Loads four messenger chat URLs from local storage once, when the view model is created, and
 * exposes them as state flows for the UI to observe. Loading runs in a coroutine launched from
 * init.
 */
package live.dots.ui.support

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import live.dots.local.LocalStorageService
import live.dots.ui.common.CoroutineViewModel

@HiltViewModel
class MessengersViewModel @Inject constructor(
    private val localStorageService: LocalStorageService
) : CoroutineViewModel() {

    /**
     * Each flow holds an empty string until the launched load assigns it, so observers first see
     * "".
     */
    val whatsappChatUrl = MutableStateFlow<String>("")
    val telegramChatUrl = MutableStateFlow<String>("")
    val viberChatUrl = MutableStateFlow<String>("")
    val messengerChatUrl = MutableStateFlow<String>("")

    init {
        getChatUrls()
    }

    // <editor-fold desc="VM methods">
    private fun getChatUrls(): Job = launch {
        // Any null from storage is stored as "", so none of the flows ever holds null.
        whatsappChatUrl.value = localStorageService.getWhatsappChatUrl() ?: ""
        telegramChatUrl.value = localStorageService.getTelegramChatUrl() ?: ""
        viberChatUrl.value = localStorageService.getViberChatUrl() ?: ""
        messengerChatUrl.value = localStorageService.getMessengerChatUrl() ?: ""
    }

    // </editor-fold>

}
