/*
 * Shows one Informer inside a rounded section: its text, its colour, and an optional icon loaded
 * by ImageHelper. Construction applies default theme colours, and configure() later replaces them
 * with the informer's own values.
 */
package live.dots.ui.common.custom.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.LayoutInformerSectionBinding
import live.dots.model.general.Informer
import live.dots.utils.extensions.setRoundedCornerRadius
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.ImageHelper

/**
 * An informer from the server (an icon, a text, a colour) shown above a checkout section or a menu
 * category. It is visible only while its informer is enabled.
 */
@AndroidEntryPoint
class DotsInformerBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsInformerBlock(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    @Inject
    lateinit var imageHelper: ImageHelper

    /**
     * Inflated into this view after the base constructor has injected the helpers, so init may use
     * them.
     */
    private val binding = LayoutInformerSectionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Defaults are applied so the block is themed even before configure() is called.
     */
    init {
        binding.textInformer.setTextColor(appThemeHelper.mainTextColor)
        binding.informerSection.setRoundedCorners(appThemeHelper.colorWith(appThemeHelper.primaryColor))
    }

    /**
     * A disabled informer hides the block (GONE). The informer's colour tints the background faintly
     * and fills the icon's circle; a missing or unreadable colour falls back to the primary colour.
     * Without an icon URL, or when it fails to load, the icon's circle is hidden.
     */
    fun configure(informer: Informer) {
        // Hiding with GONE frees the block's space. The rest of configure() still runs, so the
        // content is ready if the block is shown again.
        visibility = if (informer.enabled) View.VISIBLE else View.GONE

        // A null text shows as an empty string.
        binding.textInformer.text = informer.text.orEmpty()

        // If colorWith throws on the informer's colour, runCatching turns that into null, so the
        // colour falls back to primaryColor just as it does for a null colour.
        val color = informer.color
            ?.let { runCatching { appThemeHelper.colorWith(it, false) }.getOrNull() }
            ?: appThemeHelper.primaryColor
        binding.informerSection.setRoundedCorners(appThemeHelper.colorWith(color))
        // The icon's circle takes the same colour that tints the section.
        binding.informerIconView.setRoundedCornerRadius(color)

        val icon = informer.icon
        // Both null and "" count as no icon.
        if (icon.isNullOrEmpty()) {
            binding.informerIconView.visibility = View.GONE
        } else {
            // The icon is made visible again first, since an earlier configure() or a failed load
            // may have hidden it.
            binding.informerIconView.visibility = View.VISIBLE
            // The failure callback runs later, once the load fails, and hides the circle then.
            imageHelper.loadLogoImage(binding.informerIcon, icon, onLoadFailed = {
                binding.informerIconView.visibility = View.GONE
            })
        }
    }
}
