/*
 * Keeps the text in an EditText and derives everything else from its length in updateCounter: the
 * counter label, and the width of a foreground bar over the grey underline as a fraction of the
 * maximum. updateCounter runs at construction, whenever the maximum changes and after every text
 * change. The same watcher then passes the text to the one stored listener. Until a positive
 * maximum is set, the counter is gone and the bar is hidden.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.LayoutImageEditTextBinding
import live.dots.utils.helpers.AppThemeHelper

/**
 * A multi-line note field: an icon, the input, and a line under it. Once a maximum length is set
 * ([setMaxTextLength]), the line fills in the primary color as the text grows and a counter shows
 * "typed/maximum" under its end.
 */
@AndroidEntryPoint
class DotsImageEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsImageEditText(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = LayoutImageEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 0 means no maximum; updateCounter treats any value of 0 or less as unset.
     */
    private var maxTextLength = 0

    /**
     * One slot; a new setAddTextChangedListener replaces the old listener.
     */
    private var textChangedListener: ((String) -> Unit)? = null

    val text: String
        get() = binding.editText.text?.toString().orEmpty()

    init {
        binding.editText.setTextColor(appThemeHelper.mainTextColor)
        binding.editText.setHintTextColor(appThemeHelper.greyTextColor)
        binding.view.setBackgroundColor(appThemeHelper.strokeColor)
        binding.viewFg.setBackgroundColor(appThemeHelper.primaryColor)
        binding.textCounter.setTextColor(appThemeHelper.greyTextColor)
        // Run once here, so a field that never gets a maximum starts with the counter and bar
        // hidden.
        updateCounter()

        binding.editText.doAfterTextChanged {
            updateCounter()
            // The counter is already up to date when the listener runs.
            textChangedListener?.invoke(text)
        }
    }

    fun setText(text: String?) {
        binding.editText.setText(text)
    }

    fun setHint(hint: String?) {
        binding.editText.hint = hint
    }

    fun setImage(@DrawableRes resId: Int) {
        binding.imgIcon.setImageResource(resId)
        binding.imgIcon.imageTintList = ColorStateList.valueOf(appThemeHelper.mainTextColor)
    }

    fun setSingleLine(singleLine: Boolean) {
        binding.editText.isSingleLine = singleLine
    }

    fun setMaxTextLength(maxLength: Int) {
        maxTextLength = maxLength
        // Replaces every other input filter with this single length limit.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        updateCounter()
    }

    /**
     * Runs [listener] with the whole text after every change, typed or set from code.
     */
    fun setAddTextChangedListener(listener: (String) -> Unit) {
        textChangedListener = listener
    }

    private fun updateCounter() {
        if (maxTextLength <= 0) {
            binding.textCounter.visibility = View.GONE
            // The bar is INVISIBLE and keeps its place, while the counter label is GONE and frees
            // its space.
            binding.viewFg.visibility = View.INVISIBLE
            return
        }
        val length = text.length
        binding.textCounter.visibility = View.VISIBLE
        binding.textCounter.text = "$length/$maxTextLength"
        // An empty field hides the bar outright.
        binding.viewFg.visibility = if (length == 0) View.INVISIBLE else View.VISIBLE
        val params = binding.viewFg.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
        // The bar takes this fraction of its constrained width: 25 characters out of 100 gives
        // 0.25. The clamp keeps the value within 0..1.
        params.matchConstraintPercentWidth = (length.toFloat() / maxTextLength).coerceIn(0f, 1f)
        // Assigning the params back is what makes the layout pick up the new width.
        binding.viewFg.layoutParams = params
    }
}
