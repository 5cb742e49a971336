package live.dots.ui.companies.details

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.ui.common.custom.DotsImageView
import live.dots.ui.common.custom.DotsMediaPopupButton
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.common.custom.checkout.DotsInformerBlock
import live.dots.ui.models.company.CategoriesNavigationModel
import live.dots.ui.models.company.CategoryInfoModel
import live.dots.ui.models.company.CategoryTitleModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.company.InfoModel
import live.dots.ui.models.company.NoticeModel
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.getDp

@AndroidEntryPoint
class CompanyDetailsFragment : Hilt_CompanyDetailsFragment() {
    private val ITEM_SLIDE_OUT_HEIGHT: Float
    var isItemAnimating: Boolean = false
    var longPressStarted = false

    /**
     * Slides the newest child of the blur background down by ITEM_SLIDE_OUT_HEIGHT, then fades the
     * overlay and pulsates the cart button. With no child present, only the overlay fades;
     * animateCartButton runs in both cases.
     */
    fun animateAddToCart(v: View, duration: Long, startDelay: Long) {
        val view = binding.blurBackgroundView.children.lastOrNull()
        if (view == null) {
            try {
                binding.blurOverlayView.animate().alpha(0f)
            } catch (ignore: Exception) {
                binding.blurOverlayView?.alpha = 0f
            }
        } else {
            try {
                // The end action clears both flags, so no second add or cancel animation starts
                // while this one runs; the UI thread is needed because view animations must start
                // there.
                requireActivity().runOnUiThread {
                    view.animate()
                            .translationY(ITEM_SLIDE_OUT_HEIGHT)
                            .setDuration(duration)
                            .setStartDelay(startDelay)
                            .withEndAction {
                                isItemAnimating = false
                                longPressStarted = false

                                // Order matters: the flags are reset before the view is removed,
                                // so a long press arriving during teardown sees a settled state.
                                binding.blurImageView?.visibility = View.INVISIBLE
                                binding.blurBackgroundView?.removeView(view)

                                // If the animator cannot start, the overlay is hidden at once by
                                // setting alpha to 0 instead of fading.
                                try {
                                    binding.blurOverlayView.animate().alpha(0f)
                                } catch (ignore: Exception) {
                                    binding.blurOverlayView?.alpha = 0f
                                }
                            }
                            .start()
                }
            } catch (ex: Exception) {
                // If scheduling fails, the same cleanup as the end action runs immediately, so the
                // flags never stay set and the detached item never lingers over the blur.
                isItemAnimating = false
                longPressStarted = false
                binding.blurImageView?.visibility = View.INVISIBLE
                binding.blurBackgroundView?.removeView(view)
            }
        }
        animateCartButton()
    }

    /**
     * Fades the given item out, then restores its alpha to 1 before removing it, so the view is
     * not left transparent if it is added again later.
     */
    fun animateItemCancel(v: View) {
        v.animate().alpha(0f).withEndAction {
            longPressStarted = false
            isItemAnimating = false
            binding.blurImageView.visibility = View.INVISIBLE
            v.alpha = 1f
            binding.blurBackgroundView.removeView(v)
            binding.blurOverlayView.animate().alpha(0f)
        }
    }

    /**
     * Scales the cart button up by 3% and back to 1 in two linear steps, a short pulse. The first
     * animator starts on the next frame without an explicit start().
     */
    private fun animateCartButton() {
        binding.button.animate().scaleX(1.03f).scaleY(1.03f)
                .setInterpolator(LinearInterpolator()).withEndAction {
                    binding.button.animate()
                            .setInterpolator(LinearInterpolator())
                            .scaleX(1f).scaleY(1f)
                }
    }

