package live.dots.ui.companies.details

import android.content.DialogInterface
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.BaseViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.model.company.Company
import live.dots.model.general.NoticeMessage
import live.dots.ui.common.SnapCompositeViewRenderer
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.companies.bottominfo.PromotionBottomFragment
import live.dots.ui.companies.bottominfo.item.ItemBottomFragment
import live.dots.ui.models.company.CategoriesNavigationModel
import live.dots.ui.models.company.CategoryInfoModel
import live.dots.ui.models.company.CategoryItemModel
import live.dots.ui.models.company.CategoryTitleModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.company.InfoCompositeModel
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.item.ItemModel
import live.dots.ui.models.promotion.PromotionsCompositeModel
import live.dots.utils.CirclePagerDecoration
import live.dots.utils.helpers.KeyboardUtils
import live.dots.utils.runAfterDelay

@AndroidEntryPoint
class CompanyDetailsFragment : Hilt_CompanyDetailsFragment() {
    private lateinit var adapter: RendererRecyclerViewAdapter
    private lateinit var infoAdapter: RendererRecyclerViewAdapter
    private lateinit var filtersAdapter: RendererRecyclerViewAdapter
    private var layoutManager: GridLayoutManager? = null
    private var needToAnimateLayout = false
    private var isLayoutManagerSet = false
    private var company: Company? = null
    private var openInfo = false
    private var openReviews = false
    private var openDeliveryInfo = false
    private var openDeliveryTimeInfo = false
    var categoryId: String? = null
    private var itemId: String? = null
    private var promotionId: String? = null

    lateinit var keyboardToggleListener: KeyboardUtils.SoftKeyboardToggleListener

    companion object

    /**
     * The first load fades the data in and the skeleton out over 500 ms. Later loads switch
     * instantly with a zero duration, because the flag is reset here.
     */
    private fun animateLayoutVisibility() {
        if (needToAnimateLayout) {
            binding.layoutData.layout.animate()
                .alpha(1f)
                .setDuration(500)
                .start()

            binding.layoutSkeleton.skeleton.animate()
                .alpha(0f)
                .setDuration(500)
                .start()

            needToAnimateLayout = false
        } else {
            binding.layoutData.layout.animate()
                .alpha(1f)
                .setDuration(0)
                .start()

            binding.layoutSkeleton.skeleton.animate()
                .alpha(0f)
                .setDuration(0)
                .start()
        }
    }

