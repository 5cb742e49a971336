/*
 * Colors its text from AppThemeHelper: every instance starts in the main text color, and each
 * setter replaces the text and the color together, so whichever setter ran last decides the color.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.util.AttributeSet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.utils.helpers.AppThemeHelper

/**
 * A text view in the theme's main text color. [setElementText] is for text drawn on an element in
 * the primary color (drawer menu, intro pages, promotion labels), [setMainText] for text on a
 * block or the page background.
 */
@AndroidEntryPoint
class DotsTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsTextView(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    init {
        // appThemeHelper is already set here because the base class constructor injects it before
        // this init block runs.
        setTextColor(appThemeHelper.mainTextColor)
    }

    fun setElementText(text: String?) {
        this.text = text
        setTextColor(appThemeHelper.elementTextColor)
    }

    fun setMainText(text: String?) {
        this.text = text
        setTextColor(appThemeHelper.mainTextColor)
    }
}