    private fun createCompanyNameRenderer() =
            ViewRenderer(R.layout.item_company_name, CompanyNameModel::class.java) { model, finder, payloads ->
                finder.setText(R.id.text_company_name, model.companyName)
                // When favorites are unsupported, the heart button is hidden instead of left
                // inactive.
                if (viewModel.isCompanyFavoritesSupported()) {
                    renderLikeState(this, finder)
                    finder.find<ImageButton>(R.id.favorite_button).setOnClickListener {
                        // The heart is redrawn only in the callback, after the view model has
                        // handled the tap, so the icon follows the stored state, not the click.
                        viewModel.companyFavoriteDidTap {
                            renderLikeState(this, finder)
                        }
                    }
                } else {
                    finder.find<ImageButton>(R.id.favorite_button).visibility = View.GONE
                }
                val v = finder.find<TextView>(R.id.mediaPopupCount)
                val seenIds = viewModel.seenMediaNotificationIds
                // Unread count is the number of notification ids not in seenIds; for example 5
                // notifications with 3 seen gives a badge of 2. Duplicate ids are each counted.
                val unreadCount = viewModel.mediaNotifications.value.map { it.id }.count {
                    !seenIds.contains(it)
                }
                // The badge is hidden when nothing is unread, but its text is still set, so "0"
                // never shows.
                v.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
                v.text = unreadCount.toString()
                v.setTextColor(appThemeHelper.elementTextColor)
                v.setRoundedCorners(appThemeHelper.accentColor)
                val mediaHistoryButton = finder.find<DotsMediaPopupButton>(R.id.mediaPopupButton)
                val listEmpty = viewModel.mediaNotifications.value.isEmpty()
                model.logo?.let {
                    mediaHistoryButton.setupButton(it)
                }
                // The border state depends only on whether any notifications exist, not on how
                // many are unread.
                mediaHistoryButton.setBorder(false, listEmpty)
                // The click handler is attached only when the list has items; opening it hides the
                // badge locally without changing seenIds.
                if (!listEmpty) {
                    mediaHistoryButton.setOnClick {
                        finder.find<TextView>(R.id.mediaPopupCount).visibility = View.GONE
                        mediaHistoryButton.setBorder(false, listEmpty)
                    }
                }
            }

