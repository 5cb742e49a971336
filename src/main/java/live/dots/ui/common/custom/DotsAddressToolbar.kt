/*
 * Inflates the toolbar layout into itself and colors it from the injected theme helper in init.
 * Its three taps go to callbacks that screens install later. The callbacks start null, so taps
 * before a setter runs do nothing. The remaining setters write straight to the bound views, while
 * setExpanded and setCompanyNameVisible carry the look changes.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.ToolbarBinding
import live.dots.utils.extensions.setRoundedCornerRadius
import live.dots.utils.helpers.AppThemeHelper

/**
 * The toolbar of the company screens and the map: a start button (back, or the menu with a dot
 * for unread notifications and active orders), the delivery address in the middle with the company
 * name under it, and an end action. A tap on the address runs the address callback, which callers
 * can also run from elsewhere through [getOnAddressClick]. Hidden buttons keep their place, so the
 * address stays centered.
 */
@AndroidEntryPoint
class DotsAddressToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsAddressToolbar(context, attrs) {

    /**
     * init reads this, so it must already be set when the constructor body runs. A lateinit read
     * before that throws.
     */
    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    /**
     * Attached to this view during construction, so the layout's views exist before init styles
     * them.
     */
    private val binding = ToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Nullable callbacks, each replaced wholesale by its setter. The last call wins.
     */
    private var onBackClick: (() -> Unit)? = null

    private var onDetailsClick: (() -> Unit)? = null

    private var onAddressClick: (() -> Unit)? = null

    init {
        // Starts with the expanded background.
        setExpanded(true)
        binding.textTitleToolbar.setTextColor(appThemeHelper.mainTextColor)
        binding.textCompanyName.setTextColor(appThemeHelper.greyTextColor)
        val iconColor = ColorStateList.valueOf(appThemeHelper.mainTextColor)
        binding.btnBackToolbar.imageTintList = iconColor
        binding.btnEndToolbar.imageTintList = iconColor
        // The dot gets its accent-colored rounded shape once. updateMenuNotificationIcon only
        // toggles it.
        binding.itemMenuNotification.setRoundedCornerRadius(appThemeHelper.accentColor)

        // The listeners read the fields at tap time, so a callback set after init still takes
        // effect.
        binding.btnBackToolbar.setOnClickListener { onBackClick?.invoke() }
        binding.btnEndToolbar.setOnClickListener { onDetailsClick?.invoke() }
        // Only the address text is clickable. The company name under it has no listener.
        binding.textTitleToolbar.setOnClickListener { onAddressClick?.invoke() }
    }

    /**
     * A null address clears the text.
     */
    fun setAddressText(address: String?) {
        binding.textTitleToolbar.text = address
    }

    fun setOnBackClick(onClick: () -> Unit) {
        onBackClick = onClick
    }

    fun setOnDetailsClick(onClick: () -> Unit) {
        onDetailsClick = onClick
    }

    fun setOnAddressClick(onClick: () -> Unit) {
        onAddressClick = onClick
    }

    /**
     * Null until setOnAddressClick has been called, so callers must handle the missing callback.
     */
    fun getOnAddressClick(): (() -> Unit)? = onAddressClick

    fun setBackImage(@DrawableRes resId: Int) {
        binding.btnBackToolbar.setImageResource(resId)
    }

    fun setDetailsImage(@DrawableRes resId: Int) {
        binding.btnEndToolbar.setImageResource(resId)
    }

    fun setIsBtnBackVisible(visible: Boolean) {
        binding.btnBackToolbar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setIsBtnDetailsVisible(visible: Boolean) {
        binding.btnEndToolbar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shows [name] under the address, fading over 200 ms when [animate]. An empty name is never
     * shown, so the address stays vertically centered until the name is known.
     */
    fun setCompanyNameVisible(visible: Boolean, name: String, animate: Boolean = true) {
        // An empty name counts as hidden, even when visible is true.
        val companyName = binding.textCompanyName
        // The text is replaced first, so a fade-out shows the new text, and a blank one if the
        // name is empty.
        companyName.text = name
        val show = visible && name.isNotEmpty()
        // Cancelling also drops a pending GONE end action. Without it, a show during a fade-out
        // would end with the name hidden.
        companyName.animate().cancel()
        if (!animate) {
            // Alpha goes back to 1, so a label left mid-fade appears fully the next time it is
            // shown.
            companyName.alpha = 1f
            companyName.visibility = if (show) View.VISIBLE else View.GONE
            return
        }
        if (show) {
            // Only a hidden label restarts from 0. A visible one, even half faded, continues from
            // its current alpha to 1.
            if (companyName.visibility != View.VISIBLE) {
                companyName.alpha = 0f
                companyName.visibility = View.VISIBLE
            }
            companyName.animate().alpha(1f).setDuration(COMPANY_NAME_FADE_DURATION).start()
        } else if (companyName.visibility == View.VISIBLE) {
            // Only a visible label fades out. Setting GONE at the end lets the address recenter,
            // while a label already GONE is left alone.
            companyName.animate().alpha(0f).setDuration(COMPANY_NAME_FADE_DURATION)
                .withEndAction { companyName.visibility = View.GONE }
                .start()
        }
    }

    /**
     * The dot on the start button: shown while there are unread notifications or active orders.
     */
    fun updateMenuNotificationIcon(show: Boolean) {
        // GONE instead of INVISIBLE, since the dot needs no reserved space.
        binding.itemMenuNotification.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Follows the app bar the toolbar is pinned in: expanded, the toolbar blends into the page
     * background; collapsed, it turns into a block over the list scrolled under it.
     */
    fun setExpanded(expanded: Boolean) {
        binding.root.setBackgroundColor(
            if (expanded) appThemeHelper.backgroundColor else appThemeHelper.blockColor
        )
    }

    private companion object {
        /**
         * Milliseconds, the unit ViewPropertyAnimator.setDuration takes.
         */
        const val COMPANY_NAME_FADE_DURATION = 200L
    }
}
