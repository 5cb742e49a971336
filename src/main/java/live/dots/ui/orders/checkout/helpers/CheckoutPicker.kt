/*
 * Shows a bottom-sheet wheel picker over a list of strings and reports the chosen row's index.
 * Before the wheel gets its data, each label is shortened to a length chosen from the display
 * width. Shortening keeps the number and order of entries, so the index matches the caller's
 * original list. Scrolling updates selectedItem, the button passes it to onClick and closes the
 * sheet, and cancelling the sheet calls onCancel instead.
 */
package live.dots.ui.orders.checkout.helpers

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zyyoona7.wheel.WheelView
import live.dots.R
import live.dots.databinding.ItemPickerBinding
import live.dots.model.settings.AppThemeMode
import live.dots.ui.common.base.BaseBottomSheetDialogFragment

class CheckoutPicker(
    private var list: List<String> = emptyList(),
    private val selectedIndex: Int = -1,
    val onClick: ((Int) -> (Unit)) = {},
    val onCancel: (() -> (Unit))? = null,
) : BaseBottomSheetDialogFragment(
    R.layout.item_picker,
    extendToMaximum = true
) {

    private var _binding: ItemPickerBinding? = null
    // Throws if read before onCreateView has set _binding.
    private val binding get() = _binding!!
    /**
     * Starts at selectedIndex, so pressing the button without scrolling returns the initial
     * position; with none selected (-1) the wheel shows, and the button returns, the first row.
     */
    private var selectedItem = selectedIndex.coerceAtLeast(0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ItemPickerBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system, the picker has lost its rows and callbacks, and closes.
        if (savedInstanceState != null) return dismiss()
        // Must run before setData so the wheel receives the shortened labels rather than the
        // originals.
        checkItemsListTextWidth()
        binding.picker.apply {
            setData(list)
            setSelectedItemPosition(selectedIndex)
            setTextSize(19f, true)
            setDividerColorRes(
                if (getAppThemeHelper().appTheme == AppThemeMode.LightMode) R.color.stroke_color else R.color.stroke_dark
            )
            setSelectedItemTextColor(getAppThemeHelper().mainTextColor)
            setDividerHeight(1f, true)
            setBackgroundColor(getAppThemeHelper().blockColor)
            setRefractRatio(1f)
            setCurved(true)
            setVisibleItems(6)
            setShowDivider(true)
            // Only scrolling changes selectedItem, so onClick gets the last row the wheel settled
            // on.
            setOnItemSelectedListener { _, _, position ->
                selectedItem = position
            }
        }

        binding.button.text = getRes().getString(R.string.general_choose)
        // onClick runs before dismiss, so the caller receives the index while the sheet is still
        // showing.
        binding.button.setOnClick {
            onClick(selectedItem)
            dismiss()
        }
    }

    // Shortens item labels to a length that fits the screen width
    private fun checkItemsListTextWidth() {
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = wm.defaultDisplay.width
        // Maps the display width in pixels to a maximum label length; for example, 800 falls in
        // 720 until 1080 and gives 23, while anything under 480 gives 8.
        val charsCount = when {
            width >= 1080 -> 27
            width in 720 until 1080 -> 23
            width in 540 until 720 -> 17
            width in 480 until 540 -> 13
            else -> 8
        }

        val newList = mutableListOf<String>()
        list.forEach { value ->
            if (value.length > charsCount) {
                // A label of 30 characters with a limit of 23 keeps 19 characters plus "...",
                // giving 22; shortened labels always end up one character under the limit.
                newList.add(value.substring(0, charsCount - 4) + "...")
            } else {
                newList.add(value)
            }
        }

        list = newList
    }

    // Runs when the sheet is cancelled, not when the button dismisses it, so onClick and onCancel
    // are not both called for the same choice.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel?.invoke()
    }
}
