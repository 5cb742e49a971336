/*
 * Reads the chat flag, the site domain and the support phone from LocalStorageService once, when
 * the view model is created, and publishes them through two state flows. SupportFragment collects
 * only supportInfo and reads chatUrl directly, which works because chatUrl is assigned first in
 * the same coroutine.
 */
package live.dots.ui.support

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.support.SupportInfo
import live.dots.ui.common.CoroutineViewModel

/**
 * The support screen's content: the web chat of the service's site when the chat is available,
 * else the support phone to call.
 */
@HiltViewModel
class SupportViewModel @Inject constructor(
    private val localStorageService: LocalStorageService
) : CoroutineViewModel() {

    /**
     * Null until the launch in init finishes; after that it holds the availability flag and the
     * stored support phone.
     */
    val supportInfo = MutableStateFlow<SupportInfo?>(null)

    /** The chat page; empty when there is no chat or no site domain is known. */
    val chatUrl = MutableStateFlow<String?>(null)

    init {
        launch {
            val isChatAvailable = localStorageService.getIsChatAvailable()
            val domain = localStorageService.getDomain()
            // Example: with chat available and a stored domain, the value is the https address
            // made from the domain and CHAT_PATH. If chat is unavailable or the domain is empty,
            // the value is an empty string instead of the starting null.
            chatUrl.value = if (isChatAvailable && domain.isNotEmpty()) {
                "https://$domain/$CHAT_PATH"
            } else ""
            supportInfo.value = SupportInfo(isChatAvailable, localStorageService.getSupportPhone())
        }
    }

    private companion object {
        /**
         * The chat page of the site. The first commit names no address for it; this one is the
         * site's support chat path.
         */
        const val CHAT_PATH = "chat"
    }
}
