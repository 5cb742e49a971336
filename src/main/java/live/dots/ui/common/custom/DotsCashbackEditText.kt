/*
 * Wraps a themed edit text. The text property reads it with commas turned into points, and every
 * change reaches the single listener through doAfterTextChanged. setHint and setColoredHint share
 * one path, with setHint always coloring the hint grey.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.core.widget.doAfterTextChanged
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.LayoutEditTextCashbackBinding
import live.dots.utils.helpers.AppThemeHelper

/**
 * The checkout field for the cashback amount to spend. Its hint doubles as a status line
 * ([setColoredHint]: "cashback applied" in the main text color while the field is locked).
 */
@AndroidEntryPoint
class DotsCashbackEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsCashbackEditText(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = LayoutEditTextCashbackBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    private var textChangedListener: ((String) -> Unit)? = null

    /**
     * The typed amount. A decimal comma, which keyboards of some languages give, is read as a
     * point, so the text parses as a number.
     */
    val text: String
        get() = binding.editText.text?.toString().orEmpty().replace(',', '.')

    init {
        binding.editText.setTextColor(appThemeHelper.mainTextColor)
        binding.editText.setHintTextColor(appThemeHelper.greyTextColor)

        // Hands over the normalized text, so "12,5" arrives as "12.5". Changes made before a
        // listener is set are dropped.
        binding.editText.doAfterTextChanged { textChangedListener?.invoke(text) }
    }

    fun setHint(hint: String?) {
        // A null hint becomes empty. The color returns to grey, undoing an earlier colored hint.
        setColoredHint(hint.orEmpty())
    }

    fun setColoredHint(hint: String, @ColorInt color: Int = appThemeHelper.greyTextColor) {
        binding.editText.hint = hint
        // The color is set with every hint, so a status color lasts only until the next hint call.
        binding.editText.setHintTextColor(color)
    }

    fun setEditTextEnabled(enabled: Boolean) {
        // Disabling blocks typing but keeps the text, which text still returns.
        binding.editText.isEnabled = enabled
    }

    fun clear() {
        // Clearing also fires the change listener with an empty string.
        binding.editText.text = null
    }

    /**
     * Runs [listener] with the whole text after every change, typed or set from code.
     */
    fun setAddTextChangedListener(listener: (String) -> Unit) {
        textChangedListener = listener
    }
}
