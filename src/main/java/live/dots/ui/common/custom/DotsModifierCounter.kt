/*
 * Holds a non-negative count and keeps the number and the − button in step with it through
 * showCount, which the count setter runs on every assignment. Taps go through changeCountBy, which
 * clamps at 0 and ignores a change that leaves the count as it was. Only then does it report the
 * new count. Assignments from code never report.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.LayoutCounterModifiersBinding
import live.dots.utils.extensions.setRoundedCornerRadius
import live.dots.utils.helpers.AppThemeHelper

/**
 * The count of a modifier that can be taken several times: [ − ] count [ + ]. The count never goes
 * below 0, which means "not chosen": at 0 only the + button shows.
 */
@AndroidEntryPoint
class DotsModifierCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsModifierCounter(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = LayoutCounterModifiersBinding.inflate(LayoutInflater.from(context), this, true)

    private var onCountChanged: ((Int) -> Unit)? = null

    /**
     * Setting it (a negative value counts as 0) shows it; only the user's taps call the listener of
     * [setOnCountChanged].
     */
    var count: Int = 0
        set(value) {
            // For example, -3 is stored and shown as 0.
            field = value.coerceAtLeast(0)
            showCount()
        }

    init {
        // The add button is a primary-filled circle, and the + icon on it takes the element text
        // color.
        binding.bgItemAdd.setRoundedCornerRadius(appThemeHelper.primaryColor)
        binding.imgWhiteItemAdd.imageTintList = ColorStateList.valueOf(appThemeHelper.elementTextColor)
        binding.imgDeleteItem.imageTintList = ColorStateList.valueOf(appThemeHelper.mainTextColor)
        binding.textCount.setTextColor(appThemeHelper.mainTextColor)

        binding.addItem.setOnClickListener { changeCountBy(1) }
        binding.deleteItem.setOnClickListener { changeCountBy(-1) }

        showCount()
    }

    fun setOnCountChanged(listener: (Int) -> Unit) {
        onCountChanged = listener
    }

    private fun changeCountBy(delta: Int) {
        val newCount = (count + delta).coerceAtLeast(0)
        // Stops a − tap at 0 from calling the listener with an unchanged count.
        if (newCount == count) return
        count = newCount
        // The setter has already redrawn the view when the listener runs.
        onCountChanged?.invoke(newCount)
    }

    private fun showCount() {
        binding.textCount.text = count.toString()
        // GONE, so at 0 the − button and the number take no space and only + remains.
        val visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.deleteItem.visibility = visibility
        binding.textCount.visibility = visibility
    }
}