    private fun showNoticeMessage(showMessage: Pair<Boolean, NoticeMessage>?) {
        // A null pair is ignored. A pair whose flag is false shows nothing either.
        showMessage ?: return
        val (show, message) = showMessage

        if (show) {
            BaseDialogFragment(
                ctx = requireContext(),
                title = message.title ?: "",
                message = message.message ?: "",
                textPositive = res.getString(R.string.general_close),
                textNegative = null,
                onPositiveButtonClicked = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                },
                onNegativeButtonClicked = null,
            ).show()
        }
    }

    private fun setData(data: List<ViewModel>) {

        // The info list is always ordered name, info, notice, then promotions, whatever order
        // these models arrive in.
        val companyDetails = data.filterIsInstance<CompanyNameModel>()
        val companyInfo = data.filterIsInstance<InfoCompositeModel>()
        val companyNotice = data.filterIsInstance<NoticeModel>()
        val companyPromotions = data.filterIsInstance<PromotionsCompositeModel>()
        val viewItems = mutableListOf<ViewModel>()
        viewItems.addAll(companyDetails)
        viewItems.addAll(companyInfo)
        viewItems.addAll(companyNotice)
        viewItems.addAll(companyPromotions)
        infoAdapter.items = viewItems
        infoAdapter.notifyDataSetChanged()

        // The list adapter, grid and renderers are built only once, or again when the RecyclerView
        // has lost its adapter, as after a view rebuild. Later calls only swap items, so renderers
        // are never registered twice.
        if (!isLayoutManagerSet || binding.layoutData.recyclerview.adapter == null) {
            adapter = RendererRecyclerViewAdapter()
            binding.layoutData.recyclerview.adapter = adapter

            layoutManager = GridLayoutManager(requireContext(), 2)
            // Titles, items, navigation and info rows span the full width; everything else takes one cell
            layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val model = adapter.getItem(position)
                    return if (model is CategoryTitleModel || model is ItemModel || model is CategoriesNavigationModel || model is CategoryInfoModel) {
                        2
                    } else 1
                }
            }
            binding.layoutData.recyclerview.layoutManager = layoutManager

            adapter.registerRenderer(createItemsRenderer())
            adapter.registerRenderer(createCategoryTitleRenderer() as BaseViewRenderer<CategoryTitleModel, ViewFinder>)
            adapter.registerRenderer(createCategoryInfoTextRenderer() as BaseViewRenderer<CategoryInfoModel, ViewFinder>)
            adapter.registerRenderer(createSmallItemRenderer())
            adapter.registerRenderer(createCategoriesNavigationRenderer() as BaseViewRenderer<CategoriesNavigationModel, ViewFinder>)

            isLayoutManagerSet = true
        }

        val viewCategories = mutableListOf<ViewModel>()
        // The first category gets no title row. Every later category is preceded by a full-width
        // title built from its name.
        data.filterIsInstance<CategoryItemModel>().forEachIndexed { index, category ->
            if (index != 0) {
                viewCategories.add(CategoryTitleModel(category.name))
            }
            // An informer row is added only when the informer is present and enabled; a null
            // informer adds nothing.
            if (category.informer?.enabled == true) {
                viewCategories.add(CategoryInfoModel(category.informer!!))
            }
            viewCategories.addAll(category.items)
        }

        // The navigation row is appended at the end, and only when at least one category produced
        // rows. An empty menu therefore shows no navigation.
        if (viewCategories.isNotEmpty()) {
            data.filterIsInstance<CategoriesNavigationModel>().forEach { visibleCategories ->
                viewCategories.add(visibleCategories)
            }
        }

        adapter.items = viewCategories
        adapter.notifyDataSetChanged()

        // The company is read from the view model after the lists are filled, not from the
        // incoming models.
        company = viewModel.company

        // Filter models go to their own adapter as the full list, replacing the previous one even
        // when empty.
        data.filterIsInstance<FiltersCompositeModel>().also {
            filtersAdapter.items = it
            filtersAdapter.notifyDataSetChanged()
        }

        animateLayoutVisibility()

        // A pending category is applied 500 ms after the data is shown. The field is cleared only
        // inside that delayed block, so a setData within the delay schedules it again.
        categoryId?.let { categoryId ->
            runAfterDelay(500) {
                viewModel.onCategoryFilterClicked(categoryId)
                this@CompanyDetailsFragment.categoryId = null
            }
        }

        // promotionId is cleared at once, so the promotion sheet opens at most once per pending
        // id.
        promotionId?.let { promotionId ->
            runAfterDelay(500) {
                // The promotion with this id must be in promos. first throws if none matches.
                val promo = viewModel.promos.first { promo -> promo.id == promotionId }
                analyticManager.logEvent(AnalyticEvent.OnCompanyPromotionSliderClick)
                PromotionBottomFragment(promo, PromotionBottomSheetCallback(promo, this)).also { dialog ->
                    dialog.show(parentFragmentManager, dialog.tag)
                }
            }

            this@CompanyDetailsFragment.promotionId = null
        }

        // Only the first set flag in this chain is acted on and cleared per call. Any other flag
        // stays set and is handled on a later setData.
        if (openInfo) {
            runAfterDelay(500) {
                onInfoClick(6)
            }
            openInfo = false
        } else if (openReviews) {
            runAfterDelay(500) {
                onInfoClick(2)
            }
            openReviews = false
        } else if (openDeliveryInfo) {
            runAfterDelay(500) {
                onInfoClick(4)
            }
            openDeliveryInfo = false
        } else if (openDeliveryTimeInfo) {
            runAfterDelay(500) {
                onInfoClick(3)
            }
            openDeliveryTimeInfo = false
        }

        // A pending item opens its bottom sheet with no quantity and no preselected modifiers. The
        // id is cleared at once so the sheet is not reopened on the next setData.
        itemId?.let { itemId ->
            runAfterDelay(500) {
                ItemBottomFragment.newInstance(
                    companyId = viewModel.companyId,
                    itemId = itemId,
                    quantity = 0,
                    haveModifiers = false,
                    preSelectedModifiers = null,
                    ItemBottomSheetSelectCallback(this@CompanyDetailsFragment, itemId),
                    ItemBottomSheetDismissCallback(this@CompanyDetailsFragment),
                ).also { bottomSheet ->
                    bottomSheet.show(parentFragmentManager, bottomSheet.tag)
                    // The keyboard listener is removed while the sheet is shown.
                    // keyboardToggleListener must be initialised before this runs, or the lateinit
                    // access throws.
                    KeyboardUtils.removeKeyboardToggleListener(keyboardToggleListener)
                }
            }

            this@CompanyDetailsFragment.itemId = null
        }
    }

    private fun scrollToPosition(categoryPos: Int?) {
        // -1 means leave the scroll where it is. null means expand the app bar without animation
        // and jump to the top. Any other value collapses the bar with animation and puts that
        // position 80 px below the top.
        if (categoryPos == -1) return
        if (categoryPos == null) {
            binding.layoutData.appBarDetails.setExpanded(true, false)
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            binding.layoutData.appBarDetails.setExpanded(false, true)
            layoutManager?.scrollToPositionWithOffset(categoryPos, 80)
        }
    }

    private fun createPromotionsParentRenderer(): CompositeViewRenderer<PromotionsCompositeModel, ViewFinder> {
        val activeColor = ContextCompat.getColor(requireContext(), R.color.carousel_active_indicator)
        val inActiveColor = ContextCompat.getColor(requireContext(), R.color.carousel_inactive_indicator)
        // The promotion carousel snaps one page at a time, starts auto-scrolling through
        // startPromoAutoScroll and draws circle indicators in the active and inactive carousel
        // colours.
        return SnapCompositeViewRenderer(
            R.layout.item_composite,
            R.id.recycler_view,
            PromotionsCompositeModel::class.java,
            PagerSnapHelper(),
            { recyclerView: RecyclerView -> startPromoAutoScroll(recyclerView) },
            listOf(
                CirclePagerDecoration(
                    activeColor = activeColor,
                    inActiveColor = inActiveColor
                )
            )
        )
    }
}
