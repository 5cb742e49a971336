/*
 * Shows one company's storefront: a vertical list of header blocks (name with share button, info
 * chips, customer notices, an auto-scrolling promotions carousel) above a two-column grid of
 * product categories, with a category search mode, a cart button and navigation to cart, map and
 * company details. Data arrives through the view model's flows collected in setObserving; each
 * ViewState.Data is split by setData between infoAdapter and the grid adapter. Flags such as
 * isLayoutManagerSet, needToAnimateLayout, shouldAnimateCartButton and APP_BAR_OFFSET carry state
 * across view re-creations of the same instance. onViewCreated registers the info renderers before
 * any data is requested, then runs setupView, setObserving and setupListeners in that order.
 */
package live.dots.ui.companies.categories

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.get
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.android.material.appbar.AppBarLayout
import com.idapgroup.keyboardktx.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentCategoriesBinding
import live.dots.model.company.Company
import live.dots.model.general.NoticeMessage
import live.dots.ui.common.SnapCompositeViewRenderer
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.base.BaseFragment
import live.dots.ui.common.custom.DotsImageView
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.companies.bottominfo.DetailsBottomFragment
import live.dots.ui.companies.bottominfo.InfoBottomFragment
import live.dots.ui.companies.bottominfo.PromotionBottomFragment
import live.dots.ui.companies.bottominfo.rating.RatingBottomFragment
import live.dots.ui.companies.details.FixedAppBarLayoutBehavior
import live.dots.ui.models.company.CategoryTitleModel
import live.dots.ui.models.company.CompanyCategoryModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.company.InfoCompositeModel
import live.dots.ui.models.company.InfoModel
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.item.ItemModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.ui.models.promotion.PromotionsCompositeModel
import live.dots.utils.CirclePagerDecoration
import live.dots.utils.emptyAttributeSet
import live.dots.utils.getAddressFormattedName
import live.dots.utils.isNetworkConnected
import live.dots.utils.openUrl
import live.dots.utils.extensions.setAnimationColor
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.helpers.KeyboardUtils

/**
 * A non-null onClick puts the fragment in mono-company mode: back in the toolbar invokes it, and
 * cart and map navigation use the mainCompanyFragment actions. enableDrawerMenuSwipe is called
 * only in that mode, with false when search opens and true when cancelSearch closes it.
 */