    /**
     * Chooses a filled heart tinted with the accent color for a favorite company and an outlined
     * grey one otherwise. The fragment argument is not used.
     */
    private fun renderLikeState(fragment: CompanyDetailsFragment, finder: ViewFinder) {
        val icon = if (viewModel.isCompanyFavorite()) {
            ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_heart_filled
            )?.apply { setTint(appThemeHelper.accentColor) }
        } else {
            ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_heart_outlined
            )?.apply { setTint(appThemeHelper.lightGreyColor) }
        }
        finder.find<ImageButton>(R.id.favorite_button).setImageDrawable(icon)
    }

    private fun createCategoryTitleRenderer() =
            ViewRenderer(R.layout.item_category_title, CategoryTitleModel::class.java) { model,
                                                                                         finder,
                                                                                         payloads ->
                finder.setText(R.id.text_category_title, model.title)
            }

    private fun createCategoryInfoTextRenderer() =
            ViewRenderer(R.layout.item_category_info_text, CategoryInfoModel::class.java) { model,
                                                                                            finder,
                                                                                            payloads ->
                finder.find<DotsInformerBlock>(R.id.informer_category_block).configure(
                        model.informer
                )
            }

    private fun createCustomerNoticeRenderer() =
            ViewRenderer(R.layout.item_customer_notice, NoticeModel::class.java) { model, finder,
                                                                                   payloads ->
                val customerNoticeTextView = finder.find<DotsTextView>(R.id.text_customer_notice)
                val customerNoticeView = finder.find<ConstraintLayout>(R.id.customer_notice_view)
                customerNoticeTextView.text = model.noticeMessage.message
                customerNoticeView.setRoundedCorners(
                        appThemeHelper.colorWith(
                                appThemeHelper.primaryColor,
                                true
                        )
                )
                finder.find<DotsImageView>(R.id.customer_notice_info_icon).setOnClickListener {
                    viewModel.showNoticeMessage(model.noticeMessage)
                }
            }

    private fun createCategoriesNavigationRenderer(): ViewRenderer<CategoriesNavigationModel, ViewFinder> {
        return ViewRenderer(R.layout.categories_nav_buttons, CategoriesNavigationModel::class.java) { model, finder, payloads ->
            val prevCategoryLayout = finder.find<LinearLayout>(R.id.prev_category_button)
            val nextCategoryLayout = finder.find<LinearLayout>(R.id.next_category_button)
            val prevButton = finder.find<ImageButton>(R.id.backward_button)
            val nextButton = finder.find<ImageButton>(R.id.forward_button)

            val prevButtonIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_left)?.apply {
                setTint(appThemeHelper.mainTextColor)
            }
            val nextButtonIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_right)?.apply {
                setTint(appThemeHelper.mainTextColor)
            }
            prevButton.setImageDrawable(prevButtonIcon)
            nextButton.setImageDrawable(nextButtonIcon)

            // INVISIBLE, not GONE, keeps the space of a missing neighbour, so the remaining button
            // stays on its own side.
            if (viewModel.previousCategory == null) {
                prevCategoryLayout.visibility = View.INVISIBLE
            } else {
                prevCategoryLayout.visibility = View.VISIBLE
            }

            if (viewModel.nextCategory == null) {
                nextCategoryLayout.visibility = View.INVISIBLE
            } else {
                nextCategoryLayout.visibility = View.VISIBLE
            }

            prevCategoryLayout.setRoundedCorners(appThemeHelper.blockColor, stroke = 8)
            nextCategoryLayout.setRoundedCorners(appThemeHelper.blockColor, stroke = 8)

            // A null neighbour gives a null name, which shows as empty text in the hidden layout.
            finder.find<TextView>(R.id.prev_category_name).text = viewModel.previousCategory?.name
            finder.find<TextView>(R.id.next_category_name).text = viewModel.nextCategory?.name

            // The id is read when clicked, not when bound, so it follows the current
            // previousCategory; a click on a hidden layout cannot happen.
            prevCategoryLayout.setOnClickListener {
                viewModel.onCategoryFilterClicked(viewModel.previousCategory?.id)
            }

            nextCategoryLayout.setOnClickListener {
                viewModel.onCategoryFilterClicked(viewModel.nextCategory?.id)
            }
        }
    }

    private fun createInfoCompanyRenderer(): ViewRenderer<InfoModel, ViewFinder> {
        return ViewRenderer(R.layout.item_company_information, InfoModel::class.java) { model, finder, payloads ->
            val iconCompanyInformationImageView = ContextCompat.getDrawable(
                    requireContext(),
                    model.drawable
            )
            // The drawable resource in the model is assumed to exist; a null result throws here.
            iconCompanyInformationImageView!!.setTint(appThemeHelper.mainTextColor)
            val shareButton = finder.find<ImageButton>(R.id.share_button)
            // The share button shows only for an entry with an empty title, so that entry becomes
            // an icon-only share block while titled entries show text.
            shareButton.visibility = (if (model.title.isEmpty()) View.VISIBLE else View.GONE)
            shareButton.setRoundedCorners(
                    appThemeHelper.blockColor,
                    appThemeHelper.lightGreyColor,
                    1f,
                    16
            )
            val shareIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_share)
            shareIconDrawable?.setTint(appThemeHelper.mainTextColor)
            shareButton.setImageDrawable(shareIconDrawable)
            shareButton.setOnClickListener { onInfoClick(model.id) }
            val companyInformationTextView = finder.find<TextView>(R.id.text_company_info)
            companyInformationTextView.text = model.title
            companyInformationTextView.visibility = if (model.title.isNotEmpty()) View.VISIBLE else View.GONE
            // An empty title gets 8dp of start padding.
            if (companyInformationTextView.text.isEmpty()) {
                companyInformationTextView.setPadding(getDp(8), 0, 0, 0)
            }
            companyInformationTextView.setTextColor(appThemeHelper.mainTextColor)
            companyInformationTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    iconCompanyInformationImageView,
                    null,
                    null,
                    null
            )
            companyInformationTextView.setRoundedCorners(
                    appThemeHelper.blockColor,
                    appThemeHelper.strokeColor,
                    stroke = 25
            )
            // The text and the share button send the same model id to onInfoClick.
            companyInformationTextView.setOnClickListener { onInfoClick(model.id) }
        }
    }
}
