/*
 * Works on three parts of its layout: the ring layer whose background setBorder swaps, a middle
 * part rounded in the block color, and the logo image rounded over the placeholder color. The ring
 * state comes from two flags the caller passes on each call, and the view stores neither. init
 * starts with no ring. setupButton hands the logo URL to the injected image helper, and setOnClick
 * puts one listener on both the logo and the whole view.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.MediaPopupButtonBinding
import live.dots.utils.extensions.setRoundedCornerRadius
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.ImageHelper

/**
 * The company logo as a round button that opens the company's media notifications, ringed like a
 * story avatar: a gradient ring while there is something unseen, a grey one once seen, none when
 * there is nothing to show.
 */
@AndroidEntryPoint
class DotsMediaPopupButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsMediaPopupButton(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    @Inject
    lateinit var imageHelper: ImageHelper

    private val binding = MediaPopupButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.midBackgroundLayout.setRoundedCornerRadius(appThemeHelper.blockColor)
        binding.imageButton.setRoundedCornerRadius(appThemeHelper.placeHolderColor)
        // Starts with no ring until a caller reports what there is to show.
        setBorder(isSeen = false, isEmpty = true)
    }

    /**
     * Loads the logo from its URL into the button; on failure the placeholder circle stays.
     */
    fun setupButton(logo: String) {
        imageHelper.loadLogoImage(binding.imageButton, logo)
    }

    fun setBorder(isSeen: Boolean, isEmpty: Boolean) {
        // Each call builds a fresh drawable. isEmpty is checked first, so it removes the ring even
        // when isSeen is true. The unseen ring runs from the accent color at top-left to the
        // primary color at bottom-right.
        binding.gradientLayout.background = when {
            isEmpty -> null
            isSeen -> GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(appThemeHelper.lightGreyColor)
            }
            else -> GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(appThemeHelper.accentColor, appThemeHelper.primaryColor)
            ).apply { shape = GradientDrawable.OVAL }
        }
    }

    /**
     * The logo covers the whole button, so the listener goes on it as well as on the view.
     */
    fun setOnClick(listener: () -> Unit) {
        binding.imageButton.setOnClickListener { listener() }
        setOnClickListener { listener() }
    }
}
