/*
 * Wraps an EditText and its underline, inflated from one layout, and keeps a single error flag
 * that decides how both are painted. Every path that changes the flag goes through paintState, and
 * so does setImage; those paths are showError, clearError, clear and the text watcher. Because of
 * that, the tint always matches the flag. The watcher registered in init is the one place text
 * changes are seen: it drops the error first and then passes the whole text to the one stored
 * listener. The property accessors carry other JVM names so they do not clash with the explicit
 * getText, setText and setHint functions, which have the same signatures.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.core.widget.TextViewCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.LayoutEditTextBinding
import live.dots.utils.helpers.AppThemeHelper

/**
 * An input field with an optional icon at its start and a line under it. [showError] paints the
 * line and the icon red until [clearError], [clear] or the next change of the text. The text is
 * read as a String, empty when nothing is typed; [setText] and [setHint] take null.
 */
@AndroidEntryPoint
class DotsEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsEditText(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = LayoutEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only paintState reads this, and every writer calls paintState right after changing it.
     */
    private var isError = false

    /**
     * A single slot, so a later setAddTextChangedListener replaces the earlier listener instead of
     * adding a second one.
     */
    private var textChangedListener: ((String) -> Unit)? = null

    /** The input itself, for callers that attach their own listeners (phone masks). */
    val editText: EditText
        get() = binding.editText

    /**
     * The getter turns a null Editable into an empty string. The setter goes through
     * EditText.setText, so it fires the watcher, which drops any error and calls the listener.
     */
    @get:JvmName("getTextValue")
    @set:JvmName("setTextValue")
    var text: String
        get() = binding.editText.text?.toString().orEmpty()
        set(value) = binding.editText.setText(value)

    /**
     * Reading gives null when no hint is set.
     */
    @set:JvmName("setHintValue")
    var hint: String?
        get() = binding.editText.hint?.toString()
        set(value) {
            binding.editText.hint = value
        }

    init {
        binding.editText.setTextColor(appThemeHelper.mainTextColor)
        binding.editText.setHintTextColor(appThemeHelper.greyTextColor)
        // Paints the unerrored state once, so the underline and any icon from the layout get their
        // colors before anything else happens.
        paintState()

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Any edit answers the error, so the red state goes before the callback runs;
                // a callback that finds the new text wrong can show it again.
                if (isError) clearError()
                // This also runs for text set from code; for example, clear makes it pass an empty
                // string.
                textChangedListener?.invoke(s?.toString().orEmpty())
            }
        })
    }

    fun getText(): String = text

    fun setText(text: String?) {
        binding.editText.setText(text)
    }

    fun setHint(hint: String?) {
        this.hint = hint
    }

    /**
     * Runs [listener] with the whole text after every change, typed or set from code.
     */
    fun setAddTextChangedListener(listener: (String) -> Unit) {
        textChangedListener = listener
    }

    /**
     * Runs [listener] with the text when the user confirms it with the keyboard's action key
     * (search, done, go) or enter, and closes the keyboard.
     */
    fun setDoAfterTextEntered(listener: (String) -> Unit) {
        // The EditText holds only one editor-action listener, so this replaces any earlier one.
        binding.editText.setOnEditorActionListener { view, actionId, event ->
            val isAction = actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO
            // A plain IME action comes with a null event, and the safe call then makes isEnter
            // false. Only the key-down half of an enter press counts, so one press fires the
            // listener once.
            val isEnter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            // Returning false leaves other actions, such as next, to the EditText's default
            // handling.
            if (!isAction && !isEnter) return@setOnEditorActionListener false
            listener(text)
            // Closes the keyboard through the window token of the view that sent the action. The
            // call is skipped when no InputMethodManager is available.
            inputMethodManager()?.hideSoftInputFromWindow(view.windowToken, 0)
            true
        }
    }

    fun setImage(@DrawableRes resId: Int) {
        binding.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
        // Repaints so the new icon takes the tint of the current state instead of its own colors.
        paintState()
    }

    fun setMaxTextLength(maxLength: Int) {
        // Replaces every existing input filter with this single length limit.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun setSingleLine(singleLine: Boolean) {
        binding.editText.isSingleLine = singleLine
    }

    /**
     * A disabled field cannot be focused or typed in, and its text turns grey.
     */
    fun setEditTextEnabled(enabled: Boolean) {
        binding.editText.isEnabled = enabled
        // Either branch overwrites the text color, so a color set elsewhere is lost after this
        // call.
        binding.editText.setTextColor(
            if (enabled) appThemeHelper.mainTextColor else appThemeHelper.greyTextColor
        )
    }

    fun showError() {
        isError = true
        paintState()
    }

    fun clearError() {
        isError = false
        paintState()
    }

    /**
     * Empties the field and drops its error.
     */
    fun clear() {
        // Setting null empties the text, and that already runs the watcher's clearError and the
        // listener before the explicit clearError below.
        binding.editText.text = null
        clearError()
    }

    fun hideDividerView() {
        // GONE gives up the line's space. paintState still colors it, and nothing here shows it
        // again.
        binding.view.visibility = View.GONE
    }

    /**
     * Turns the field into a one-line search input whose action key is "search", and shows it.
     */
    fun showSearch() {
        binding.editText.inputType = InputType.TYPE_CLASS_TEXT
        binding.editText.isSingleLine = true
        // This is the action key that setDoAfterTextEntered recognizes. The view is made visible
        // in the same call.
        binding.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        visibility = View.VISIBLE
    }

    fun requestFocusAndShowKeyboard() {
        binding.editText.requestFocus()
        // The keyboard can only attach once the field has focus in a window, so it is asked for
        // on the next frame.
        binding.editText.post {
            inputMethodManager()?.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * The as? cast yields null when the context gives no InputMethodManager, and both callers then
     * skip their keyboard call.
     */
    private fun inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    private fun paintState() {
        // The error state wins: red for both underline and icon. Otherwise the underline is the
        // stroke color and the icon the main text color.
        val color = if (isError) appThemeHelper.redColor else appThemeHelper.strokeColor
        binding.view.setBackgroundColor(color)
        val iconColor = if (isError) appThemeHelper.redColor else appThemeHelper.mainTextColor
        // The tint covers all compound drawables, so an icon from setImage follows the error state
        // too.
        TextViewCompat.setCompoundDrawableTintList(binding.editText, ColorStateList.valueOf(iconColor))
    }
}