@AndroidEntryPoint
class CategoriesFragment constructor(
    private val onClick: (() -> Unit)? = null,
    private val enableDrawerMenuSwipe: ((Boolean) -> Unit)? = null,
) : Hilt_CategoriesFragment(R.layout.fragment_categories) {

    /**
     * Set in onCreateView; reading binding before that throws, because the getter applies !! to
     * this field.
     */
    private var _binding: FragmentCategoriesBinding? = null
    private val binding get() = _binding!!

    /**
     * verticalOffset is negative while the app bar collapses, so the bar counts as expanded while
     * verticalOffset >= -APP_BAR_OFFSET. With 500, an offset of -300 still counts as expanded;
     * with 200 it does not.
     */
    private val LARGE_APP_BAR_OFFSET = 500
    private val SMALL_APP_BAR_OFFSET = 200
    /**
     * Starts at the large threshold and drops to SMALL_APP_BAR_OFFSET once a Data state has no
     * PromotionsCompositeModel; nothing in this class sets it back.
     */
    private var APP_BAR_OFFSET = LARGE_APP_BAR_OFFSET

    /**
     * Time the shouldShowCartLayout collector suspends after starting the slide_from_bottom
     * animation before it marks the animation as done.
     */
    private val CART_BUTTON_ANIMATION_DURATION = 800L

    private val viewModel: CategoriesViewModel by viewModels()

    /**
     * Created and given its renderers in onViewCreated, so it exists before any Data state reaches
     * setData.
     */
    private lateinit var infoAdapter: RendererRecyclerViewAdapter
    /**
     * Created only inside setData, so listeners that can run before the first data check
     * ::adapter.isInitialized first.
     */
    private lateinit var adapter: RendererRecyclerViewAdapter
    private var layoutManager: GridLayoutManager? = null
    private var currency: Pair<String?, String?>? = null
    /**
     * Read from the "arg_company_id" argument; category clicks pass it on with !!, so they need
     * this argument to be present.
     */
    private var companyId: String? = null
    /**
     * Copied from viewModel.company on every setData; onInfoClick does nothing while it is still
     * null.
     */
    private var company: Company? = null

    /**
     * While false, the next setData builds a new grid adapter and GridLayoutManager. Each
     * navigation to cart, map or company map sets it to false, so the grid is rebuilt for the new
     * view on return.
     */
    private var isLayoutManagerSet: Boolean = false
    private var isFromCart: Boolean = false
    /**
     * Updated only by checkInternetConnecting, which runs only in mono-company mode, so in the
     * other mode it stays true. Back, details and address clicks read it to decide whether to act
     * or to show the no-internet dialog.
     */
    private var isNetworkConnected = true

    /**
     * True only until the first reveal: that one fades over 500 ms, and all later reveals jump
     * straight to the final alpha.
     */
    private var needToAnimateLayout = true
    /**
     * Set back to true whenever the cart button is hidden, so the next time it is shown it slides
     * in again.
     */
    private var shouldAnimateCartButton = true

    /**
     * Mono-company mode depends only on whether the onClick constructor argument was given.
     */
    private val isMonoCompany: Boolean get() = onClick != null

    @Inject
    lateinit var imageHelper: ImageHelper

    @Inject
    lateinit var analyticManager: AnalyticManager

    /**
     * Limits getCompanyInfo(companyId) in the normal mode to the first view this instance creates.
     * Views re-created after navigating back rely on data the view model already holds.
     */
    private var isFirstLaunch: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Refreshes the cart flag before the view exists. onViewStateRestored repeats the call, so
        // the flag is also refreshed when the view is rebuilt from saved state.
        viewModel.updateShouldShowCartButtonState()
        _binding = FragmentCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        viewModel.updateShouldShowCartButtonState()
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The info list uses plain vertical layout. The grid gets its own layout manager later, in
        // setData.
        binding.layoutData.recyclerViewInfo.layoutManager =
            LinearLayoutManager(requireContext())
        infoAdapter = RendererRecyclerViewAdapter()
        binding.layoutData.recyclerViewInfo.adapter = infoAdapter
        infoAdapter.registerRenderer(createCompanyNameRenderer())
        // Composite renderers draw a nested RecyclerView. Each composite here gets exactly one
        // child renderer: PromotionModel inside the promotions composite, and InfoModel inside the
        // info composite.
        infoAdapter.registerRenderer(
            createPromotionsParentRenderer().registerRenderer(
                createPromotionsRenderer()
            )
        )
        infoAdapter.registerRenderer(createCustomerNoticeRenderer())
        infoAdapter.registerRenderer(
            createInfoParentRenderer().registerRenderer(
                createInfoCompanyRenderer()
            )
        )

        companyId = arguments?.getString("arg_company_id")
        // Mono mode checks connectivity and reloads the company on every view creation. The normal
        // mode loads by argument id only once per instance, guarded by isFirstLaunch.
        if (isMonoCompany) {
            checkInternetConnecting()
        } else if (isFirstLaunch) {
            isFirstLaunch = false
            viewModel.getCompanyInfo(companyId)
        }
        // Address and cart info are requested on every view creation, in both modes.
        viewModel.getUserAddress()
        viewModel.getCartInfo()
        // setupListeners runs after checkInternetConnecting, so its back-button choice uses that
        // check's result.
        setupView()
        setObserving()
        setupListeners()
    }

    override fun onDestroyView() {
        // A cancelled java.util.Timer cannot schedule again, so a fresh one replaces it.
        // startPromoAutoScroll can then use it when the next view binds a carousel.
        timer.cancel()
        timer = Timer()
        super.onDestroyView()
    }

    /**
     * Repeat runs checkInternetConnecting again, which reloads on success or opens this dialog
     * again on failure. OK only dismisses.
     */
    private fun showNoInternetDialog() {
        BaseDialogFragment(
            requireContext(),
            res.getString(R.string.no_internet_title),
            res.getString(R.string.no_internet_message),
            res.getString(R.string.general_repeat),
            res.getString(R.string.general_ok),
            { dialog, _ ->
                checkInternetConnecting()
                dialog.dismiss()
            },
            { dialog, _ ->
                dialog.dismiss()
            },
        ).show()
    }

    private fun setupView() {
        binding.layoutData.appBarDetails.setBackgroundColor(appThemeHelper.backgroundColor)
        // The title shows as soon as the bar leaves full expansion (any negative offset). While
        // search is closed, the address toolbar moves down with the scroll, capped at the info
        // block height. For example, with a height of 400, an offset of -150 gives translationY
        // 150 and an offset of -600 gives 400.
        binding.layoutData.appBarDetails.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                binding.layoutData.collapsingToolbarLayout.isTitleEnabled = verticalOffset < 0

                if (binding.layoutData.toolbarCategoriesSearch.visibility != View.VISIBLE) {
                    binding.layoutData.addressToolbar.translationY =
                        min(binding.layoutData.linearLayoutInfo.height.toFloat(), -verticalOffset.toFloat())
                    // This runs only while the search toolbar is hidden, so opening search, which
                    // collapses the bar, does not change appBarIsExpanded.
                    viewModel.appBarIsExpanded.value = verticalOffset >= -APP_BAR_OFFSET
                }
            })
        binding.layoutData.recyclerViewInfo.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.recyclerview.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutSkeleton.skeleton.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.addressToolbar.setIsBtnDetailsVisible(true)
        // Search-specific empty-state image and texts. setData later replaces them with the
        // generic empty state when a company has no categories.
        binding.layoutData.imgEmptyProducts.setAnimation(R.raw.search)
        binding.layoutData.toolbarCategoriesSearch.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.inputCategoriesSearch.setHint(res.getString(R.string.search_categories_hint))
        binding.layoutData.inputCategoriesSearch.setImage(R.drawable.ic_search)
        binding.layoutData.inputCategoriesSearch.hideDividerView()
        binding.layoutData.searchDividerView.setBackgroundColor(appThemeHelper.lightGreyColor)
        binding.layoutData.textEmptyProducts.text =
            res.getString(R.string.search_companies_not_found_title)
        binding.layoutData.textEmptyProductsDescription.text =
            res.getString(R.string.search_categories_not_found_description)
        binding.layoutData.textEmptyProductsDescription.isVisible = true
        binding.layoutData.layoutEmptyProducts.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.button.setButtonTitle(res.getString(R.string.cart_toolbar_title))
        // On Android, window.statusBarColor takes effect only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence the flag before the color.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.statusBarColor = appThemeHelper.statusBarBackgroundColor
    }

    private fun setupListeners() {
        // The back action is fixed when listeners are attached. In mono mode, being offline at
        // that moment makes back show the dialog until the view is created again.
        if (isMonoCompany) {
            if (isNetworkConnected) {
                binding.layoutData.addressToolbar.setOnBackClick {
                    onClick!!.invoke()
                }
            } else {
                binding.layoutData.addressToolbar.setOnBackClick {
                    showNoInternetDialog()
                }
            }
        } else {
            binding.layoutData.addressToolbar.setBackImage(R.drawable.ic_back)
            binding.layoutData.addressToolbar.setOnBackClick {
                findNavController().navigateUp()
            }
        }
        // The details button opens category search. It does so only online and only when the grid
        // already has items; otherwise it does nothing, or shows the dialog when offline.
        binding.layoutData.addressToolbar.setOnDetailsClick {
            if (isNetworkConnected) {
                if (::adapter.isInitialized && adapter.itemCount != 0) {
                    // Collapses the app bar instantly and stops the grid's nested scrolling, so
                    // the bar stays collapsed behind the search toolbar while results scroll.
                    binding.layoutData.appBarDetails.setExpanded(false, false)
                    binding.layoutData.inputCategoriesSearch.showSearch()
                    binding.layoutData.recyclerview.isNestedScrollingEnabled = false
                    binding.layoutData.toolbarCategoriesSearch.visibility = View.VISIBLE
                    binding.layoutData.toolbarCategoriesSearch.startAnimation(inFromRightAnimation())
                    binding.layoutData.inputCategoriesSearch.requestFocusAndShowKeyboard()
                    if (isMonoCompany) {
                        enableDrawerMenuSwipe?.invoke(false)
                    }
                    analyticManager.logEvent(AnalyticEvent.SearchByItems)
                }
            } else {
                showNoInternetDialog()
            }
        }
        binding.layoutData.btnCancel.setOnClickListener {
            cancelSearch()
        }

        // Each keystroke emits the text to the view model. The empty view is set from the current
        // adapter count, which is refreshed again by the Data collector when filtered results
        // arrive.
        binding.layoutData.inputCategoriesSearch.setAddTextChangedListener {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.searchText.emit(it)
            }
            if (::adapter.isInitialized) {
                binding.layoutData.layoutEmptyProducts.isVisible =
                    adapter.itemCount == 0 && it.isNotEmpty()
            }
        }
        // Only non-empty submitted queries are logged, with the text under the "query" key.
        binding.layoutData.inputCategoriesSearch.setDoAfterTextEntered {
            if (it.isNotEmpty()) {
                analyticManager.logEvent(
                    AnalyticEvent.SubmitCategoriesSearchQuery,
                    bundleOf(Pair("query", it))
                )
            }
        }

        // Clearing isLayoutManagerSet makes setData rebuild the grid when this fragment's view is
        // recreated after returning from the cart.
        binding.button.setOnClick {
            isFromCart = true
            isLayoutManagerSet = false
            if (isMonoCompany) {
                findNavController().navigate(R.id.mainCompanyFragment_toCartFragment)
            } else {
                findNavController().navigate(R.id.companyCategoriesFragment_toCartFragment)
            }
        }

        // The address click opens the map with "arg_is_from_companies_list" = true. In mono mode
        // it is blocked when offline; in the normal mode it always navigates.
        binding.layoutData.addressToolbar.setOnAddressClick {
            analyticManager.logEvent(AnalyticEvent.ViewLocationWithLastSavedAddress)

            val bundle = bundleOf(
                Pair("arg_is_from_companies_list", true)
            )

            if (isMonoCompany) {
                if (isNetworkConnected) {
                    isFromCart = true
                    isLayoutManagerSet = false
                    findNavController().navigate(
                        R.id.mainCompanyFragment_toMapFragment,
                        bundle
                    )
                } else {
                    showNoInternetDialog()
                }
            } else {
                isFromCart = true
                isLayoutManagerSet = false
                findNavController().navigate(
                    R.id.companyDetailsFragment_toMapFragment,
                    bundle
                )
            }
        }

        (binding.layoutData.appBarDetails.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            FixedAppBarLayoutBehavior(requireContext(), emptyAttributeSet)

        // Registered with the view lifecycle as owner, so the callback is removed together with
        // this fragment's view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)

        // While the keyboard is open the cart button is hidden, and it is shown again when the
        // keyboard closes. This happens only when shouldShowCartLayout is true, so a hidden cart
        // stays hidden.
        KeyboardUtils.addKeyboardToggleListener(
            requireActivity(),
            object : KeyboardUtils.SoftKeyboardToggleListener {
                override fun onToggleSoftKeyboard(isVisible: Boolean) {
                    binding.button.apply {
                        if (viewModel.shouldShowCartLayout.value == true) {
                            animate().alpha(if (isVisible) 0f else 1f)
                            visibility =
                                if (isVisible) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                        }
                    }
                }
            })


    }

    /**
     * With search open, back triggers the cancel button, so it follows the same cancelSearch path
     * as a tap on Cancel. Otherwise it navigates up, in mono mode as well, instead of calling
     * onClick.
     */
    private var backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // The callback is tied to this view's lifecycle, so it only runs while the view
                // exists.
                if (binding.layoutData.toolbarCategoriesSearch == null) {
                    return
                }
                if (binding.layoutData.toolbarCategoriesSearch.visibility == View.VISIBLE) {
                    binding.layoutData.btnCancel.performClick()
                } else {
                    findNavController().navigateUp()
                }
            }
        }

    /**
     * Resets searchText by assigning value directly rather than emitting, then restores the
     * browsing layout: toolbar hidden, app bar expanded, nested scroll back on, grid visible.
     * completion runs after the reset and before drawer swipe is re-enabled; the navigate helpers
     * pass their navigation in it.
     */
    private fun cancelSearch(completion: (() -> Unit)? = null) {
        viewModel.searchText.value = null
        binding.layoutData.inputCategoriesSearch.setText(null)
        binding.layoutData.inputCategoriesSearch.hideKeyboard()
        binding.layoutData.inputCategoriesSearch.clearFocus()
        binding.layoutData.toolbarCategoriesSearch.visibility = View.GONE
        binding.layoutData.appBarDetails.setExpanded(true, false)
        binding.layoutData.recyclerview.isNestedScrollingEnabled = true
        binding.layoutData.layoutEmptyProducts.isVisible = false
        binding.layoutData.recyclerview.isVisible = true
        completion?.invoke()
        if (isMonoCompany) {
            enableDrawerMenuSwipe?.invoke(true)
        }
    }

    /**
     * Every collector is launched in viewLifecycleOwner.lifecycleScope, so all of them stop with
     * the view and are started again for each new view.
     */
    private fun setObserving() {
        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    setData(state.data)
                    // A company without promotions has a shorter header, so the smaller threshold
                    // is used for the expanded/collapsed switch.
                    if (state.data.filterIsInstance<PromotionsCompositeModel>().isEmpty()) {
                        APP_BAR_OFFSET = SMALL_APP_BAR_OFFSET
                    }
                    // While searching, the empty view follows the filtered grid count alone,
                    // without the non-empty-query check done in the text listener.
                    if (binding.layoutData.toolbarCategoriesSearch.visibility == View.VISIBLE) {
                        binding.layoutData.layoutEmptyProducts.isVisible = adapter.itemCount == 0
                    }
                }
                is ViewState.Error -> {
                    // On error the skeleton is still faded out, so the error dialog appears over
                    // the data layout rather than over the skeleton.
                    animateLayoutVisibility()
                    showErrorDialog(state.error)
                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.address.onEach { address ->
            binding.layoutData.addressToolbar.setAddressText(getAddressFormattedName(res, address?.street, address?.house))
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Null counts as hidden. delay suspends this collector, so a value that arrives during the
        // 800 ms wait is handled only after it. For example: the first true animates, waits, then
        // shows the button; later trues show it at once; a false hides it and re-arms the
        // animation.
        viewModel.shouldShowCartLayout.onEach { shouldShowCartLayout ->
            if (shouldShowCartLayout != true) {
                binding.button.visibility = View.GONE
                shouldAnimateCartButton = true
            } else {
                if (shouldAnimateCartButton) {
                    binding.button.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.slide_from_bottom)
                    )
                    delay(CART_BUTTON_ANIMATION_DURATION)
                    shouldAnimateCartButton = false
                }
                binding.button.visibility = View.VISIBLE
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.currency.onEach { currency = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // A null price pair leaves the button's previous prices unchanged.
        viewModel.prices.onEach { it ?: return@onEach
            binding.button.setPrices(it.first, it.second)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.shouldShowNoticeMessage.onEach {
            showNoticeMessage(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The menu badge appears only in mono mode, when unread notifications plus active orders
        // is above zero. For example, 0 unread and 1 active order shows it.
        viewModel.userState.onEach {
            if (!isMonoCompany) return@onEach
            val showNotification = it.unreadNotificationsCount + it.activeOrdersCount > 0
            binding.layoutData.addressToolbar
                .updateMenuNotificationIcon(isMonoCompany && showNotification)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The company name shows in the address toolbar only while the app bar counts as
        // collapsed.
        viewModel.appBarIsExpanded.onEach {
            binding.layoutData.addressToolbar
                .setCompanyNameVisible(!it, viewModel.company?.name.orEmpty())
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The informer update is posted to the main thread before it touches the button.
        viewModel.informer.onEach { info ->
            requireActivity().runOnUiThread {
                binding.button.setInformerAndProgress(info)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // If parsing the URL or starting the activity throws, for example when no app handles the
        // intent, the exception is caught and nothing happens.
        viewModel.externalUrl.onEach {
            it?.let {
                try {
                    val intent = openUrl(Uri.parse(it))
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Each non-null pair is a destination id plus an optional argument bundle, passed to
        // navigate only when present.
        viewModel.destinationFlow.onEach {
            it?.let {
                if (it.second != null) findNavController().navigate(it.first, it.second)
                else findNavController().navigate(it.first)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * On the first call the data layout fades in and the skeleton fades out over 500 ms. Every
     * later call sets the same end alphas with zero duration.
     */
    private fun animateLayoutVisibility() {
        if (needToAnimateLayout) {
            binding.layoutData.layout.animate().alpha(1f).setDuration(500L).start()
            binding.layoutSkeleton.skeleton.animate().alpha(0f).setDuration(500L).start()
            needToAnimateLayout = false
        } else {
            binding.layoutData.layout.animate().alpha(1f).setDuration(0L).start()
            binding.layoutSkeleton.skeleton.animate().alpha(0f).setDuration(0L).start()
        }
    }

    /**
     * A dialog appears only when the pair's flag is true. Null title or message fall back to empty
     * strings, and only a Close button is offered.
     */
    private fun showNoticeMessage(showMessage: Pair<Boolean, NoticeMessage>?) {
        if (showMessage?.first == true) {
            val noticeMessage = showMessage.second
            BaseDialogFragment(
                requireContext(),
                noticeMessage.title ?: "",
                noticeMessage.message ?: "",
                res.getString(R.string.general_close),
                null,
                { dialog, _ ->
                    dialog.dismiss()
                },
                null
            ).show()
        }
    }

    /**
     * The info list is always ordered name, info, notices, promotions, whatever the input order.
     * For example, [Promotions, Category, Name] gives [Name, Promotions]. Only
     * CompanyCategoryModel items reach the grid.
     */
    private fun setData(data: List<ViewModel>) {
        val companyNameModels = data.filterIsInstance<CompanyNameModel>()
        val infoCompositeModels = data.filterIsInstance<InfoCompositeModel>()
        val noticeModels = data.filterIsInstance<NoticeModel>()
        val promotionsModels = data.filterIsInstance<PromotionsCompositeModel>()
        infoAdapter.setItems(
            mutableListOf<ViewModel>().apply {
                addAll(companyNameModels)
                addAll(infoCompositeModels)
                addAll(noticeModels)
                addAll(promotionsModels)
            }
        )
        infoAdapter.notifyDataSetChanged()
        // The grid is rebuilt when the flag was cleared by navigation or when the current
        // RecyclerView has no adapter, as after view re-creation.
        if (!isLayoutManagerSet || binding.layoutData.recyclerview.adapter == null) {
            adapter = RendererRecyclerViewAdapter()
            binding.layoutData.recyclerview.adapter = adapter
            layoutManager = GridLayoutManager(requireContext(), 2)
            // Two columns: CategoryTitleModel and ItemModel rows span both, and every other item,
            // including CompanyCategoryModel, takes one cell.
            layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItem<ViewModel>(position) is CategoryTitleModel) {
                        2
                    } else if (adapter.getItem<ViewModel>(position) is ItemModel) {
                        2
                    } else {
                        1
                    }
                }
            }
            binding.layoutData.recyclerview.layoutManager = layoutManager
            adapter.registerRenderer(createSmallItemRenderer())
            isLayoutManagerSet = true
        }

        adapter.setItems(
            mutableListOf<ViewModel>().apply {
                addAll(data.filterIsInstance<CompanyCategoryModel>())
            }
        )
        adapter.notifyDataSetChanged()

        company = viewModel.company
        animateLayoutVisibility()
        // The skeleton's alpha is read at this moment, so the generic empty state appears only if
        // the skeleton is already fully transparent when a company with zero categories arrives.
        if (binding.layoutSkeleton.skeleton.alpha == 0f
            && data.filterIsInstance<CompanyCategoryModel>().isEmpty()) {
            binding.layoutData.layoutEmptyProducts.isVisible = true
            binding.layoutData.imgEmptyProducts.setAnimation(R.raw.orders)
            binding.layoutData.imgEmptyProducts.setAnimationColor(appThemeHelper.animationColor)
            binding.layoutData.imgEmptyProducts.playAnimation()
            binding.layoutData.textEmptyProducts.text = res.getString(R.string.empty_title)
            binding.layoutData.textEmptyProductsDescription.text = null
        } else {
            binding.layoutData.layoutEmptyProducts.isVisible = false
        }
    }

    /**
     * Online: loads the company with a null id and enables the cart button. Offline: shows the
     * dialog and disables the button. Either way the result is stored in isNetworkConnected.
     */
    private fun checkInternetConnecting() {
        if (isNetworkConnected(requireContext())) {
            isNetworkConnected = true
            viewModel.getCompanyInfo(null)
            binding.button.setButtonEnabled(true)
        } else {
            isNetworkConnected = false
            showNoInternetDialog()
            binding.button.setButtonEnabled(false)
        }
    }

    private fun createCompanyNameRenderer(): ViewRenderer<CompanyNameModel, ViewFinder> {
        return ViewRenderer<CompanyNameModel, ViewFinder>(
            R.layout.item_company_name,
            CompanyNameModel::class.java
        ) { model, finder, _ ->
            finder.setText(R.id.text_company_name, model.companyName)
            // The share button is drawn as a rounded block with a 1-unit stroke and radius 16, and
            // its icon is tinted with the main text color.
            finder.find<View>(R.id.share_button).setRoundedCorners(
                appThemeHelper.blockColor,
                appThemeHelper.lightGreyColor,
                1f,
                16
            )
            val shareImage = ContextCompat.getDrawable(requireContext(), R.drawable.ic_share)
            shareImage?.setTint(appThemeHelper.mainTextColor)
            finder.find<ImageButton>(R.id.share_button).setImageDrawable(shareImage)
            finder.find<ImageButton>(R.id.share_button).setOnClickListener {
                // An empty share path makes the tap do nothing. Otherwise the path is sent as
                // plain text through the system chooser, which has no title.
                if (viewModel.companySharePath().isEmpty()) return@setOnClickListener
                analyticManager.logEvent(AnalyticEvent.TapShareCompany)
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, viewModel.companySharePath())
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
            }
        }
    }

    private fun createCustomerNoticeRenderer(): ViewRenderer<NoticeModel, ViewFinder> {
        return ViewRenderer<NoticeModel, ViewFinder>(
            R.layout.item_customer_notice,
            NoticeModel::class.java
        ) { model, finder, _ ->
            finder.find<DotsTextView>(R.id.text_customer_notice)
                .setText(model.noticeMessage.message)
            // An alpha of 26 out of 255 gives the notice background about 10% of the primary
            // color.
            finder.find<ConstraintLayout>(R.id.customer_notice_view)
                .setRoundedCorners(
                    ColorUtils.setAlphaComponent(appThemeHelper.primaryColor, 26)
                )
            // The info icon goes through the view model, which feeds shouldShowNoticeMessage and
            // so the dialog in showNoticeMessage.
            finder.find<DotsImageView>(R.id.customer_notice_info_icon)
                .setOnClickListener {
                    viewModel.showNoticeMessage(model.noticeMessage)
                }
        }
    }

    /**
     * PagerSnapHelper stops the carousel on one promotion per fling. CirclePagerDecoration draws
     * the page dots in the active and inactive indicator colors.
     */
    private fun createPromotionsParentRenderer(): CompositeViewRenderer<PromotionsCompositeModel, ViewFinder> {
        val activeColor = ContextCompat.getColor(requireContext(), R.color.carousel_active_indicator)
        val inactiveColor = ContextCompat.getColor(requireContext(), R.color.carousel_inactive_indicator)
        val snapHelper: SnapHelper = PagerSnapHelper()

        // startPromoAutoScroll is passed to the renderer as a callback that takes the carousel
        // RecyclerView.
        return SnapCompositeViewRenderer(
            R.layout.item_composite,
            R.id.recycler_view,
            PromotionsCompositeModel::class.java,
            snapHelper,
            ::startPromoAutoScroll,
            listOf(
                CirclePagerDecoration(
                    activeColor = activeColor,
                    inactiveColor = inactiveColor,
                )
            )
        )
    }

    /**
     * Each promotion shows its image and title. Tapping it opens a bottom sheet whose action goes
     * to company details only when the promotion has a companyId.
     */
    private fun createPromotionsRenderer() = ViewRenderer<PromotionModel, ViewFinder>(
        R.layout.item_promotion_carousel,
        PromotionModel::class.java
    ) { model, finder, payload ->
        val imagePromotion = finder.find<ImageView>(R.id.img_promotion)
        val textPromotion = finder.find<DotsTextView>(R.id.img_text_promo).apply {
            setElementText(model.title)
        }
        imageHelper.loadPromotionImage(imagePromotion, model.image, textPromotion)
        imagePromotion.setOnClickListener {
            analyticManager.logEvent(AnalyticEvent.OnCompanyPromotionSliderClick)
            val fragment = PromotionBottomFragment(model) {
                model.companyId?.let { navigateToCompanyDetailsFragment(it) }
            }
            fragment.show(parentFragmentManager, fragment.tag)
        }
    }

    private fun createInfoParentRenderer(): CompositeViewRenderer<InfoCompositeModel, ViewFinder> {
        return CompositeViewRenderer<InfoCompositeModel, ViewFinder>(
            R.layout.item_filters,
            R.id.recycler_view,
            InfoCompositeModel::class.java
        )
    }

    /**
     * Each info chip gets its drawable tinted with the main text color and placed at the text's
     * start side. Its id is routed to onInfoClick.
     */
    private fun createInfoCompanyRenderer(): ViewRenderer<InfoModel, ViewFinder> {
        return ViewRenderer<InfoModel, ViewFinder>(
            R.layout.item_company_information,
            InfoModel::class.java
        ) { model, finder, _ ->
            val image = ContextCompat.getDrawable(requireContext(), model.drawable)!!
            image.setTint(appThemeHelper.mainTextColor)

            finder.find<TextView>(R.id.text_company_info).apply {
                text = model.title
                setTextColor(appThemeHelper.mainTextColor)
                setCompoundDrawablesRelativeWithIntrinsicBounds(image, null, null, null)
                setRoundedCorners(
                    appThemeHelper.blockColor,
                    appThemeHelper.strokeColor,
                    radius = 25
                )
                setOnClickListener {
                    onInfoClick(model.id)
                }
            }
        }
    }

    // Info item ids: 2 - rating, 3 - delivery time, 4 - delivery price, 6 - general info
    private fun onInfoClick(id: Int) {
        // Ids not listed in the when block fall through and do nothing.
        val company = company ?: return
        when (id) {
            2 -> {
                analyticManager.logEvent(AnalyticEvent.OnRatingTabClick)
                val fragment = RatingBottomFragment(company)
                fragment.show(parentFragmentManager, fragment.tag)
            }
            3 -> {
                analyticManager.logEvent(AnalyticEvent.OnDeliveryTimeTabClick)
                // Missing delivery time title or description are shown as empty strings. The
                // delivery price branch below does the same.
                val fragment = DetailsBottomFragment(
                    company.deliveryTime?.title ?: "",
                    company.deliveryTime?.description ?: ""
                )
                fragment.show(parentFragmentManager, fragment.tag)
            }
            4 -> {
                analyticManager.logEvent(AnalyticEvent.OnDeliveryPriceTabClick)
                val fragment = DetailsBottomFragment(
                    company.delivery?.title ?: "",
                    company.delivery?.description ?: ""
                )
                fragment.show(parentFragmentManager, fragment.tag)
            }
            6 -> {
                analyticManager.logEvent(AnalyticEvent.OnInfoTabClick)
                // The info sheet's callback receives an address id and opens the company map for
                // this company at that address.
                val fragment = InfoBottomFragment.newInstance(
                    company,
                    viewModel.dateFormatType,
                    viewModel.timezone,
                ) {
                    analyticManager.logEvent(AnalyticEvent.OnAddressOnInfoTabClick)
                    navigateToCompanyMapFragment(company.id, it)
                }
                fragment.show(parentFragmentManager, fragment.tag)
            }
        }
    }

    /**
     * Clears isLayoutManagerSet like the other outbound navigations, then uses the action that
     * matches the current mode.
     */
    private fun navigateToCompanyMapFragment(companyId: String, addressId: String) {
        isFromCart = true
        isLayoutManagerSet = false

        val bundle = Bundle().apply {
            putString("arg_company_id", companyId)
            putString("arg_address_id", addressId)
        }
        if (isMonoCompany) {
            findNavController().navigate(
                R.id.mainCompanyFragment_toCompanyMapFragment,
                bundle,
            )
        } else {
            findNavController().navigate(
                R.id.companyDetailsFragment_toCompanyMapFragment,
                bundle,
            )
        }
    }

    /**
     * Navigates only when the current destination is companyCategoriesFragment; from any other
     * destination the call does nothing. With search open, search is closed first and navigation
     * runs in cancelSearch's completion, passing the category id as well.
     */
    private fun navigateToCompanyDetailsFragment(companyId: String, categoryId: String) {
        val current = findNavController().getCurrentDestination()
        val expected = findNavController().graph[R.id.companyCategoriesFragment]
        if (current == expected) {
            if (binding.layoutData.toolbarCategoriesSearch.visibility == View.VISIBLE) {
                cancelSearch {
                    binding.layoutData.appBarDetails.setExpanded(true, false)
                    val args = bundleOf(
                        "arg_company_id" to companyId,
                        "arg_category_id" to categoryId,
                        "arg_open_from_categories" to true,
                    )
                    findNavController().navigate(
                        R.id.companyCategoriesFragment_toCompanyDetailsFragment,
                        args,
                    )
                }
            } else {
                val args = bundleOf(
                    "arg_company_id" to companyId,
                    "arg_category_id" to categoryId,
                    "arg_open_from_categories" to true,
                )
                findNavController().navigate(
                    R.id.companyCategoriesFragment_toCompanyDetailsFragment,
                    args,
                )
            }
        }
    }

    /**
     * Same flow as the overload above, minus the category id. Promotion taps use it.
     */
    private fun navigateToCompanyDetailsFragment(companyId: String) {
        val current = findNavController().getCurrentDestination()
        val expected = findNavController().graph[R.id.companyCategoriesFragment]
        if (current == expected) {
            if (binding.layoutData.toolbarCategoriesSearch.visibility == View.VISIBLE) {
                cancelSearch {
                    binding.layoutData.appBarDetails.setExpanded(true, false)
                    val args = bundleOf(
                        "arg_company_id" to companyId,
                        "arg_open_from_categories" to true,
                    )
                    findNavController().navigate(
                        R.id.companyCategoriesFragment_toCompanyDetailsFragment,
                        args,
                    )
                }
            } else {
                val args = bundleOf(
                    "arg_company_id" to companyId,
                    "arg_open_from_categories" to true,
                )
                findNavController().navigate(
                    R.id.companyCategoriesFragment_toCompanyDetailsFragment,
                    args,
                )
            }
        }
    }

    /**
     * Renders one category cell. Without an image, the large name shows at 15% alpha in the
     * primary color and the image view is hidden. With an image, the small name shows and the
     * image view is made visible again when loading completes.
     */
    private fun createSmallItemRenderer(): ViewRenderer<CompanyCategoryModel, ViewFinder> {
        return ViewRenderer<CompanyCategoryModel, ViewFinder>(
            R.layout.item_company_category,
            CompanyCategoryModel::class.java
        ) { it, v: ViewFinder, payload ->
            val textColor: Int = appThemeHelper.elementTextColor
            val primaryColor: Int = appThemeHelper.primaryColor

            v.find<View>(R.id.view_background).setRoundedCorners(
                appThemeHelper.blockColor
            )

            val itemName = v.find<TextView>(R.id.item_name)
            val itemLargeName = v.find<TextView>(R.id.item_large_name)

            if (it.image.isNullOrEmpty()) {
                itemLargeName.isVisible = true
                itemName.isVisible = false
                itemLargeName.alpha = 0.15f
            } else {
                itemLargeName.isVisible = false
                itemName.isVisible = true
            }

            itemName.text = it.name
            itemName.setTextColor(textColor)
            itemLargeName.text = it.name
            itemLargeName.setTextColor(primaryColor)

            val imageView = v.find<ImageView>(R.id.img_item)
            imageView.isVisible = !it.image.isNullOrEmpty()

            imageHelper.loadImage(
                target = imageView,
                imageUrl = it.image,
                context = requireContext(),
                completionBlock = { imageView.isVisible = true },
            )

            v.setOnClickListener {
                // Both ids are force-unwrapped, so a null company id argument or category id
                // throws here.
                navigateToCompanyDetailsFragment(companyId!!, it.id!!)
            }
        }
    }

    /**
     * One Timer is shared by every promotion carousel bound through startPromoAutoScroll; each
     * bind replaces the running task with a new one.
     */
    var timer = Timer()

    /**
     * The task runs on the Timer's own thread, first after 5 s and then every 5 s. The next index
     * wraps around. For example, with 4 items and the first visible at 3 it goes to 0; when
     * nothing is visible, position -1 becomes 0.
     */
    private fun startPromoAutoScroll(view: RecyclerView) {
        timer.cancel()
        timer = Timer()
        timer.schedule(
            object : TimerTask() {
                // Moves the promotion carousel to its next page, wrapping around at the end
                override fun run() {
                    val manager = view.layoutManager as? LinearLayoutManager ?: return
                    val itemCount = view.adapter?.itemCount ?: 0
                    if (itemCount == 0) return
                    val next = (manager.findFirstVisibleItemPosition() + 1) % itemCount
                    scrollPromoSlider(next, view)
                }
            },
            5000,
            5000
        )
    }

    private fun scrollPromoSlider(index: Int, view: RecyclerView) {
        // A timer task may still be running as the fragment is detached; without this check
        // requireActivity() would throw once the fragment is no longer added.
        if (isAdded) {
            // smoothScrollToPosition is posted to the main thread because this runs on the Timer
            // thread.
            requireActivity().runOnUiThread {
                view.smoothScrollToPosition(index)
            }
        }
    }

    /**
     * Slides the view in from one full own width to the right, over 300 ms with acceleration. It
     * is used when the search toolbar appears.
     */
    private fun inFromRightAnimation(): Animation {
        val inFromRight = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, +1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        inFromRight.duration = 300
        inFromRight.interpolator = AccelerateInterpolator()
        return inFromRight
    }

}
