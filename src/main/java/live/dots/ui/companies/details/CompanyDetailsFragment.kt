package live.dots.ui.companies.details

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentCompanyDetailBinding
import live.dots.model.company.Company
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.base.BaseFragment
import live.dots.ui.models.item.BaseItemModel
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.helpers.KeyboardUtils
import live.dots.utils.isNetworkConnected

@AndroidEntryPoint
class CompanyDetailsFragment(
    private val onClick: (() -> Unit)? = null,
    private val enableDrawerMenuSwipe: ((Boolean) -> Unit)? = null,
    private val monoCategoryId: String? = null,
    private val monoItemId: String? = null,
    private val monoOpenInfo: Boolean = false,
    private val monoOpenReviews: Boolean = false,
    private val monoOpenDeliveryInfo: Boolean = false,
    private val monoOpenDeliveryTimeInfo: Boolean = false,
    private val monoPromotionId: String? = null,
) : BaseFragment(
    R.layout.fragment_company_detail
) {

    companion object {
        const val ARG_MEDIA_NOTIFICATIONS = "arg_media_notifications"
    }

    /**
     * Not null only between onCreateView and onDestroyView. Reading binding outside that span
     * throws.
     */
    private var _binding: FragmentCompanyDetailBinding? = null
    private val binding: FragmentCompanyDetailBinding
        get() = _binding!!

    @Inject
    lateinit var imageHelper: ImageHelper

    @Inject
    lateinit var analyticManager: AnalyticManager

    private var hasNavigatedToFavorites = false
    private var isItemAnimating = false
    private var longPressStarted = false
    private var isLayoutManagerSet = false

    private var adapter: RendererRecyclerViewAdapter? = null
    private lateinit var filtersAdapter: RendererRecyclerViewAdapter
    private lateinit var infoAdapter: RendererRecyclerViewAdapter
    private var layoutManager: GridLayoutManager? = null

    private var keyboardToggleListener: KeyboardUtils.SoftKeyboardToggleListener? = null

    private var selectedView: View? = null
    private var selectedGridView: View? = null
    private var itemId: String? = null
    private var companyId: String? = null
    private var isFromCart = false
    private var categoryId: String? = null
    private var company: Company? = null
    private var isFromCategories = false
    private var firstItemViewModel: BaseItemModel? = null
    private var currency: Pair<String, String>? = null
    private var shouldAnimateCartButton = true

    // remote config params
    private var shouldShowPlusButton = false

    /**
     * Slides in from one parent width to the right, with no vertical movement, over 300 ms.
     */
    private fun inFromRightAnimation(): Animation {
        val inFromRight: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
            0.0f
        )
        inFromRight.duration = 300
        inFromRight.interpolator = AccelerateInterpolator()
        return inFromRight
    }

    /**
     * Grows to 1.2x around its own center after a 400 ms delay.
     */
    private fun zoomInAnimation(): Animation {
        val zoomIn: Animation = ScaleAnimation(
            1.0f,
            1.2f,
            1.0f,
            1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f
        )
        zoomIn.duration = 300
        zoomIn.startOffset = 400
        zoomIn.interpolator = BounceInterpolator()
        return zoomIn
    }

    /**
     * Shrinks from 1.2x back to 1x after a 700 ms delay, which is after zoomIn finishes (400 +
     * 300). Started together, the two give a single bounce pulse.
     */
    private fun zoomOutAnimation(): Animation {
        val zoomOut: Animation = ScaleAnimation(
            1.2f,
            1.0f,
            1.2f,
            1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f
        )
        zoomOut.duration = 300
        zoomOut.startOffset = 700
        zoomOut.interpolator = BounceInterpolator()
        return zoomOut
    }

    private val viewModel: CompanyDetailViewModel by viewModels()

    /**
     * Only the mono company host passes onClick, so its presence marks this mode. It decides
     * whether to load via checkInternetConnecting and how back is handled.
     */
    private val isMonoCompany = onClick != null


    private var needToAnimateLayout: Boolean = true


    /**
     * These offsets are in pixels for the app bar. APP_BAR_OFFSET starts at the large one and can
     * be switched.
     */
    private val LARGE_APP_BAR_OFFSET = 500
    private val SMALL_APP_BAR_OFFSET = 200

    private var APP_BAR_OFFSET = LARGE_APP_BAR_OFFSET

    private val CART_BUTTON_ANIMATION_DURATION = 800L
    private val ITEM_SLIDE_OUT_HEIGHT = 10000f

    private var isNetworkConnected: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is told about mono mode before the binding is inflated, so the cart
        // button state it computes next already reflects that mode.
        viewModel.setMonoCompany(isMonoCompany)

        viewModel.updateShouldShowCartButtonState()

        _binding = FragmentCompanyDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Recomputed after a restore as well, because restored view state can follow a recreation
        // where onCreateView's earlier call ran against stale state.
        viewModel.updateShouldShowCartButtonState()
        super.onViewStateRestored(savedInstanceState)
    }

    private var isFirstLaunch: Boolean = true

    private var openScreenTime: Date = Date()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        openScreenTime = Date()

        // This custom manager only changes smooth scrolling. Instant scrolls keep the default
        // alignment.
        binding.layoutData.recyclerViewCategories.layoutManager =
            object : LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) {
                // Scrolls the chosen category to the middle of the list
                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView,
                    state: RecyclerView.State?,
                    position: Int
                ) {
                    val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                        // Returns the distance that puts the target view's center on the box's
                        // center, ignoring snapPreference. Example: box 0..1000 and view 700..900
                        // give 500 - 800 = -300.
                        override fun calculateDtToFit(
                            viewStart: Int,
                            viewEnd: Int,
                            boxStart: Int,
                            boxEnd: Int,
                            snapPreference: Int
                        ): Int = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
                    }
                    smoothScroller.targetPosition = position
                    startSmoothScroll(smoothScroller)
                }
            }

        filtersAdapter = RendererRecyclerViewAdapter()
        binding.layoutData.recyclerViewCategories.adapter = filtersAdapter

        filtersAdapter.registerRenderer(
            createCategoryFiltersParentRenderer().registerRenderer(
                createCategoryFiltersRenderer()
            )
        )

        // Fires on every scroll delta, including programmatic scrolls, so logCategoriesScroll is
        // called many times per gesture.
        binding.layoutData.recyclerViewCategories.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                viewModel.logCategoriesScroll()
            }
        })

        binding.layoutData.recyclerViewInfo.layoutManager = LinearLayoutManager(requireContext())
        infoAdapter = RendererRecyclerViewAdapter()
        binding.layoutData.recyclerViewInfo.adapter = infoAdapter

        infoAdapter.registerRenderer(createCompanyNameRenderer())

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

        // Each argument is read from the navigation bundle first. Only when the bundle lacks it
        // does the constructor's mono value apply.
        companyId = arguments?.getString("arg_company_id")
        categoryId = arguments?.getString("arg_category_id") ?: monoCategoryId
        promotionId = arguments?.getString("arg_promotion_id") ?: monoPromotionId

        isFromCategories =
            arguments?.getBoolean("arg_open_from_categories") ?: false

        // An absent category is passed on as an empty string rather than null.
        viewModel.setCategoryId(categoryId ?: "")
        viewModel.setOpenedFromCategories(isFromCategories)

        itemId = arguments?.getString("arg_item_id") ?: monoItemId

        // Mono mode fetches on every view creation, behind a connectivity check, and passes a null
        // id. Otherwise the fetch happens only once per fragment instance, so returning from the
        // back stack does not reload.
        if (isMonoCompany) {
            checkInternetConnecting()
        } else if (isFirstLaunch) {
            isFirstLaunch = false
            viewModel.getCompanyInfo(companyId)
        }

        viewModel.refreshFavoritesSupportedStatus()
        viewModel.getUserAddress()
        viewModel.getCartInfo()
        setupView()
        setObserving()
        setupListeners()

        // Read at each view creation from the values already held by the remote config instance.
        // No fetch is started here.
        shouldShowPlusButton = FirebaseRemoteConfig.getInstance().getBoolean("shouldShowPlusButton")

        // These flags are read after setupView, setObserving and setupListeners have run. Anything
        // those calls do at once therefore still sees the previous values, which start as false.
        openInfo = arguments?.getBoolean("arg_open_info") ?: monoOpenInfo

        openReviews = arguments?.getBoolean("arg_open_reviews") ?: monoOpenReviews

        openDeliveryInfo = arguments?.getBoolean("arg_open_delivery_info") ?: monoOpenDeliveryInfo

        openDeliveryTimeInfo =
            arguments?.getBoolean("arg_open_delivery_time_info") ?: monoOpenDeliveryTimeInfo
    }

    /**
     * "Repeat" in the dialog calls this again, so it keeps offering the dialog until a connection
     * is found. The main button stays disabled while offline.
     */
    private fun checkInternetConnecting() {

        if (requireContext().isNetworkConnected()) {
            isNetworkConnected = true
            // Mono mode has no company id argument, so null is sent.
            viewModel.getCompanyInfo(null)
            binding.button.setButtonEnabled(true)
        } else {
            isNetworkConnected = false
            showNoInternetDialog()
            binding.button.setButtonEnabled(false)
        }
    }

    private fun showNoInternetDialog() {
        BaseDialogFragment(
            context = requireContext(),
            title = getRes().getString(R.string.no_internet_title),
            message = getRes().getString(R.string.no_internet_message),
            okText = getRes().getString(R.string.general_repeat),
            cancelText = getRes().getString(R.string.general_ok),
            listener = { dialog, _ ->
                checkInternetConnecting()
                dialog.dismiss()
            },
            cancelListener = { dialog, _ ->
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * Time on screen is measured from the last onViewCreated, not from fragment creation. Example:
     * 95,400 ms is logged as 95 seconds, because toSeconds truncates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val timeSpentInMilliseconds = Date().time - openScreenTime.time
        val timeSpentInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeSpentInMilliseconds)
        analyticManager.logEvent(
            AnalyticEvent.ProductsListTimeSpent,
            bundleOf("spent_time" to timeSpentInSeconds)
        )
    }

    private var promotionId: String? = null
    private var openReviews: Boolean = false
    private var openInfo: Boolean = false
    private var openDeliveryInfo: Boolean = false
    private var openDeliveryTimeInfo: Boolean = false
    var timer: Timer = Timer()
    private var mediaNotificationImages: MutableList<Drawable> = arrayListOf()

    private var backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // With no search toolbar in this layout variant, the press is swallowed. The
                // callback stays enabled, so nothing else handles back.
                val toolbarProductsSearch = binding.layoutData.toolbarProductsSearch ?: return
                // An open product search is closed first through the cancel button's own handler,
                // so back dismisses the search before it leaves the screen.
                if (toolbarProductsSearch.isVisible) {
                    binding.layoutData.btnCancel.performClick()
                    return
                }
                // A mono company screen is hosted directly by an activity, so back finishes that
                // activity instead of popping the nav graph.
                if (isMonoCompany) {
                    activity?.finish()
                } else {
                    findNavController().navigateUp()
                }
            }
        }
}
