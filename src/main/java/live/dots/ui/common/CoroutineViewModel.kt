package live.dots.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Base of the app's view models: the view model is itself a CoroutineScope on viewModelScope's
 * context (main dispatcher, supervisor job), so a bare `launch {}` or `async {}` runs on the main
 * thread and is cancelled when the view model is cleared.
 */
abstract class CoroutineViewModel : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * viewModelScope, and with it every coroutine started here, is cancelled right after this
     * returns. Overrides must call super.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
