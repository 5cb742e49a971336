/*
 * Models a screen's state as a sealed hierarchy that a view model publishes and its screen renders
 * case by case.
 */
package live.dots.ui.common

/**
 * What a screen shows: nothing yet, a progress, a completed action, loaded data or an error.
 *
 * Data and Error are plain classes, not data classes: two instances never compare equal, so a
 * StateFlow re-emits a new Data even when it wraps the same list (view models re-post the same
 * list after changing flags on its items).
 */
sealed class ViewState<out T> {

    /**
     * Singleton states compare equal, so setting Loading twice on a StateFlow emits it only once.
     */
    object Idle : ViewState<Nothing>()

    object Loading : ViewState<Nothing>()

    /**
     * An action finished and there is nothing to show beyond that.
     */
    object Success : ViewState<Nothing>()

    class Data<T>(val data: T) : ViewState<T>()

    class Error(val error: Exception) : ViewState<Nothing>()
}
