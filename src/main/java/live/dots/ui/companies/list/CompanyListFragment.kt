/*
 * Shows a company list beneath a collapsible header that holds a promotion carousel, city notices
 * and a row of delivery filters, with an address toolbar that can switch into a search bar.
 * onViewCreated creates three RendererRecyclerViewAdapters and registers their renderers, then
 * subscribes to the view model's flows. Each ViewState.Data list is split by model type in setData
 * and spread across the three adapters. Search mode is not held in a flag; code reads it from
 * whether toolbarCompaniesSearch is visible, and setOnDetailsClick and cancelSearch switch it on
 * and off. Click handlers read the cached isNetworkConnected value and show a no-internet dialog
 * instead of acting when it is false.
 */
package live.dots.ui.companies.list

import android.animation.Animator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.android.material.appbar.AppBarLayout
import com.idapgroup.keyboardktx.hideKeyboard
import com.idapgroup.keyboardktx.onKeyboardShowChanged
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentCompanyListBinding
import live.dots.model.general.NoticeMessage
import live.dots.ui.common.QueryFilter
import live.dots.ui.common.SnapCompositeViewRenderer
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.createCompaniesRenderer
import live.dots.ui.common.custom.DotsFilter
import live.dots.ui.common.custom.DotsImageView
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.companies.bottominfo.PromotionBottomFragment
import live.dots.ui.companies.bottominfo.filters.FiltersBottomFragment
import live.dots.ui.companies.details.FixedAppBarLayoutBehavior
import live.dots.ui.models.company.CompanyShortModel
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.filters.DeliveryFilterModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.ui.models.promotion.PromotionsCompositeModel
import live.dots.utils.CirclePagerDecoration
import live.dots.utils.getAddressFormattedName
import live.dots.utils.getDp
import live.dots.utils.getEmptyAttributeSet
import live.dots.utils.isNetworkConnected
import live.dots.utils.openUrl
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.smoothSnapToPosition
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.helpers.KeyboardUtils

/**
 * Constructor arguments carry host callbacks plus an optional deep link; when companyId is
 * non-null the view setup forwards it, together with the other ids and open flags, to the company
 * details screen once.
 */
