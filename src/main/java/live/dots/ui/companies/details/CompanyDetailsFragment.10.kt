package live.dots.ui.companies.details

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import dagger.hilt.android.AndroidEntryPoint
import jp.wasabeef.blurry.Blurry
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.ui.models.item.GridItemModel
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.runAfterDelay

@AndroidEntryPoint
class CompanyDetailsFragment : Fragment() {

    private var isItemAnimating = false
    private var longPressStarted = false
    private lateinit var selectedGridView: View
    private var shouldAnimateCartButton = false

    /**
     * Handles a tap on the plus button of a small grid item; ignored while a long press is active
     * or a focused item is still animating.
     */
    private fun onSmallItemPlusClick(model: GridItemModel, view: View, finder: ViewFinder, drawable: Drawable?) {
        if (longPressStarted) return
        if (isItemAnimating) return

        analyticManager.logEvent(AnalyticEvent.TapProductPlusButton)

        // Only a company with status 1 accepts additions; any other status shows the inactive
        // alert and nothing is added.
        if (viewModel.company?.status != 1) {
            viewModel.showInactiveCompanyAlert(requireContext(), res)
            return
        }
        // The accent highlight is applied before any early return below, so the 100 ms reset that
        // follows always restores the idle colours.
        view.setRoundedCorners(appThemeHelper.getAccentColor(), appThemeHelper.getLightGreyColor(), 1F, 20)
        val plusButton = finder.find<ImageButton>(R.id.plus_button)
        drawable?.setTint(appThemeHelper.getElementTextColor())
        plusButton.setImageDrawable(drawable)

        // Restore the idle look of the item and its plus button
        runAfterDelay(100) {
            view.setRoundedCorners(appThemeHelper.getSecondaryBackgroundColor(), appThemeHelper.getLightGreyColor(), 1F, 20)
            drawable?.setTint(appThemeHelper.getSecondaryTextColor())
            finder.find<ImageButton>(R.id.plus_button).setImageDrawable(drawable)
        }

        // No delivery type is available: show the out-of-zone alert instead of adding the item
        if (viewModel.deliveryTypes.isEmpty()) {
            // The callback clears the animation flag once the alert is handled.
            viewModel.showOutOfZoneAlert(requireContext(), res) {
                isItemAnimating = false
            }
            return
        }

        if (!model.isAvailableToOrder) return

        val container = finder.find<ConstraintLayout>(R.id.container)
        // Items with modifier groups open the bottom sheet instead of the focus animation, so the
        // item is not added here.
        if (model.modifierGroupsIds.isNotEmpty()) {
            selectedGridView = LayoutInflater.from(context).inflate(R.layout.item_dish, null)
            selectedGridView.tag = "item_dish"
            selectedGridView.layoutParams = LinearLayout.LayoutParams(binding.layoutData.recyclerview.width - 28, container.height)
            showItemBottomSheetFragment(model, model.id, model.count)
        }
        else {
            selectedGridView = LayoutInflater.from(context).inflate(R.layout.item_dish, null)
            selectedGridView.tag = "item_dish"
            selectedGridView.layoutParams = LinearLayout.LayoutParams(binding.layoutData.recyclerview.width - 28, container.height)
            val layout = selectedGridView.layoutParams
            // Centres the copy horizontally in the blur background; the 28 px margin matches the
            // width given to its layout params.
            val startX = binding.blurBackgroundView.x + binding.blurBackgroundView.width / 2 - (binding.layoutData.recyclerview.width - 28) / 2
            val startY = binding.blurBackgroundView.y + binding.blurBackgroundView.height / 2 - selectedGridView.layoutParams.height / 2

            setupFocusedGridItem(selectedGridView, model, layout, startX, startY, false)
            Blurry
                .with(context)
                .radius(25)
                .sampling(2)
                .capture(binding.parentLayout)
                .into(binding.blurImageView)
            binding.blurImageView.visibility = View.VISIBLE
            binding.blurBackgroundView.addView(selectedGridView)
            // Moves the copy so it is vertically centred on the tapped view's height inside the
            // blur background.
            selectedGridView.animate().translationY(binding.blurBackgroundView.y + binding.blurBackgroundView.height / 2 - view.height / 2)

            val countTextView = selectedGridView.findViewById<TextView>(R.id.text_item_count)
            countTextView.startAnimation(zoomInAnimation())
            // The second animation replaces the first, so only the zoom-out is seen.
            countTextView.startAnimation(zoomOutAnimation())
            isItemAnimating = true

            // Slides the cart button in only the first time it becomes visible.
            if (binding.button.visibility != View.VISIBLE) {
                val slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_from_bottom)
                binding.button.startAnimation(slideUpAnimation)
                shouldAnimateCartButton = false
                binding.button.visibility = View.VISIBLE
            }
            // The add is delayed 500 ms so the focus animation can play before the list updates.
            runAfterDelay(500) { viewModel.onItemPlusClick(model.id) }
        }
    }
}
