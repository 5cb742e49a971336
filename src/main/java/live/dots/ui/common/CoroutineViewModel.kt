/*
 * Gives view models a coroutine scope tied to their lifetime: coroutines run on the main
 * dispatcher under one supervisor job, which onCleared cancels.
 */
package live.dots.ui.common

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Base of the app's view models: the view model is itself a CoroutineScope, so a bare `launch {}`
 * or `async {}` is dispatched to the main thread (it runs after the caller's remaining lines) and
 * is cancelled when the view model is cleared.
 */
abstract class CoroutineViewModel : ViewModel(), CoroutineScope {

    /**
     * A supervisor job keeps one failed coroutine from cancelling the scope and its siblings. Once
     * onCleared has cancelled the job, later launches are cancelled at once.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /** Every coroutine started here is cancelled when this returns. Overrides must call super. */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
