/**
 * Stand-in for the `keyboard-ktx` library, which the registry here does not serve. Written from
 * the app's calls: hide or show the soft keyboard through [InputMethodManager], and follow its
 * showing and hiding through the window insets.
 */
package com.idapgroup.keyboardktx

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

private val Context.inputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/** Hides the keyboard from this view's window. */
fun View.hideKeyboard() {
    context.inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/** Focuses this view (or its focused child) and opens the keyboard for it. */
fun View.showKeyboard() {
    requestFocus()
    context.inputMethodManager.showSoftInput(findFocus() ?: this, InputMethodManager.SHOW_IMPLICIT)
}

/** Hides the keyboard from this activity's window. */
fun Activity.hideKeyboard() {
    (currentFocus ?: window.decorView).hideKeyboard()
}

/**
 * Calls [listener] each time the keyboard is shown or hidden, with its height in px above the
 * navigation bar (0 when hidden). It stays registered while the activity's window lives.
 */
fun Activity.onKeyboardShowChanged(listener: (isShown: Boolean, height: Int) -> Unit) {
    val root = window.decorView
    fun state(): Pair<Boolean, Int>? {
        val insets = ViewCompat.getRootWindowInsets(root) ?: return null
        val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        return shown to if (shown) (ime - bars).coerceAtLeast(0) else 0
    }
    var last = state()?.first ?: false
    root.viewTreeObserver.addOnGlobalLayoutListener {
        val (shown, height) = state() ?: return@addOnGlobalLayoutListener
        if (shown != last) {
            last = shown
            listener(shown, height)
        }
    }
}