@AndroidEntryPoint
class CompanyListFragment(
    private val onClick: () -> Unit,
    private val showCartButton: ((isShown: Boolean) -> Unit),
    private val enableDrawerMenuSwipe: ((isSwipeEnabled: Boolean) -> Unit),
    private var companyId: String? = null,
    private val companyCategoryId: String? = null,
    private var categoryId: String? = null,
    private var itemId: String? = null,
    private val openInfo: Boolean = false,
    private val openReviews: Boolean = false,
    private val openDeliveryInfo: Boolean = false,
    private val openDeliveryTimeInfo: Boolean = false,
    private var promotionId: String? = null,
) : Hilt_CompanyListFragment(R.layout.fragment_company_list), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fragment-scoped view model; its flows drive the UI, and its mutable queryFilter is read and
     * written directly by the filter renderers and handleFiltersClicked.
     */
    private val viewModel: CompanyListViewModel by viewModels()

    /**
     * Holds only CompanyShortModel items; its itemCount is what decides whether the empty-search
     * or unavailable-delivery placeholder is shown.
     */
    private lateinit var adapter: RendererRecyclerViewAdapter

    /**
     * Holds the promotions composite and notice items, which setData places in the header area
     * above the filters.
     */
    private lateinit var infoAdapter: RendererRecyclerViewAdapter

    /**
     * Holds FiltersCompositeModel items; each one renders a nested list of DeliveryFilterModel
     * chips.
     */
    private lateinit var filtersAdapter: RendererRecyclerViewAdapter

    /**
     * Flattened promotion items from the latest data; PromoAutoScrollTask uses its size to wrap
     * around, so it must have been assigned by setData before the first task runs.
     */
    lateinit var promoList: List<ViewModel>

    @Inject
    lateinit var analyticManager: AnalyticManager

    @Inject
    lateinit var imageHelper: ImageHelper

    /**
     * Assigned in onCreateView; binding throws if read before that point.
     */
    private var _binding: FragmentCompanyListBinding? = null
    private val binding get() = _binding!!

    /**
     * Updated by the keyboard listener and combined with the network state when the skeleton fade
     * ends to decide whether the cart button is shown.
     */
    private var isKeyboardShown = false

    /**
     * Only the first Data state fades the content in slowly; later states switch instantly.
     */
    private var isFirstUpdate = true

    /**
     * One Timer shared by every auto-scroll task; its tasks run on the timer's own thread, which
     * is why scrollPromoSlider hands the scroll back to the UI thread.
     */
    var timer: Timer = Timer()

    /**
     * Kept so the running task can be cancelled when a new one is started and when the view is
     * destroyed.
     */
    private var promoAutoScrollTask: TimerTask? = null

    /**
     * Snapshot taken in updateCompanies (view creation, pull-to-refresh, the dialog's repeat
     * button); it does not follow connectivity changes between those calls.
     */
    private var isNetworkConnected = false

    /**
     * While search is open, back closes search instead of leaving; otherwise it finishes the
     * hosting activity.
     */
    private val onBackPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // performClick runs btnCancel's listener, so back takes exactly the same cancel path
            // as tapping Cancel.
            if (binding.toolbarCompaniesSearch.visibility == View.VISIBLE) binding.btnCancel.performClick()
            else activity?.finish()
        }
    }

    /**
     * Public and replaceable; by default it asks the view model to reload after a login.
     */
    var refreshOnLoginCallback: () -> Unit = {
        viewModel.reloadAfterLogin()
    }

    /**
     * Slides the view horizontally from one full parent width to the right into place, leaving Y
     * unchanged; in a 400 px wide parent it starts offset by 400 px and ends at 0 after 300 ms,
     * speeding up as it goes.
     */
    private fun inFromRightAnimation(): Animation? {
        val inFromRight = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        )
        inFromRight.setDuration(300)
        inFromRight.setInterpolator(AccelerateInterpolator())
        return inFromRight
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment machinery attaches the returned root to the container.
        _binding = FragmentCompanyListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Data requests start first, then adapters and renderers are created, and observing begins
        // only afterwards, because setData writes to the lateinit adapters and would throw if a
        // state arrived before they were assigned.
        super.onViewCreated(view, savedInstanceState)

        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)

        viewModel.getUserAddress()

        viewModel.refreshFavoritesSupportedStatus()
        viewModel.refreshFavoriteItems()
        // Also sets isNetworkConnected before any click handler created below can read it.
        updateCompanies()
        // When a categoryId came in through the constructor, it is written into the query filter
        // once the categories filters have been loaded.
        viewModel.getCategoriesFilters {
            categoryId?.let {
                viewModel.queryFilter.categoryId = it
            }
        }

        binding.layoutRefresh.setOnRefreshListener(this)
        binding.layoutRefresh.setProgressBackgroundColorSchemeColor(appThemeHelper.backgroundColor)
        binding.layoutRefresh.setColorSchemeColors(appThemeHelper.primaryColor)

        binding.mainRecyclerview.layoutManager =
            LinearLayoutManager(requireContext())
        adapter = RendererRecyclerViewAdapter()
        binding.mainRecyclerview.adapter = adapter
        val companiesRenderer =
            createCompaniesRenderer(
                requireActivity(),
                requireContext(),
                appThemeHelper,
                imageHelper,
                viewModel
            ) {
                // Company taps while offline open the no-internet dialog instead of navigating.
                if (!isNetworkConnected)
                    showNoInternetDialog()
                else
                    navigateToCompanyDetailsFragment(it)
            }
        adapter.registerRenderer(companiesRenderer)
        // The filters row itself must not scroll vertically; its items scroll in the nested list
        binding.recyclerViewFilters.layoutManager =
            object : LinearLayoutManager(requireContext()) {
                override fun canScrollVertically() = false
            }
        filtersAdapter = RendererRecyclerViewAdapter()
        binding.recyclerViewFilters.adapter = filtersAdapter
        // The parent renderer draws the filters row and its nested recycler; the child renderer
        // registered inside it draws each DeliveryFilterModel chip in that nested list.
        val deliveryFilterParentRenderer = createDeliveryFiltersParentRenderer()
        val deliveryFilterRenderer = createDeliveryFiltersRenderer()
        filtersAdapter.registerRenderer(
            deliveryFilterParentRenderer.registerRenderer(
                deliveryFilterRenderer
            )
        )
        binding.recyclerViewInfo.layoutManager = LinearLayoutManager(requireContext())
        infoAdapter = RendererRecyclerViewAdapter()
        binding.recyclerViewInfo.adapter = infoAdapter
        // Promotions are nested inside their composite's carousel, while notices are direct items
        // of infoAdapter, so only the notice renderer is registered at top level.
        val promotionsParentRenderer = createPromotionsParentRenderer()
        val promotionRenderer = createPromotionsRenderer()
        val cityNoticeRenderer = createCityNoticeRenderer()
        infoAdapter.registerRenderer(promotionsParentRenderer.registerRenderer(promotionRenderer))
        infoAdapter.registerRenderer(cityNoticeRenderer)

        setupObserving()

        setupToolbar()
        setupView()
        setupListeners()

        // Deep-link forwarding; companyId is cleared afterwards so that when this view is created
        // again, for example on returning from details, it does not navigate a second time.
        companyId?.let { id ->
            val bundle = bundleOf(
                ARG_COMPANY_ID to id,
                ARG_CATEGORY_ID to companyCategoryId,
                ARG_ITEM_ID to itemId,
                ARG_OPEN_INFO to openInfo,
                ARG_OPEN_REVIEWS to openReviews,
                ARG_OPEN_DELIVERY_INFO to openDeliveryInfo,
                ARG_OPEN_DELIVERY_TIME_INFO to openDeliveryTimeInfo,
                ARG_PROMOTION_ID to promotionId,
            )
            findNavController().navigate(
                R.id.companyListFragment_toCompanyDetailsFragment,
                bundle
            )
            companyId = null
        }
    }

    /**
     * Acts only while the current destination is mainCompanyFragment, so a tap that arrives after
     * another screen has already been opened is ignored.
     */
    private fun navigateToCompanyDetailsFragment(it: String) {
        if (findNavController().currentDestination == findNavController().graph[R.id.mainCompanyFragment]) {
            // In search mode the search is cancelled first and navigation happens in the
            // completion, with the app bar expanded without animation so the header is back in
            // place on return.
            if (binding.toolbarCompaniesSearch.visibility == View.VISIBLE) {
                cancelSearch {
                    binding.appBar.setExpanded(true, false)
                    val bundle = bundleOf(
                        ARG_COMPANY_ID to it,
                    )
                    // CATEGORIES_LIST opens company details directly; any other display type, such
                    // as CATEGORIES_TILES, opens the company categories screen.
                    if (viewModel.categoriesDisplayType == CATEGORIES_LIST)
                        findNavController().navigate(
                            R.id.companyListFragment_toCompanyDetailsFragment,
                            bundle
                        )
                    else
                        findNavController().navigate(
                            R.id.companyListFragment_toCompanyCategoriesFragment,
                            bundle
                        )
                }
            } else {
                val bundle = bundleOf(
                    ARG_COMPANY_ID to it,
                )
                if (viewModel.categoriesDisplayType == CATEGORIES_LIST)
                    findNavController().navigate(
                        R.id.companyListFragment_toCompanyDetailsFragment,
                        bundle
                    )
                else
                    findNavController().navigate(
                        R.id.companyListFragment_toCompanyCategoriesFragment,
                        bundle
                    )
            }
        }
    }


    private fun setupView() {
        binding.appBar.setBackgroundColor(appThemeHelper.backgroundColor)
        // verticalOffset is 0 when fully expanded and -totalScrollRange when fully collapsed; the
        // address toolbar collapses only at full collapse and is expanded in every other case.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                binding.addressToolbar.setExpanded(false)
            } else if (verticalOffset == 0) {
                binding.addressToolbar.setExpanded(true)
            } else
                binding.addressToolbar.setExpanded(true)
            // Outside search the address toolbar follows the scroll, capped at the info block
            // height: with a height of 300, an offset of -120 gives a translation of 120 and an
            // offset of -450 gives 300.
            if (binding.toolbarCompaniesSearch.visibility != View.VISIBLE)
                binding.addressToolbar.translationY =
                    min(binding.linearLayoutInfo.height.toFloat(), -verticalOffset.toFloat())
        })

        binding.recyclerViewInfo.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.recyclerViewFilters.setBackgroundColor(appThemeHelper.backgroundColor)
        // Window statusBarColor only takes effect when the window draws the system bar
        // backgrounds, so the flag is added first.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.statusBarColor = appThemeHelper.statusBarBackgroundColor

        binding.collapsingToolbarLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.mainRecyclerview.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.skeletonView.layoutSkeleton.setBackgroundColor(appThemeHelper.backgroundColor)

        binding.imgEmptyCompanies.setAnimation(R.raw.search)
        binding.toolbarCompaniesSearch.setBackgroundColor(appThemeHelper.backgroundColor)

        val hintStr = res.getString(R.string.search_hint)
        binding.inputCompaniesSearch.hint = hintStr
        binding.inputCompaniesSearch.setImage(R.drawable.ic_search)
        binding.inputCompaniesSearch.hideDividerView()
        binding.searchDividerView.setBackgroundColor(appThemeHelper.lightGreyColor)
        binding.textEmptyCompanies.text =
            res.getString(R.string.search_companies_not_found_title)
        binding.textEmptyCompaniesDescription.text =
            res.getString(R.string.search_companies_not_found_description)
        binding.textEmptyCompaniesDescription.visibility = View.VISIBLE
        binding.layoutEmptyCompanies.setBackgroundColor(appThemeHelper.backgroundColor)

        binding.imgUnavailableDelivery.setAnimation(R.raw.unavailable_delivery)
        binding.textUnavailableDelivery.text =
            res.getString(R.string.unavailable_delivery_by_address_title)
        binding.textUnavailableDeliveryDescription.text =
            res.getString(R.string.unavailable_delivery_by_address_description)
        binding.layoutUnavailableDeliveryByAddress.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.btnChangeAddress.setRoundedCorners(appThemeHelper.accentColor, radius = 10)
        binding.btnChangeAddress.text = res.getText(R.string.alert_address_unavailable_neg_btn)
        binding.btnChangeAddress.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        // Reuses the address toolbar's own click handler, so this button gets the same network
        // check and map navigation set up in setupToolbar.
        binding.btnChangeAddress.setOnClickListener {
            binding.addressToolbar.getOnAddressClick()?.invoke()
        }
    }

    /**
     * Stops the pull-to-refresh spinner, re-reads connectivity into isNetworkConnected, warns when
     * offline and shows the cart button only while online.
     */
    private fun updateCompanies() {
        binding.layoutRefresh.isRefreshing = false

        isNetworkConnected = isNetworkConnected(requireContext())
        if (!isNetworkConnected) {
            showNoInternetDialog()
        }

        showCartButton(isNetworkConnected)
    }


    /**
     * Repeat calls updateCompanies again, which opens another dialog if the device is still
     * offline; OK only dismisses.
     */
    private fun showNoInternetDialog() {
        BaseDialogFragment(
            requireContext(),
            res.getString(R.string.no_internet_title),
            res.getString(R.string.no_internet_message),
            res.getString(R.string.general_repeat),
            res.getString(R.string.general_ok),
            { dialog, _ -> updateCompanies(); dialog.dismiss() },
            { dialog, _ -> dialog.dismiss() }
        ).show()
    }

    /**
     * All collectors run in the view lifecycle scope, so they stop when the view is destroyed and
     * start again with a new view.
     */
    private fun setupObserving() {
        viewModel.viewState.onEach {
            // Placeholders depend on mode: in search an empty list shows the not-found layout, and
            // outside search an empty list shows the unavailable-delivery layout instead.
            if (it is ViewState.Data) {
                setData(it.data)
                val isSearchActive = binding.toolbarCompaniesSearch.visibility == View.VISIBLE
                if (isSearchActive)
                    binding.layoutEmptyCompanies.visibility =
                        if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                binding.layoutUnavailableDeliveryByAddress.visibility =
                    if (!isSearchActive && adapter.itemCount == 0) View.VISIBLE else View.GONE

                if (isFirstUpdate) {
                    isFirstUpdate = false
                    animateLayoutVisibility(500)
                } else
                    animateLayoutVisibility(0)
                // The delay suspends this collector, so the progress bar stays visible for a
                // further 300 ms and the next state is handled only after it.
                delay(300)
                binding.progress.visibility = View.GONE
            } else if (it is ViewState.Error) {
                binding.layoutRefresh.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                showErrorDialog(it.error)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.address.onEach {
            // A null address is skipped, leaving the previously shown text.
            it?.let {
                val formattedAddress = getAddressFormattedName(res, it.street, it.house)
                binding.addressToolbar.setAddressText(formattedAddress)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.userState.onEach {
            // The badge is shown when unread notifications plus active orders is above zero, for
            // example 0 + 2 gives 2 and shows it.
            binding.addressToolbar.updateMenuNotificationIcon(("${it.unreadNotificationsCount + it.activeOrdersCount}").toInt() > 0)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.shouldShowNoticeMessage.onEach {
            showNoticeMessage(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.externalUrl.onEach {
            // Any failure while parsing the URL or starting the activity is caught, so the screen
            // stays as it was.
            it?.let {
                try {
                    val uri = Uri.parse(it)
                    startActivity(openUrl(uri))
                } catch (e: Exception) {
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each value pairs a destination id with an optional bundle; the bundle is passed only
        // when present.
        viewModel.destinationFlow.onEach {
            it?.let {
                if (it.second != null) findNavController().navigate(
                    it.first,
                    it.second
                ) else findNavController().navigate(
                    it.first
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    }

    private fun setupListeners() {
        binding.btnCancel.setOnClickListener {
            // The completion sets the same placeholder visibility that cancelSearch sets after it.
            cancelSearch(CancelSearchCompletion(this))
        }
        // Every text change is forwarded in its own coroutine, with null sent as an empty string;
        // the not-found layout is computed from the current company count, before results for the
        // new text arrive.
        binding.inputCompaniesSearch.setAddTextChangedListener { text ->
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.onSearchTextFlow(text ?: "")
            }
            binding.layoutEmptyCompanies.visibility =
                if (adapter.itemCount == 0 && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        // Only non-empty submitted queries are logged.
        binding.inputCompaniesSearch.setDoAfterTextEntered { text ->
            if (text.isNotEmpty())
                analyticManager.logEvent(AnalyticEvent.SubmitCompaniesSearchQuery, bundleOf("query" to text))
        }
        // Registered with the activity as lifecycle owner; onPause removes it and onResume adds it
        // again.
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(), onBackPressCallback)
        // The cart button is hidden while the keyboard is open and shown again when it closes.
        activity?.onKeyboardShowChanged { isShown, _ ->
            isKeyboardShown = isShown
            showCartButton(!isShown)
        }

        // The cast requires the app bar to sit directly in a CoordinatorLayout; its scrolling
        // behavior is replaced with FixedAppBarLayoutBehavior.
        val lp = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        lp.behavior = FixedAppBarLayoutBehavior(requireContext(), getEmptyAttributeSet())
    }

    /**
     * Completion passed to cancelSearch from the Cancel button; it recomputes the
     * unavailable-delivery placeholder from the company count.
     */
    private class CancelSearchCompletion(private val fragment: CompanyListFragment) : () -> Unit {
        override fun invoke() {
            fragment.binding.layoutUnavailableDeliveryByAddress.visibility =
                if (fragment.adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }
    /**
     * Reverses what setOnDetailsClick turned on: clears and hides the search input, re-enables
     * nested scrolling, drawer swipe and pull-to-refresh, and resets the view model's searchText
     * to null. The completion runs before the final placeholder update, so that update always has
     * the last word.
     */
    private fun cancelSearch(completion: (() -> Unit)? = null) {
        binding.inputCompaniesSearch.hideKeyboard()
        binding.inputCompaniesSearch.clearFocus()
        binding.inputCompaniesSearch.text = ""
        binding.toolbarCompaniesSearch.visibility = View.GONE
        binding.mainRecyclerview.isNestedScrollingEnabled = true
        viewModel.searchText.value = null
        binding.layoutEmptyCompanies.visibility = View.GONE
        binding.mainRecyclerview.visibility = View.VISIBLE
        enableDrawerMenuSwipe(true)
        binding.layoutRefresh.isEnabled = true
        completion?.invoke()
        binding.layoutUnavailableDeliveryByAddress.visibility =
            if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * Cross-fades the content in and the skeleton out over the same duration; a duration of 0
     * makes the switch instant.
     */
    private fun animateLayoutVisibility(duration: Long) {
        binding.layoutRefresh.animate()
            .alpha(1f)
            .setDuration(duration)
            .start()

        binding.skeletonView.layoutSkeleton.animate()
            .alpha(0f)
            .setDuration(duration)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) = Unit
                override fun onAnimationEnd(p0: Animator) {
                    // At the end of the fade the cart button is shown only when online and the
                    // keyboard is closed.
                    showCartButton(isNetworkConnected && !isKeyboardShown)
                }

                override fun onAnimationCancel(p0: Animator) = Unit
                override fun onAnimationRepeat(p0: Animator) = Unit
            })
            .start()
    }

    /**
     * The carousel pages one promotion at a time through PagerSnapHelper, draws indicator dots
     * through CirclePagerDecoration and passes its nested RecyclerView to startPromoAutoScroll.
     */
    private fun createPromotionsParentRenderer(): CompositeViewRenderer<PromotionsCompositeModel, ViewFinder> {
        val activeDotColor = ContextCompat.getColor(requireContext(), R.color.carousel_active_indicator)
        val inactiveDotColor = ContextCompat.getColor(requireContext(), R.color.carousel_inactive_indicator)
        return SnapCompositeViewRenderer(
            R.layout.item_composite_city,
            R.id.recycler_view,
            PromotionsCompositeModel::class.java,
            PagerSnapHelper(),
            { startPromoAutoScroll(it) },
            listOf(CirclePagerDecoration(activeColor = activeDotColor, inactiveColor = inactiveDotColor))
        )
    }

    /**
     * Each promotion shows its title and image; a tap does nothing when the id is null or empty,
     * shows the dialog when offline, and otherwise logs the click and opens the promotion bottom
     * sheet with a callback bound to this promotion.
     */
    private fun createPromotionsRenderer(): ViewRenderer<PromotionModel, ViewFinder> = ViewRenderer(
        R.layout.item_promotion_carousel,
        PromotionModel::class.java
    ) { model, finder, _ ->
        val image = finder.find<ImageView>(R.id.img_promotion)
        val titleView = finder.find<DotsTextView>(R.id.img_text_promo)
        titleView.setElementText(model.title)
        imageHelper.loadPromotionImage(image, model.image, titleView)
        image.setOnClickListener {
            if (!isNetworkConnected)
                showNoInternetDialog()
            else
                model.id?.let {
                    if (it.isNotEmpty()) {
                        analyticManager.logEvent(AnalyticEvent.OnCityPromotionSliderClick)
                        val bottomSheetFragment = PromotionBottomFragment(
                            model,
                            PromotionBottomSheetCallback(
                                promotionModel = model,
                                fragment = this
                            )
                        )
                        bottomSheetFragment.show(
                            parentFragmentManager,
                            bottomSheetFragment.tag
                        )
                    }
                }
        }
    }

    /**
     * Draws a city notice on a tinted rounded background; the info icon asks the view model to
     * show the full notice message.
     */
    private fun createCityNoticeRenderer(): ViewRenderer<NoticeModel, ViewFinder> = ViewRenderer(
        R.layout.item_customer_notice,
        NoticeModel::class.java
    ) { model, finder, _ ->

        val textView = finder.find<DotsTextView>(R.id.text_customer_notice)
        val customerNoticeLayout = finder.find<ConstraintLayout>(R.id.customer_notice_view)
        textView.text = model.noticeMessage.message
        customerNoticeLayout.setRoundedCorners(
            appThemeHelper.colorWith(
                appThemeHelper.primaryColor,
                isTransparent = true
            )
        )
        // New params set the width to match parent and the height to wrap content before the
        // margins are applied: 12 dp above and below, 16 dp on each side.
        customerNoticeLayout.layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        customerNoticeLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = 12.getDp()
            bottomMargin = 12.getDp()
            leftMargin = 16.getDp()
            rightMargin = 16.getDp()
        }
        finder.find<DotsImageView>(R.id.customer_notice_info_icon).setOnClickListener {
            viewModel.showCityMessage(model.noticeMessage)
        }
    }

    /**
     * Draws the filters row: the main filter button shows whether the main filter is enabled and,
     * when online, opens FiltersBottomFragment with a new QueryFilter built from the current three
     * fields.
     */
    private fun createDeliveryFiltersParentRenderer(): CompositeViewRenderer<FiltersCompositeModel, ViewFinder> {
        return CompositeViewRenderer(
            R.layout.item_filters_companies_list,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { _, finder, _ ->
            val filter = finder.find<DotsFilter>(R.id.filter_categories)
            filter.setMainFilter(viewModel.queryFilter.isMainFilterEnabled())
            filter.setOnClickListener {
                if (!isNetworkConnected)
                    showNoInternetDialog()
                else {
                    // Choices made in the sheet come back through FiltersSelectionCallback into
                    // handleFiltersClicked rather than being written to the view model here.
                    val bottomSheetFragment = FiltersBottomFragment(
                        QueryFilter(
                            viewModel.queryFilter.companyFilters,
                            viewModel.queryFilter.categoryId,
                            viewModel.queryFilter.deliveryFilter
                        ),
                        FiltersSelectionCallback(this),
                        viewModel.categoriesFilters,
                        viewModel.companies
                    )
                    // Focus is cleared and the keyboard forced closed before the sheet appears, so
                    // the keyboard does not stay open over it.
                    binding.inputCompaniesSearch.clearFocus()
                    KeyboardUtils.forceCloseKeyboard(binding.inputCompaniesSearch)
                    bottomSheetFragment.show(
                        parentFragmentManager,
                        bottomSheetFragment.tag
                    )
                    analyticManager.logEvent(AnalyticEvent.OnMainFilterClick)
                }
            }
            // An index of -1 means no filter to bring into view; any other index is smooth-snapped
            // to on every bind of the row.
            if (viewModel.selectedFilterIndex != -1) {
                val recyclerView = finder.find<RecyclerView>(R.id.recycler_view)
                recyclerView.smoothSnapToPosition(requireContext(), viewModel.selectedFilterIndex)
            }
        }
    }

    /**
     * Draws one delivery filter chip in its selected or unselected style from model.isSelected.
     */
    private fun createDeliveryFiltersRenderer(): ViewRenderer<DeliveryFilterModel, ViewFinder> =
        ViewRenderer(R.layout.item_filter, DeliveryFilterModel::class.java) { model, finder, _ ->

            val filter = finder.find<DotsFilter>(R.id.filter)
            filter.setText(model.title)
            if (model.isSelected) {
                filter.setSelectedFilter()
            } else {
                filter.setUnselectedFilter()
            }

            filter.setOnClickListener {
                if (!isNetworkConnected)
                    showNoInternetDialog()
                else {
                    // The progress bar is shown at once and is hidden later by the next Data state
                    // (after 300 ms) or by an Error state.
                    binding.progress.visibility = View.VISIBLE
                    viewModel.onDeliveryFilterClicked(model.id)
                }
            }
        }

    /**
     * Copies the sheet's three choices into the view model's query filter, then asks for companies
     * matching it.
     */
    private fun handleFiltersClicked(queryFilter: QueryFilter) {
        viewModel.queryFilter.categoryId = queryFilter.categoryId
        viewModel.queryFilter.companyFilters = queryFilter.companyFilters
        viewModel.queryFilter.deliveryFilter = queryFilter.deliveryFilter
        viewModel.getCompaniesByFilters()
    }

    /**
     * Sets the app bar to expanded without animation and wires the address, back and search icons,
     * each of which shows the no-internet dialog when offline.
     */
    private fun setupToolbar() {
        binding.appBar.setExpanded(true, false)

        binding.addressToolbar.setDetailsImage(R.drawable.ic_search)
        binding.addressToolbar.setOnAddressClick {
            if (isNetworkConnected) {
                analyticManager.logEvent(AnalyticEvent.ViewLocationWithLastSavedAddress)
                // Passes a flag telling the map screen it was opened from the companies list.
                val bundle = bundleOf("arg_is_from_companies_list" to true)
                findNavController().navigate(
                    R.id.mainCompanyFragment_toMapFragment,
                    bundle
                )
            } else
                showNoInternetDialog()
        }
        binding.addressToolbar.setOnBackClick {
            if (isNetworkConnected)
                onClick()
            else
                showNoInternetDialog()
        }
        // Enters search mode: collapses the header, slides the search toolbar in, and disables
        // nested scrolling, drawer swipe and pull-to-refresh until cancelSearch turns them back
        // on.
        binding.addressToolbar.setOnDetailsClick {
            if (isNetworkConnected) {
                binding.appBar.setExpanded(false, false)
                binding.inputCompaniesSearch.showSearch()
                binding.mainRecyclerview.isNestedScrollingEnabled = false
                binding.toolbarCompaniesSearch.visibility = View.VISIBLE
                binding.toolbarCompaniesSearch.startAnimation(inFromRightAnimation())
                enableDrawerMenuSwipe(false)
                binding.inputCompaniesSearch.requestFocusAndShowKeyboard()
                binding.layoutRefresh.isEnabled = false

                analyticManager.logEvent(AnalyticEvent.SearchByCompanies)
            } else
                showNoInternetDialog()
        }
    }

    /**
     * Splits one list by type: for [Notice, Promotions, Company, Filters] the info adapter gets
     * [Promotions, Notice], the main list [Company] and the filters row [Filters]. Promotions
     * always come before notices, whatever their order in data.
     */
    private fun setData(data: List<ViewModel>) {

        val promotions = data.filterIsInstance<PromotionsCompositeModel>()
        // The items of all promotion composites are joined into one list for the auto-scroll wrap.
        promoList = promotions.flatMap { it.getItems() }
        val notices = data.filterIsInstance<NoticeModel>()
        val infoData = promotions + notices
        infoAdapter.setItems(infoData)
        // Each adapter is fully rebound after its items are replaced.
        infoAdapter.notifyDataSetChanged()

        adapter.setItems(data.filterIsInstance<CompanyShortModel>())
        adapter.notifyDataSetChanged()

        filtersAdapter.setItems(data.filterIsInstance<FiltersCompositeModel>())
        filtersAdapter.notifyDataSetChanged()
    }

    /**
     * Nothing happens for a null pair or when its first value is false; a missing message shows
     * empty title and body with a single close button.
     */
    private fun showNoticeMessage(showMessage: Pair<Boolean, NoticeMessage?>?) {
        if (showMessage != null) {
            if (showMessage.first) {
                val message = showMessage.second
                BaseDialogFragment(
                    requireContext(),
                    message?.title ?: "",
                    message?.message ?: "",
                    res.getString(R.string.general_close),
                    null,
                    { dialog, _ -> dialog.dismiss() },
                    null
                ).show()
            }
        }
    }

    private fun startPromoAutoScroll(recyclerView: RecyclerView) {
        // First scroll after 5 seconds, then every 5 seconds. Each call replaces the previous
        // task, so only one task advances the slider.
        promoAutoScrollTask?.cancel()
        // Runs first after 5000 ms and then every 5000 ms on the shared timer.
        promoAutoScrollTask = PromoAutoScrollTask(recyclerView, this).also {
            timer.schedule(it, 5000, 5000)
        }
    }

    private fun scrollPromoSlider(position: Int, recyclerView: RecyclerView) {
        // TimerTask runs off the main thread, so the scroll is posted to the UI thread, and only
        // while the fragment is still added.
        if (isAdded)
            requireActivity().runOnUiThread { recyclerView.smoothScrollToPosition(position) }
    }

    /**
     * Pull-to-refresh only re-checks connectivity through updateCompanies.
     */
    override fun onRefresh() {
        updateCompanies()
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding prevents a duplicate registration and puts the callback back in
        // front, since the dispatcher tries the most recently added callbacks first.
        onBackPressCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(), onBackPressCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the slider task that points at this view's carousel; the shared timer itself is
        // left in place.
        promoAutoScrollTask?.cancel()
        promoAutoScrollTask = null
    }

    override fun onPause() {
        super.onPause()
        // The callback is registered again in onResume with the activity as owner, so it is
        // removed here to stop it handling back presses while another screen is on top.
        onBackPressCallback.remove()
        // The keyboard is closed whenever the fragment pauses, if a view exists.
        view?.let { KeyboardUtils.forceCloseKeyboard(it) }
    }


    /**
     * Advances the carousel one item past the first completely visible one and wraps at the end:
     * with 3 promotions, position 0 goes to 1, position 2 goes back to 0, and -1 (none fully
     * visible) goes to 0.
     */
    private class PromoAutoScrollTask(private val recyclerView: RecyclerView, private val fragment: CompanyListFragment) : TimerTask() {
        override fun run() {
            if (fragment.isAdded) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                // promoList is set with each data set, before the slider is bound.
                fragment.promoList.let {
                    val scrollToPosition = if (firstVisibleItem + 1 == it.size) 0 else firstVisibleItem + 1
                    fragment.scrollPromoSlider(scrollToPosition, recyclerView)
                }
            }
        }
    }

    /**
     * Forwards the filters sheet's QueryFilter to handleFiltersClicked.
     */
    private class FiltersSelectionCallback(private val fragment: CompanyListFragment) : (QueryFilter) -> Unit {
        override fun invoke(queryFilter: QueryFilter) {
            fragment.handleFiltersClicked(queryFilter)
        }
    }

    /**
     * Called by the promotion bottom sheet; it needs a network connection, and does nothing when
     * the promotion has neither a company id nor a link.
     */
    private class PromotionBottomSheetCallback(
        private val promotionModel: PromotionModel,
        private val fragment: CompanyListFragment
    ) : () -> Unit {
        override fun invoke() {
            if (!fragment.isNetworkConnected)
                fragment.showNoInternetDialog()
            else {
                // Opening the company takes priority; the link is used only when there is no
                // company id.
                if (!promotionModel.companyId.isNullOrEmpty()) {
                    // The deep link carries only the company and promotion ids; every open flag is
                    // false, so details opens on its default view.
                    val bundle = bundleOf(
                        ARG_COMPANY_ID to promotionModel.companyId,
                        ARG_CATEGORY_ID to null,
                        ARG_ITEM_ID to null,
                        ARG_OPEN_INFO to false,
                        ARG_OPEN_REVIEWS to false,
                        ARG_OPEN_DELIVERY_INFO to false,
                        ARG_OPEN_DELIVERY_TIME_INFO to false,
                        ARG_PROMOTION_ID to promotionModel.id,
                    )
                    fragment.findNavController().navigate(
                        R.id.companyListFragment_toCompanyDetailsFragment,
                        bundle
                    )
                    fragment.analyticManager.logEvent(AnalyticEvent.CompanyOpenedByPromotionClick)
                } else if (!promotionModel.linkDataUrl.isNullOrEmpty()) {
                    fragment.viewModel.onLinkClicked(promotionModel)
                }
            }
        }
    }

    /**
     * Bundle keys used when navigating to company details, and the values compared with the view
     * model's categoriesDisplayType.
     */
    companion object {
        const val ARG_COMPANY_ID = "arg_company_id"
        const val ARG_CATEGORY_ID = "arg_category_id"
        const val ARG_ITEM_ID = "arg_item_id"
        const val ARG_OPEN_INFO = "arg_open_info"
        const val ARG_OPEN_REVIEWS = "arg_open_reviews"
        const val ARG_OPEN_DELIVERY_INFO = "arg_open_delivery_info"
        const val ARG_OPEN_DELIVERY_TIME_INFO = "arg_open_delivery_time_info"
        const val ARG_PROMOTION_ID = "arg_promotion_id"
        const val ARG_OPEN_FROM_CATEGORIES = "arg_open_from_categories"

        /**
         * Compared with categoriesDisplayType in navigateToCompanyDetailsFragment; only
         * CATEGORIES_LIST leads straight to details.
         */
        const val CATEGORIES_LIST = 0
        const val CATEGORIES_TILES = 1
    }

}
