package live.dots.ui.companies.details

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import dagger.hilt.android.AndroidEntryPoint
import jp.wasabeef.blurry.Blurry
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.ui.models.item.BaseItemModel
import live.dots.ui.models.item.ItemModel
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.runAfterDelay

@AndroidEntryPoint
class CompanyDetailsFragment : Hilt_CompanyDetailsFragment() {

    private var shouldAnimateCartButton: Boolean = false

    private var isItemAnimating: Boolean = false
    private var longPressStarted: Boolean = false
    private lateinit var selectedView: View

    private companion object {

        // Handles a tap on an item's plus button: either opens the item sheet
        // or shows the focused item over a blurred background.
        private fun onPlusButtonClick(
            fragment: CompanyDetailsFragment,
            finder: ViewFinder,
            alphaImage: Drawable?,
            model: ItemModel,
            foregroundLayout: ConstraintLayout,
            foregroundView: View
        ): Unit = with(fragment) {

            // A tap is ignored while a long press owns the focused item; onHardTouchContinue sets
            // this flag.
            if (longPressStarted) {
                return
            }

            // Ignores repeat taps while the focused item is still animating; this handler sets the
            // flag before it schedules ShowItemAnimationEndAction.
            if (isItemAnimating) {
                return
            }

            fragment.analyticManager.logEvent(AnalyticEvent.TapProductPlusButton)

            val company = fragment.viewModel.company
            // A null company also fails this check, so a tap before the company loads shows the
            // inactive alert.
            if (company?.status != 1) {
                fragment.viewModel.showInactiveCompanyAlert(requireContext(), res)
                return
            }

            foregroundView.setRoundedCorners(
                fragment.appThemeHelper.accentColor,
                fragment.appThemeHelper.lightGreyColor,
                1f,
                20
            )

            finder.find<ImageButton>(R.id.plus_button).apply {
                setImageDrawable(alphaImage?.apply {
                    setTint(fragment.appThemeHelper.elementTextColor)
                })
            }

            // The plus button gets a tinted image at once and ResetPlusButtonAction runs after 100
            // ms, so the button shows a short press effect even when a later check returns.
            runAfterDelay(100, ResetPlusButtonAction(foregroundView, fragment, finder, alphaImage))

            // An empty deliveryTypes list is treated as out of zone; this check runs after the
            // press effect, so that effect still plays.
            if (fragment.viewModel.deliveryTypes.isEmpty()) {
                fragment.viewModel.showOutOfZoneAlert(
                    requireContext(),
                    res,
                    OutOfZoneAlertAction(fragment)
                )
                return
            }

            // Unavailable items return here with no message; only the press effect plays.
            if (!model.isAvailableToOrder()) {
                return
            }

            // Items with modifier groups open the bottom sheet instead of the blurred preview;
            // selectedView is still inflated so that the lateinit field is set.
            if (model.modifierGroupsIds.isNotEmpty()) {
                fragment.selectedView =
                    LayoutInflater.from(context).inflate(R.layout.item_dish, null)
                // The inflated view is 28 px narrower than the list, e.g. a 1080 px list gives a
                // 1052 px wide view.
                fragment.selectedView.layoutParams = LinearLayout.LayoutParams(
                    binding.layoutData.recyclerview.width - 28,
                    foregroundLayout.height
                )
                fragment.showItemBottomSheetFragment(model as BaseItemModel, model.id, model.count)
            } else {
                fragment.selectedView =
                    LayoutInflater.from(context).inflate(R.layout.item_dish, null)
                fragment.selectedView.layoutParams = LinearLayout.LayoutParams(
                    binding.layoutData.recyclerview.width - 28,
                    foregroundLayout.height + 40
                )
                setupFocusedItem(
                    fragment.selectedView,
                    model,
                    fragment.selectedView.layoutParams,
                    16f,
                    foregroundView.y + binding.layoutData.recyclerViewCategories.height
                )

                // The blur captures parentLayout before selectedView is added, so the focused item
                // stays sharp above the blurred copy.
                Blurry.with(context)
                    .radius(25)
                    .sampling(2)
                    .capture(binding.parentLayout)
                    .into(binding.blurImageView)
                binding.blurImageView.visibility = View.VISIBLE

                binding.blurBackgroundView.addView(fragment.selectedView)

                // Moves the item so its centre meets the middle of blurBackgroundView; e.g. y 0,
                // height 1000 and a 200 px row give a translation of 400.
                fragment.selectedView.animate()
                    .translationY(
                        binding.blurBackgroundView.y +
                            binding.blurBackgroundView.height / 2 -
                            foregroundView.height / 2
                    )

                fragment.selectedView.findViewById<TextView>(R.id.text_item_count).apply {
                    startAnimation(zoomInAnimation())
                    // The second startAnimation replaces the first on the same view, so only the
                    // zoom-out animation is left running.
                    startAnimation(zoomOutAnimation())

                }

                // Set only in this branch, so the bottom-sheet path never blocks later taps.
                isItemAnimating = true

                // The cart button slides in on the first add, and the pending animation flag is
                // cleared so it does not run a second time.
                if (binding.button.isVisible.not()) {
                    binding.button.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.slide_from_bottom)
                    )
                    shouldAnimateCartButton = false
                    binding.button.isVisible = true
                }

                runAfterDelay(500, ShowItemAnimationEndAction(fragment, model))
            }
        }

        // Continues a long press on an item once it is confirmed.
        private fun onHardTouchContinue(
            model: ItemModel,
            foregroundView: RelativeLayout,
            fragment: CompanyDetailsFragment,
            removeMenuItem: TextView,
            tooltipView: View
        ): Unit =
            with(fragment) {

                // Unavailable items shake the remove menu item, hide the press overlay and mark
                // the tutorial as shown, then stop.
                if (model.isAvailableToOrder().not()) {
                    foregroundView.visibility = View.INVISIBLE
                    viewModel.setTutorialShown_2(true)

                    removeMenuItem.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.shake
                        )
                    )
                    return
                }

                if (model.modifierGroupsIds.isNotEmpty()) {
                    foregroundView.visibility = View.INVISIBLE
                    viewModel.setTutorialShown_2(true)

                    showItemBottomSheetFragment(
                        model as BaseItemModel,
                        model.id,
                        model.count
                    )
                    return
                }

                // Reuses selectedView set by an earlier tap or press; if it was never set, the
                // lateinit access throws.
                setupFocusedItem(
                    fragment.selectedView,
                    model,
                    tooltipView.layoutParams,
                    tooltipView.x,
                    tooltipView.y + binding.layoutData.recyclerViewCategories.height
                )

                Blurry.with(context)
                    .radius(25)
                    .sampling(2)
                    .capture(binding.parentLayout)
                    .into(binding.blurImageView)
                binding.blurImageView.visibility = View.VISIBLE


                binding.blurBackgroundView.addView(fragment.selectedView)

                // X and Y are animated separately so the tooltip-sized item ends up centred in
                // blurBackgroundView on both axes.
                fragment.selectedView.animate()
                    .translationX(
                        binding.blurBackgroundView.x +
                            binding.blurBackgroundView.width / 2 -
                            tooltipView.width / 2
                    )

                fragment.selectedView.animate()
                    .translationY(
                        binding.blurBackgroundView.y +
                            binding.blurBackgroundView.height / 2 -
                            tooltipView.height / 2
                    )

                fragment.selectedView.findViewById<TextView>(R.id.text_item_count).apply {
                    startAnimation(zoomInAnimation())
                    startAnimation(zoomOutAnimation())

                }

                // Set after the preview is shown; from then on plus-button taps are ignored.
                longPressStarted = true

                foregroundView.visibility = View.INVISIBLE
                viewModel.setTutorialShown_2(true)

                fragment.analyticManager.logEvent(AnalyticEvent.TapProductHardTouch)
            }
    }

}
