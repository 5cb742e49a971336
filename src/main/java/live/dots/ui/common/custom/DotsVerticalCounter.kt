/*
 * Paints the add and delete buttons of a cart row from AppThemeHelper once, at construction, and
 * forwards taps to the callbacks its owner registers. Each button gets a single click listener in
 * init that reads the callback field at tap time, so a callback set or replaced later takes effect
 * without touching the listeners.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.LayoutVerticalCounterBinding
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper

/**
 * The +/− column of a cart row: it keeps no count itself, it only reports the two taps. The caller
 * hides the delete button where nothing is left to remove (a count of 0).
 */
@AndroidEntryPoint
class DotsVerticalCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsVerticalCounter(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = LayoutVerticalCounterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setOnAddClick runs, so a tap before that does nothing, and a second call replaces
     * the first callback rather than adding one.
     */
    private var onAddClick: (() -> Unit)? = null

    private var onDeleteClick: (() -> Unit)? = null

    init {
        binding.bgItemAdd.setRoundedCorners(appThemeHelper.primaryColor, radius = CORNER_RADIUS_DP)
        binding.imgWhiteItemAdd.imageTintList = ColorStateList.valueOf(appThemeHelper.elementTextColor)
        binding.deleteItem.setRoundedCorners(
            appThemeHelper.blockColor,
            appThemeHelper.strokeColor,
            1f,
            CORNER_RADIUS_DP
        )
        binding.imgDeleteItem.imageTintList = ColorStateList.valueOf(appThemeHelper.mainTextColor)

        // The lambda reads onAddClick when tapped, not when registered, which is why the setters
        // only need to store the field.
        binding.addItem.setOnClickListener { onAddClick?.invoke() }
        binding.deleteItem.setOnClickListener { onDeleteClick?.invoke() }
    }

    fun setOnAddClick(listener: () -> Unit) {
        onAddClick = listener
    }

    fun setOnDeleteClick(listener: () -> Unit) {
        onDeleteClick = listener
    }

    /**
     * INVISIBLE rather than GONE, so the add button stays where it was and the row keeps its height.
     */
    fun hideDeleteButton() {
        binding.deleteItem.visibility = View.INVISIBLE
    }

    /**
     * Reverses hideDeleteButton. The listener stays attached throughout, and an INVISIBLE view
     * receives no touches, so no delete callback fires while it is hidden.
     */
    fun showDeleteButton() {
        binding.deleteItem.visibility = View.VISIBLE
    }

    private companion object {
        const val CORNER_RADIUS_DP = 8
    }
}
