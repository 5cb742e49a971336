package live.dots.ui.companies.details

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.engines.AnalyticEngine
import live.dots.ui.common.custom.DotsFilter
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.companies.bottominfo.PromotionBottomFragment
import live.dots.ui.models.company.InfoCompositeModel
import live.dots.ui.models.filters.CategoryFilterModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.utils.extensions.smoothSnapToPosition

/**
 * Renderers read the view model, helpers and analytics from this fragment, so they must only run
 * while it is attached.
 */
@AndroidEntryPoint
class CompanyDetailsFragment : BaseFragment<FragmentCompanyDetailsBinding>() {

    private var layoutManager: GridLayoutManager? = null

    private fun createPromotionsRenderer(): ViewRenderer<PromotionModel, ViewFinder> = ViewRenderer(R.layout.item_promotion_carousel, PromotionModel::class.java) { model, finder, _ ->
        with(this) {
            val image = finder.find<ImageView>(R.id.img_promotion)
            val text = finder.find<DotsTextView>(R.id.img_text_promo)
            text.setElementText(model.title)
            imageHelper.loadPromotionImage(image, model.image, text)
            image.setOnClickListener {
                (analyticManager as AnalyticEngine).logEvent(AnalyticEvent.OnCompanyPromotionSliderClick)
                // The bottom sheet reports its action back to the view model
                PromotionBottomFragment(model) {
                    // The promotion callback goes through the view model rather than acting here,
                    // keeping the result handling out of the renderer.
                    viewModel.onPromotionClicked(model)
                }.also { it.show(parentFragmentManager, it.tag) }
            }
        }
    }

    private fun createCategoryFiltersParentRenderer(): CompositeViewRenderer<FiltersCompositeModel, ViewFinder> = CompositeViewRenderer(R.layout.item_arrowed_filters, R.id.recycler_view, FiltersCompositeModel::class.java) { model, finder, _ ->
        val recyclerView = finder.find<RecyclerView>(R.id.recycler_view)
        val backwardButton = finder.find<ImageButton>(R.id.backward_button)
        val forwardButton = finder.find<ImageButton>(R.id.forward_button)
        // Arrows are shown only when the remote flag is on and there are at least two categories;
        // with zero or one item there is nowhere to scroll.
        if (FirebaseRemoteConfig.getInstance().getBoolean("shouldUseCategoriesArrows") && model.items.size > 1) {
            backwardButton.visibility = View.VISIBLE
            forwardButton.visibility = View.VISIBLE
            val backwardButtonDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_left)
            val forwardButtonDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_right)
            // The drawables are tinted with the theme text colour before being set, so the arrows
            // follow the company theme rather than the asset colour.
            backwardButtonDrawable?.setTint(appThemeHelper.mainTextColor)
            forwardButtonDrawable?.setTint(appThemeHelper.mainTextColor)
            backwardButton.setImageDrawable(backwardButtonDrawable)
            forwardButton.setImageDrawable(forwardButtonDrawable)
            // With arrows visible the buttons take the edge space, so the side padding is removed;
            // without them the list gets its own inset instead.
            recyclerView.setPadding(0, 0, 0, 0)
            backwardButton.setOnClickListener {
                // Step two items back from the first visible one, clamped at 0 so a near-start
                // position never snaps to a negative index. With item 1 first visible, -1 becomes
                // 0.
                val firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 2
                if (firstVisiblePosition <= 0) {
                    recyclerView.smoothSnapToPosition(requireContext(), 0)
                } else {
                    recyclerView.smoothSnapToPosition(requireContext(), firstVisiblePosition)
                }
                (analyticManager as AnalyticEngine).logEvent(AnalyticEvent.TapCompanyCategoriesArrow)
            }
            forwardButton.setOnClickListener {
                // Step two items past the last visible one, clamped to the final index so the snap
                // target never exceeds the list. For 10 items with item 5 last visible, the target
                // is 7; with item 8 last visible, 10 clamps to 9.
                val lastVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 2
                // On an empty list this is -1, but the arrows are never shown below two items, so
                // the listener never sees it.
                val lastPosition = model.items.size - 1
                if (lastVisiblePosition >= lastPosition) {
                    recyclerView.smoothSnapToPosition(requireContext(), lastPosition)
                } else {
                    recyclerView.smoothSnapToPosition(requireContext(), lastVisiblePosition)
                }
                (analyticManager as AnalyticEngine).logEvent(AnalyticEvent.TapCompanyCategoriesArrow)
            }
        } else {
            backwardButton.visibility = View.GONE
            forwardButton.visibility = View.GONE
            recyclerView.setPadding(24, 0, 14, 0)
        }
        // -1 means no filter is selected yet
        recyclerView.smoothSnapToPosition(
            requireContext(),
            if (viewModel.filtersIsSelectedPosition == -1) 0 else viewModel.filtersIsSelectedPosition
        )
    }

    private fun createInfoParentRenderer(): CompositeViewRenderer<InfoCompositeModel, ViewFinder> = CompositeViewRenderer(R.layout.item_filters, R.id.recycler_view, InfoCompositeModel::class.java)

    private fun createCategoryFiltersRenderer(): ViewRenderer<CategoryFilterModel, ViewFinder> = ViewRenderer(R.layout.item_filter, CategoryFilterModel::class.java) { model, finder, _ ->
        with(finder.find<DotsFilter>(R.id.filter)) {
            text = model.name
            if (model.isSelected) {
                setSelectedFilter()
            } else {
                setUnselectedFilter()
            }
            // Clicks pass only the id, so selection state is decided by the view model and shows
            // up when the item is bound again.
            setOnClickListener { viewModel.onCategoryFilterClicked(model.id) }
        }
    }
}
