/*
 * Tints the image at two points only. The first is init, depending on whether the layout supplied
 * a drawable. The second is setElementImage, which sets an image and its element-color tint
 * together. Other image setters leave imageTintList as it was.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.utils.helpers.AppThemeHelper

/**
 * An image view for the app's icons. An icon given in the layout is tinted in the theme's main
 * text color; an image set later from code (a logo, a photo) keeps its own colors unless the caller
 * tints it. [setElementImage] shows an icon on an element in the primary color.
 */
@AndroidEntryPoint
class DotsImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsImageView(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    init {
        // The layout's image is already loaded by the base constructor when init runs, so only
        // views declared with an image get this tint.
        if (drawable != null) {
            imageTintList = ColorStateList.valueOf(appThemeHelper.mainTextColor)
        }
    }

    fun setElementImage(@DrawableRes resId: Int) {
        setImageResource(resId)
        imageTintList = ColorStateList.valueOf(appThemeHelper.elementTextColor)
    }
}
