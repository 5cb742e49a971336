/*
 * Builds the delivery section of the checkout from LayoutCheckoutDeliverySectionBinding and
 * colours it once from AppThemeHelper when constructed. Its base class injects the helpers before
 * this class's initialisers run, which is what lets the binding and the init block use them.
 */
package live.dots.ui.common.custom.checkout

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.R
import live.dots.databinding.LayoutCheckoutDeliverySectionBinding
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.ImageHelper

/**
 * The delivery section of the checkout as a block of its own (title, delivery types, address,
 * free-delivery hint, delivery price), in the theme's colours; the checkout fills it.
 */
@AndroidEntryPoint
class DotsCheckoutDeliveryBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsCheckoutDeliveryBlock(context, attrs) {

    /**
     * Already set when init runs, because the base constructor injects it first; lateinit has no
     * initialiser that could reset it afterwards.
     */
    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    @Inject
    lateinit var imageHelper: ImageHelper

    /**
     * Inflated into this view (attach is true); as a property initialiser it runs after injection
     * and before init.
     */
    private val binding = LayoutCheckoutDeliverySectionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only colours and shapes are set here; texts and visibility are left for the checkout to
     * fill.
     */
    init {
        binding.textDeliveryType.setTextColor(appThemeHelper.mainTextColor)
        binding.layoutDelivery.setRoundedCorners(appThemeHelper.blockColor)
        binding.freeDeliveryIcon.setImageResource(R.drawable.ic_free_delivery)
        binding.freeDeliveryIcon.imageTintList = ColorStateList.valueOf(appThemeHelper.mainTextColor)
        binding.textHint.setTextColor(appThemeHelper.mainTextColor)
        // The hint's progress track is drawn in light grey, with its filled part over it in the
        // primary colour, both at a radius of 2.
        binding.hintProgressBgView.setRoundedCorners(appThemeHelper.lightGreyColor, radius = 2)
        binding.hintProgressView.setRoundedCorners(appThemeHelper.primaryColor, radius = 2)
        binding.textDeliveryPriceTitle.setTextColor(appThemeHelper.mainTextColor)
        binding.textDeliveryPrice.setTextColor(appThemeHelper.mainTextColor)
    }
}
