/*
 * Paints every part of the toolbar from the theme once in init. It wires both buttons to nullable
 * callback fields, so callbacks can be set or replaced at any time after construction without
 * registering listeners again. Each public method changes one piece only: the title, a callback,
 * the end image or a button's visibility.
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
import live.dots.databinding.ToolbarGeneralBinding
import live.dots.utils.helpers.AppThemeHelper

/**
 * The screen toolbar: a back button, a centered title and an optional end action, over a thin
 * line. The end action stays hidden until it gets an image ([setDetailsImage]); a hidden button
 * keeps its place so the title stays centered. A tap on a button without a callback does nothing.
 */
@AndroidEntryPoint
class DotsGeneralToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsGeneralToolbar(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = ToolbarGeneralBinding.inflate(LayoutInflater.from(context), this, true)

    private var onBackClick: (() -> Unit)? = null

    private var onDetailsClick: (() -> Unit)? = null

    init {
        binding.root.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.textToolbarTitle.setTextColor(appThemeHelper.mainTextColor)
        val iconColor = ColorStateList.valueOf(appThemeHelper.mainTextColor)
        binding.btnBack.imageTintList = iconColor
        // Both icons share one tint, so an image set through setDetailsImage is recolored to the
        // main text color.
        binding.btnToolbarEnd.imageTintList = iconColor
        binding.toolbarView.setBackgroundColor(appThemeHelper.strokeColor)

        // The listeners read the fields at tap time, so a callback set later is the one used.
        binding.btnBack.setOnClickListener { onBackClick?.invoke() }
        binding.btnToolbarEnd.setOnClickListener { onDetailsClick?.invoke() }
    }

    fun setToolbarTitle(title: String?) {
        // A null title clears the text.
        binding.textToolbarTitle.text = title
    }

    fun setOnBackClick(onClick: () -> Unit) {
        onBackClick = onClick
    }

    fun setOnDetailsClick(onClick: () -> Unit) {
        onDetailsClick = onClick
    }

    /**
     * Shows the end action with this image.
     */
    fun setDetailsImage(@DrawableRes resId: Int) {
        binding.btnToolbarEnd.setImageResource(resId)
        // Because this makes the button visible, setIsBtnDetailsVisible(false) has to come after
        // this call to keep it hidden.
        binding.btnToolbarEnd.visibility = View.VISIBLE
    }

    fun setIsBtnBackVisible(visible: Boolean) {
        // INVISIBLE rather than GONE, for the same reason as the end button.
        binding.btnBack.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setIsBtnDetailsVisible(visible: Boolean) {
        binding.btnToolbarEnd.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
