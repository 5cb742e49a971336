/*
 * Keeps one clamped count and mirrors it, through showCount, into an editable field and into the
 * enabled and dimmed state of two buttons. The count changes in three ways: the + and − buttons
 * through changeCountBy, typing through the text watcher, and code through the count and minCount
 * setters. Only the first two call the stored listener. showCount writes the field with
 * isShowingCount raised, so the watcher ignores that write, and focus loss rewrites the field to
 * undo an entry that was never taken.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.widget.doAfterTextChanged
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.LayoutCounterBinding
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper

/**
 * The quantity counter of the item sheet: [ − ] count [ + ], the count also typed by hand. The
 * count stays between [minCount] (1 unless set) and [MAX_COUNT], the most its three-digit field
 * shows; − is dimmed and does nothing at the minimum, + likewise at the maximum.
 */
@AndroidEntryPoint
class DotsHorizontalCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsHorizontalCounter(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = LayoutCounterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * One slot; a later setOnCountChanged replaces the earlier listener.
     */
    private var onCountChanged: ((Int) -> Unit)? = null

    /** True while the count is written into the field, so that write is not read back as typing. */
    private var isShowingCount = false

    /**
     * Raising it above the current count raises the count too (without calling the listener).
     */
    var minCount: Int = 1
        set(value) {
            // Clamped to 0..MAX_COUNT: 0 allows counting down to zero, and 1500 becomes 999.
            field = value.coerceIn(0, MAX_COUNT)
            // Reassigning count runs its setter again, which clamps to the new minimum and
            // refreshes the buttons. For example, count 1 with minCount set to 3 becomes 3.
            count = count
        }

    /**
     * Setting it clamps the value into the bounds and shows it; only the user's taps and typing
     * call the listener of [setOnCountChanged].
     */
    var count: Int = 1
        set(value) {
            // With minCount 1, setting 0 shows 1 and setting 1200 shows 999. Setting the same
            // value still refreshes the buttons, and showCount rewrites the text only when it
            // differs.
            field = value.coerceIn(minCount, MAX_COUNT)
            showCount()
        }

    init {
        binding.containerCounter.setRoundedCorners(
            appThemeHelper.blockColor,
            appThemeHelper.strokeColor,
            1f
        )
        binding.btnAdd.imageTintList = ColorStateList.valueOf(appThemeHelper.primaryColor)
        binding.btnDelete.imageTintList = ColorStateList.valueOf(appThemeHelper.mainTextColor)
        binding.textCount.setTextColor(appThemeHelper.mainTextColor)

        binding.btnAdd.setOnClickListener { changeCountBy(1) }
        binding.btnDelete.setOnClickListener { changeCountBy(-1) }

        // A typed count within the bounds is taken at once; an empty or out-of-range entry is
        // left alone while typing and replaced by the current count when the field loses focus.
        binding.textCount.doAfterTextChanged { editable ->
            if (isShowingCount) return@doAfterTextChanged
            // An empty or non-numeric entry returns here and leaves count unchanged.
            val typed = editable?.toString()?.toIntOrNull() ?: return@doAfterTextChanged
            // A value equal to count is skipped, so the listener does not hear the same number
            // twice. With minCount 1, typing 12 sets and reports 12, while typing 0 just waits.
            if (typed in minCount..MAX_COUNT && typed != count) {
                // The setter's showCount finds the field already showing this number, so the typed
                // text and the cursor are left alone; only the buttons are refreshed.
                count = typed
                onCountChanged?.invoke(typed)
            }
        }
        binding.textCount.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) showCount()
        }

        showCount()
    }

    fun setOnCountChanged(listener: (Int) -> Unit) {
        onCountChanged = listener
    }

    private fun changeCountBy(delta: Int) {
        // At a bound, the clamp returns the current count: with count 999, +1 stays 999.
        val newCount = (count + delta).coerceIn(minCount, MAX_COUNT)
        // That unchanged count ends the tap here, so the listener never hears a non-change.
        if (newCount == count) return
        count = newCount
        onCountChanged?.invoke(newCount)
    }

    private fun showCount() {
        val text = count.toString()
        if (binding.textCount.text?.toString() != text) {
            // The watcher runs synchronously inside setText, so raising the flag only around that
            // call is enough, and later typing is read normally.
            isShowingCount = true
            binding.textCount.setText(text)
            // Puts the cursor after the last digit, so further typing appends.
            binding.textCount.setSelection(text.length)
            isShowingCount = false
        }
        // isEnabled stops the taps and alpha only dims the button. − turns off at minCount and +
        // at MAX_COUNT.
        binding.btnDelete.isEnabled = count > minCount
        binding.btnDelete.alpha = if (count > minCount) 1f else DISABLED_ALPHA
        binding.btnAdd.isEnabled = count < MAX_COUNT
        binding.btnAdd.alpha = if (count < MAX_COUNT) 1f else DISABLED_ALPHA
    }

    companion object {
        /** The most the three-digit count field can show. */
        const val MAX_COUNT = 999

        private const val DISABLED_ALPHA = 0.4f
    }
}
