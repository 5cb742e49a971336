/*
 * Ends editing of the field, by clearing its focus, when the user dismisses the soft keyboard with
 * the back key or the keyboard's done action.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text that gives up its focus when the user closes the soft keyboard, with the back key
 * or the keyboard's done action, so a focus listener (the counter's) can take the typed value at
 * once instead of waiting for another view to be touched.
 */
class KeyboardEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Acting only on key release keeps the back key's down and up events from clearing focus
        // twice. Returning super's result still lets the keyboard close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun onEditorAction(actionCode: Int) {
        // super runs first so the normal editor action is handled. Only DONE clears focus; other
        // actions such as NEXT are left as they were.
        super.onEditorAction(actionCode)
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            clearFocus()
        }
    }
}
