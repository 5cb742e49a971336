/*
 * Shows one company's menu from CompanyDetailViewModel flows: a collapsing header, a category
 * strip and a two-column list of full-width dish rows and half-width cells. onViewCreated reads
 * the arguments or the constructor's mono values and builds the adapters. setObserving hands each
 * data state to setData, which fills the adapters and runs pending one-shot actions, and
 * setupListeners wires search, cart, address and back. Renderers share longPressStarted,
 * isItemAnimating, selectedView and selectedGridView with the blur views: a plus tap or long press
 * shows an item copy over a blurred snapshot until the cart callbacks clear that state.
 */
package live.dots.ui.companies.details

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.BaseViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.idapgroup.keyboardktx.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.wasabeef.blurry.Blurry
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.analytic.engines.AnalyticEngine
import live.dots.databinding.FragmentCompanyDetailBinding
import live.dots.model.company.Company
import live.dots.model.general.NoticeMessage
import live.dots.model.settings.MediaNotification
import live.dots.ui.common.SnapCompositeViewRenderer
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.custom.DotsFilter
import live.dots.ui.common.custom.DotsImageView
import live.dots.ui.common.custom.DotsMediaPopupButton
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.common.custom.checkout.DotsInformerBlock
import live.dots.ui.companies.bottominfo.DetailsBottomFragment
import live.dots.ui.companies.bottominfo.InfoBottomFragment
import live.dots.ui.companies.bottominfo.PromotionBottomFragment
import live.dots.ui.companies.bottominfo.item.ItemBottomFragment
import live.dots.ui.companies.bottominfo.rating.RatingBottomFragment
import live.dots.ui.companies.details.media_popup.MediaPopupFragment
import live.dots.ui.models.company.CategoriesNavigationModel
import live.dots.ui.models.company.CategoryInfoModel
import live.dots.ui.models.company.CategoryItemModel
import live.dots.ui.models.company.CategoryTitleModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.company.InfoCompositeModel
import live.dots.ui.models.company.InfoModel
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.filters.CategoryFilterModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.item.BaseItemModel
import live.dots.ui.models.item.GridItemModel
import live.dots.ui.models.item.ItemModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.ui.models.promotion.PromotionsCompositeModel
import live.dots.utils.CirclePagerDecoration
import live.dots.utils.extensions.clickWithThrottle
import live.dots.utils.extensions.setAnimationColor
import live.dots.utils.extensions.setRoundedBottomCorners
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.setRoundedTopCorners
import live.dots.utils.extensions.smoothSnapToPosition
import live.dots.utils.getAddressFormattedName
import live.dots.utils.getDistanceBetweenViews
import live.dots.utils.getDp
import live.dots.utils.getEmptyAttributeSet
import live.dots.utils.getPrice
import live.dots.utils.getStringResourceByName
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.helpers.KeyboardUtils
import live.dots.utils.helpers.TextHelper
import live.dots.utils.isNetworkConnected
import live.dots.utils.openUrl
import live.dots.utils.runAfterDelay

/**
 * Menu screen for a single company; it renders dish items and runs a long-press gesture that adds
 * a dish to the cart.
 *
 * Renderers read the view model, helpers and analytics from this fragment, so they must only run
 * while it is attached.
 */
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
) : Hilt_CompanyDetailsFragment(
    R.layout.fragment_company_detail
) {

    /**
     * The two gesture handlers live here as companion functions and take the fragment as an
     * argument. Inside with(fragment) they read and write its private fields, such as
     * longPressStarted, isItemAnimating and selectedView, which a companion object of the same
     * class is allowed to access.
     */
    companion object {
        const val ARG_MEDIA_NOTIFICATIONS = "arg_media_notifications"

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

            // A long press already owns the focused copy and the blur. A plus tap during it would
            // put a second copy into the same container, so the tap is dropped before any
            // analytics event or visual change.
            if (longPressStarted) {
                return
            }

            // Ignores repeat taps while the focused item is still animating; this handler sets the
            // flag before it schedules the delayed add below.
            if (isItemAnimating) {
                return
            }

            // The tap is logged before the company status and delivery checks, so the event counts
            // taps that end in an alert as well as taps that add an item.
            fragment.analyticManager.logEvent(AnalyticEvent.TapProductPlusButton)

            val company = fragment.viewModel.company
            // A null company also fails this test, because null != 1 is true in Kotlin. Until the
            // company has loaded, a tap shows the inactive-company alert and adds nothing.
            if (company?.status != 1) {
                fragment.viewModel.showInactiveCompanyAlert(requireContext(), res)
                return
            }

            // Pressed look: accent fill with a light grey stroke of size 1f at radius 20. The
            // delayed block below restores the block colour with the same stroke and radius.
            foregroundView.setRoundedCorners(
                fragment.appThemeHelper.accentColor,
                fragment.appThemeHelper.lightGreyColor,
                1f,
                20
            )

            finder.find<ImageButton>(R.id.plus_button).apply {
                // alphaImage is tinted in place and set again. The reset below tints the same
                // Drawable instance back to mainTextColor, so both steps act on the one object the
                // caller passed in.
                setImageDrawable(alphaImage?.apply {
                    setTint(fragment.appThemeHelper.elementTextColor)
                })
            }

            // The plus button gets a tinted image at once and the reset below runs after 100
            // ms, so the button shows a short press effect even when a later check returns.
            runAfterDelay(100) {
                foregroundView.setRoundedCorners(fragment.appThemeHelper.blockColor, fragment.appThemeHelper.lightGreyColor, 1f, 20)
                finder.find<ImageButton>(R.id.plus_button).setImageDrawable(alphaImage?.apply { setTint(fragment.appThemeHelper.mainTextColor) })
            }

            // With no delivery types the address counts as out of zone. Only the alert is shown,
            // and its callback clears isItemAnimating so that later taps are not blocked.
            if (fragment.viewModel.deliveryTypes.isEmpty()) {
                fragment.viewModel.showOutOfZoneAlert(
                    requireContext(),
                    res,
                    { isItemAnimating = false }
                )
                return
            }

            // Unavailable items end here without any message. The press effect above still plays,
            // but nothing is inflated, animated or sent to the view model.
            if (!model.isAvailableToOrder) {
                return
            }

            // Items with modifier groups open the item sheet instead of the focus animation.
            // selectedView is still replaced with a fresh item_dish sized to the list width minus
            // 28 and the row's current height, so any later reader of the field sees a detached
            // view of that size.
            if (model.modifierGroupsIds.isNotEmpty()) {
                fragment.selectedView =
                    LayoutInflater.from(context).inflate(R.layout.item_dish, null)
                fragment.selectedView.layoutParams = LinearLayout.LayoutParams(
                    binding.layoutData.recyclerview.width - 28,
                    foregroundLayout.height
                )
                fragment.showItemBottomSheetFragment(model as BaseItemModel, model.id, model.count)
            } else {
                // Without modifiers the copy is made 40 taller than the row and as wide as the
                // list minus 28. For example, a row 300 high gives a copy 340 high.
                fragment.selectedView =
                    LayoutInflater.from(context).inflate(R.layout.item_dish, null)
                fragment.selectedView.layoutParams = LinearLayout.LayoutParams(
                    binding.layoutData.recyclerview.width - 28,
                    foregroundLayout.height + 40
                )
                // setupFocusedItem fills the copy from the model, adds one to model.count so the
                // badge already shows the new quantity, and places the copy at x 16. Its y is the
                // row's y plus the category strip height: a row at y 420 under a strip 120 high
                // starts at y 540.
                setupFocusedItem(
                    fragment.selectedView,
                    model,
                    fragment.selectedView.layoutParams,
                    16f,
                    foregroundView.y + binding.layoutData.recyclerViewCategories.height
                )

                // The blur is captured from parentLayout at radius 25 and sampling 2 before the
                // copy is added. The snapshot therefore shows the list without the copy.
                Blurry.with(context)
                    .radius(25)
                    .sampling(2)
                    .capture(binding.parentLayout)
                    .into(binding.blurImageView)
                binding.blurImageView.visibility = View.VISIBLE

                // The copy becomes a child of blurBackgroundView. animateAddToCart later picks the
                // last child of this container, so the newest copy is the one that slides out.
                binding.blurBackgroundView.addView(fragment.selectedView)

                // Moves the copy to the vertical centre of the blur container. With the container
                // at y 0 and 1600 high and a row 300 high, the target is 0 + 800 - 150 = 650,
                // using integer division on the heights. The animator starts by itself on the next
                // frame.
                fragment.selectedView.animate()
                    .translationY(
                        binding.blurBackgroundView.y +
                            binding.blurBackgroundView.height / 2 -
                            foregroundView.height / 2
                    )

                fragment.selectedView.findViewById<TextView>(R.id.text_item_count).apply {
                    startAnimation(zoomInAnimation())
                    startAnimation(zoomOutAnimation())

                }

                // Set only after the animation has begun. Until animateAddToCart or
                // animateItemCancel clears it, further plus taps and small-item long presses
                // return early.
                isItemAnimating = true

                // The cart button is revealed here instead of waiting for shouldShowCartLayout.
                // Clearing shouldAnimateCartButton keeps that collector from sliding the button in
                // a second time when the view model later reports the cart.
                if (binding.button.isVisible.not()) {
                    binding.button.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.slide_from_bottom)
                    )
                    shouldAnimateCartButton = false
                    binding.button.isVisible = true
                }

                // The cart call waits for runAfterDelay(500), so the copy has reached the centre
                // first. Both callbacks read fragment.selectedView when they run, not when they
                // are created, so they act on whatever view the field holds at that moment.
                runAfterDelay(500) {
                    viewModel.onItemPlusClick(model.id, requireContext(), res,
                        { animateAddToCart(fragment.selectedView, 500, 0) }, { animateItemCancel(fragment.selectedView) })
                }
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

                // An unavailable item only hides the tutorial overlay, marks the tutorial as seen
                // and shakes its not-available label. longPressStarted stays false, so the touch
                // listener's ACTION_UP returns false and nothing is added.
                if (model.isAvailableToOrder.not()) {
                    foregroundView.visibility = View.INVISIBLE
                    viewModel.isTutorialSeen = true

                    removeMenuItem.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.shake
                        )
                    )
                    return
                }

                // Items with modifier groups open the item sheet and also leave longPressStarted
                // false. The item is added through the sheet's callback, not when the finger is
                // released.
                if (model.modifierGroupsIds.isNotEmpty()) {
                    foregroundView.visibility = View.INVISIBLE
                    viewModel.isTutorialSeen = true

                    showItemBottomSheetFragment(
                        model as BaseItemModel,
                        model.id,
                        model.count
                    )
                    return
                }

                // fragment.selectedView here is the item_dish view that the item renderer inflated
                // on its most recent bind. setupFocusedItem refills it from this model, adds one
                // to model.count and places it over the pressed view, with y lowered by the
                // category strip height.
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

                // Both calls go to the same ViewPropertyAnimator, so X and Y run together and the
                // copy ends centred in the blur container. Example: a container at x 0 and 1080
                // wide with a pressed view 1000 wide gives 540 - 500 = 40.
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

                // From here on, the row's touch listener consumes ACTION_MOVE. On ACTION_UP or
                // ACTION_CANCEL it adds one unit to the cart, and either cart callback then clears
                // this flag.
                longPressStarted = true

                foregroundView.visibility = View.INVISIBLE
                viewModel.isTutorialSeen = true

                fragment.analyticManager.logEvent(AnalyticEvent.TapProductHardTouch)
            }
    }

    /**
     * Set in onCreateView. The binding getter throws NullPointerException while _binding is null,
     * so renderers and delayed blocks need the view to exist when they run.
     */
    private var _binding: FragmentCompanyDetailBinding? = null
    private val binding: FragmentCompanyDetailBinding
        get() = _binding!!

    /**
     * Hilt injects both helpers when the fragment attaches. Renderers, click handlers and
     * lifecycle methods all reach them through the fragment.
     */
    @Inject
    lateinit var imageHelper: ImageHelper

    @Inject
    lateinit var analyticManager: AnalyticManager

    /**
     * Set just before onInfoClick navigates to favourites. The destination listener in
     * setupListeners clears it and calls viewModel.onResume once, when companyDetailsFragment
     * becomes the current destination again.
     */
    private var hasNavigatedToFavorites = false
    /**
     * True from the start of a plus-tap focus animation until one of these clears it: the end
     * action of animateAddToCart, animateItemCancel, or the out-of-zone callback. Both plus
     * handlers and the small-item long press return early while it is set.
     */
    private var isItemAnimating = false
    /**
     * True while a long-pressed copy is on screen. onHardTouchContinue or the small-item long
     * press sets it. The cart callbacks on release, animateAddToCart or animateItemCancel clear
     * it.
     */
    private var longPressStarted = false
    /**
     * When false, the next setData builds a new item adapter and GridLayoutManager. It is cleared
     * on pause and before navigating to the cart or the map, so the first setData after coming
     * back rebuilds the list.
     */
    private var isLayoutManagerSet = false

    /**
     * adapter holds the menu rows and exists only after the first setData, so listeners check
     * ::adapter.isInitialized before reading it. filtersAdapter feeds the category strip and
     * infoAdapter feeds the header list.
     */
    private lateinit var adapter: RendererRecyclerViewAdapter
    private lateinit var filtersAdapter: RendererRecyclerViewAdapter
    private lateinit var infoAdapter: RendererRecyclerViewAdapter
    /**
     * Null until setData creates it. The scroll listener and the resolvedItemId collector do
     * nothing while it is null.
     */
    private var layoutManager: GridLayoutManager? = null

    /**
     * Registered with the activity in setupListeners and removed each time an item sheet is shown.
     * After that, keyboard changes no longer hide the cart button.
     */
    private lateinit var keyboardToggleListener: KeyboardUtils.SoftKeyboardToggleListener

    /**
     * Detached item_dish copy used for the focus animation of full-width rows. The items renderer
     * inflates a new one on every bind, and the plus handler replaces it again before use.
     */
    private lateinit var selectedView: View
    /**
     * Detached copy for half-width cells. Its tag, item_dish or item_dish_small, records which
     * layout was inflated, and the release callbacks animate this view and remove it.
     */
    private lateinit var selectedGridView: View
    private var itemId: String? = null
    private var companyId: String? = null
    /**
     * Set when leaving for the cart or the map. On the next onResume it makes the view model reset
     * the category filters and clears the selected category position.
     */
    private var isFromCart = false
    /**
     * Pending category from the arguments or monoCategoryId. setData applies it once and sets this
     * field to null.
     */
    private var categoryId: String? = null
    /**
     * Snapshot of viewModel.company taken in setData. onInfoClick does nothing while it is null.
     */
    private var company: Company? = null
    private var isFromCategories = false
    private var firstItemViewModel: BaseItemModel? = null
    /**
     * Prefix and suffix placed around each formatted price through the general_currency string.
     * The field is lateinit, so the currency flow must emit before any item is bound, otherwise
     * formatting throws UninitializedPropertyAccessException.
     */
    private lateinit var currency: Pair<String, String>
    /**
     * Whether the next appearance of the cart button slides in. The plus and long-press handlers
     * clear it when they reveal the button themselves, and the shouldShowCartLayout collector sets
     * it again when the button is hidden.
     */
    private var shouldAnimateCartButton = true

    // remote config params
    private var shouldShowPlusButton = false

    /**
     * Slides the search toolbar in over 300 ms from one parent width to the right to its own
     * position, speeding up as it moves.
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
     * Grows the count badge to 120% around its centre. It starts 400 ms after being set and lasts
     * 300 ms with a bounce.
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
     * Shrinks the badge from 120% back to normal size around its centre. The 700 ms offset matches
     * the end of zoomInAnimation (400 + 300).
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

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation while the fragment
     * stays on the back stack.
     */
    private val viewModel: CompanyDetailViewModel by viewModels()

    /**
     * True when the host passed onClick. In this mode the screen uses the mainCompanyFragment
     * navigation actions, finishes the activity on back and checks connectivity before loading.
     */
    private val isMonoCompany = onClick != null


    /**
     * Only the first reveal of the content cross-fades over 500 ms. animateLayoutVisibility then
     * sets this to false, so later reveals are instant.
     */
    private var needToAnimateLayout: Boolean = true


    /**
     * How far the app bar must scroll, as verticalOffset, before appBarIsExpanded turns false. A
     * header with promotions uses 500 and one without uses 200.
     */
    private val LARGE_APP_BAR_OFFSET = 500
    private val SMALL_APP_BAR_OFFSET = 200

    /**
     * With an offset of -350 the large threshold still counts as expanded (-350 < -500 is false),
     * while the small threshold counts as collapsed (-350 < -200 is true).
     */
    private var APP_BAR_OFFSET = LARGE_APP_BAR_OFFSET

    /**
     * After starting the slide-in, the cart-button collector suspends for this long before it
     * clears shouldAnimateCartButton.
     */
    private val CART_BUTTON_ANIMATION_DURATION = 800L
    /**
     * The translationY that animateAddToCart uses to slide the focused copy far below the visible
     * area.
     */
    private val ITEM_SLIDE_OUT_HEIGHT = 10000f

    /**
     * Only checkInternetConnecting changes it, and that runs only in mono mode. Outside mono mode
     * it stays true, so the no-internet guards never open the dialog.
     */
    private var isNetworkConnected: Boolean = true

    /**
     * isMonoCompany is given to the view model before it refreshes the cart-button state, so the
     * refresh runs with the mode already set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel.isMonoCompany = isMonoCompany

        viewModel.updateShouldShowCartButtonState()

        _binding = FragmentCompanyDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The cart-button state is refreshed again after saved view state is restored, before the base
     * class finishes its own restore.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        viewModel.updateShouldShowCartButtonState()
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Stored on the fragment instance, not the view. When the view is recreated from the back
     * stack, the non-mono path does not ask for company info again.
     */
    private var isFirstLaunch: Boolean = true

    /**
     * Reset on each onViewCreated. onDestroyView turns the elapsed time into whole seconds for
     * ProductsListTimeSpent.
     */
    private var openScreenTime: Date = Date()

    /**
     * categoryId, promotionId and itemId are read before setObserving starts the collectors that
     * lead to setData, which consumes those fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        openScreenTime = Date()

        binding.layoutData.recyclerViewCategories.layoutManager =
            object : LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) {
                // Scrolls the chosen category to the middle of the list
                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView,
                    state: RecyclerView.State?,
                    position: Int
                ) {
                    // Returns the distance that puts the child's centre on the list's centre.
                    // Example: list 0..1000 has centre 500 and a chip at 700..900 has centre 800,
                    // which gives 500 - 800 = -300, so the chip ends up centred.
                    val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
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

        // The strip holds FiltersCompositeModel rows. The composite renderer hosts an inner
        // RecyclerView whose chips use the registered CategoryFilterModel renderer.
        filtersAdapter = RendererRecyclerViewAdapter()
        binding.layoutData.recyclerViewCategories.adapter = filtersAdapter

        filtersAdapter.registerRenderer(
            createCategoryFiltersParentRenderer().registerRenderer(
                createCategoryFiltersRenderer()
            )
        )

        // onScrolled also fires for programmatic scrolls, such as the centring scroller above, so
        // logCategoriesScroll is called for those as well.
        binding.layoutData.recyclerViewCategories.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                viewModel.logCategoriesScroll()
            }
        })

        // The header list shows the company name, info chips, notice and promotions in the order
        // setData gives them, each type through its own renderer.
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

        // getString returns null for a missing key, so the constructor's mono values fill in for
        // any missing string argument.
        companyId = arguments?.getString("arg_company_id")
        categoryId = arguments?.getString("arg_category_id") ?: monoCategoryId
        promotionId = arguments?.getString("arg_promotion_id") ?: monoPromotionId

        // getBoolean returns false for a missing key, so the ?: false fallback applies only when
        // there are no arguments at all.
        isFromCategories =
            arguments?.getBoolean("arg_open_from_categories") ?: false

        // The view model gets an empty string when no category is pending.
        viewModel.categoryId = categoryId ?: ""
        viewModel.isOpenedFromCategories = isFromCategories

        itemId = arguments?.getString("arg_item_id") ?: monoItemId

        // Mono mode checks connectivity and loads on every view creation. Otherwise company info
        // loads once per fragment instance, using the companyId argument.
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

        // Read on every view creation. Renderers check the field each time they bind a row.
        shouldShowPlusButton = FirebaseRemoteConfig.getInstance().getBoolean("shouldShowPlusButton")

        // getBoolean returns false for a missing key, so these mono fallbacks are used only when
        // arguments is null. A mono host that passes a bundle without these keys gets false.
        openInfo = arguments?.getBoolean("arg_open_info") ?: monoOpenInfo

        openReviews = arguments?.getBoolean("arg_open_reviews") ?: monoOpenReviews

        openDeliveryInfo = arguments?.getBoolean("arg_open_delivery_info") ?: monoOpenDeliveryInfo

        openDeliveryTimeInfo =
            arguments?.getBoolean("arg_open_delivery_time_info") ?: monoOpenDeliveryTimeInfo
    }

    /**
     * Checks connectivity again each time it runs. When connected it loads company info with a
     * null id and enables the cart button; otherwise it shows the no-internet dialog and disables
     * the button.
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

    /**
     * Repeat calls checkInternetConnecting and then dismisses, so a new dialog can open if the
     * device is still offline. OK only dismisses.
     */
    private fun showNoInternetDialog() {
        BaseDialogFragment(
            context = requireContext(),
            title = res.getString(R.string.no_internet_title),
            message = res.getString(R.string.no_internet_message),
            positiveText = res.getString(R.string.general_repeat),
            negativeText = res.getString(R.string.general_ok),
            positiveListener = { dialog, _ ->
                checkInternetConnecting()
                dialog.dismiss()
            },
            negativeListener = { dialog, _ ->
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * Cancelling the timer stops the promotion auto-scroll before the views it scrolls are gone.
     * The elapsed time is truncated to whole seconds, so 65,900 ms is logged as 65.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()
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
    /**
     * A cancelled Timer cannot schedule new tasks, so startPromoAutoScroll replaces it with a new
     * instance each time.
     */
    var timer: Timer = Timer()
    /**
     * Slot i holds the image for notification i once it has downloaded, and null before that. The
     * media popup receives filterNotNull(), so images not yet downloaded are left out.
     */
    internal var mediaNotificationImages: MutableList<Drawable?> = mutableListOf()

    /**
     * Enabled from the start. onPause removes it and onResume adds it again, so it is the most
     * recently added callback, which the dispatcher calls first.
     */
    private var backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                val toolbarProductsSearch = binding.layoutData.toolbarProductsSearch ?: return
                // With the search toolbar open, back acts like Cancel and does not leave the
                // screen.
                if (toolbarProductsSearch.isVisible) {
                    binding.layoutData.btnCancel.performClick()
                    return
                }
                if (isMonoCompany) {
                    activity?.finish()
                } else {
                    findNavController().navigateUp()
                }
            }
        }

    /**
     * Setup view
     */
    private fun setupView() {
        // Colours every container from appThemeHelper and prepares the search field and
        // empty-state views. The offset listener below keeps the toolbar in step with the
        // collapsing header.
        binding.layoutData.appBarDetails.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.appBarDetails.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.layoutData.collapsingToolbarLayout.isTitleEnabled = verticalOffset < 0
            // While searching, the app bar is collapsed on purpose, so the toolbar translation and
            // the expanded state are left unchanged.
            if (!binding.layoutData.toolbarProductsSearch.isVisible) {
                // Moves the address toolbar down with the scroll, but never further than the info
                // block's height. With a block 240 high, offset -100 gives 100 and offset -400
                // gives 240.
                binding.layoutData.addressToolbar.translationY = min(binding.layoutData.linearLayoutInfo.height.toFloat(), (-verticalOffset).toFloat())
                // Expanded means the offset has not passed -APP_BAR_OFFSET. Once this turns false,
                // the appBarIsExpanded collector shows the company name in the toolbar.
                viewModel.appBarIsExpanded.value = !(verticalOffset < -APP_BAR_OFFSET)
            }
        })

        binding.layoutData.recyclerViewInfo.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.recyclerViewCategories.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.recyclerview.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutSkeleton.skeleton.setBackgroundColor(appThemeHelper.backgroundColor)

        binding.layoutData.addressToolbar.setIsBtnDetailsVisible(true)
        binding.layoutData.imgEmptyProducts.setAnimation(R.raw.search)
        binding.layoutData.toolbarProductsSearch.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.inputProductsSearch.setHint(res.getString(R.string.search_products_hint))
        binding.layoutData.inputProductsSearch.setImage(R.drawable.ic_search)
        binding.layoutData.inputProductsSearch.hideDividerView()
        binding.layoutData.searchDividerView.setBackgroundColor(appThemeHelper.lightGreyColor)

        // Setup UI
        binding.layoutData.textEmptyProducts.text = res.getString(R.string.search_companies_not_found_title)
        binding.layoutData.textEmptyProductsDescription.text = res.getString(R.string.search_products_not_found_description)
        binding.layoutData.textEmptyProductsDescription.isVisible = true

        binding.layoutData.layoutEmptyProducts.setBackgroundColor(appThemeHelper.backgroundColor)

        binding.button.setButtonTitle(res.getString(R.string.cart_toolbar_title))


        // Lets the window draw the system bar background, so the themed status bar colour takes
        // effect.
        activity?.window?.run {
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = appThemeHelper.statusBarBackgroundColor
        }

    }

    //region Search
    private fun cancelSearch() {
        // Clearing searchText first lets the view model send the full list again. The remaining
        // steps undo what opening search did: they re-expand the app bar, turn nested scrolling
        // back on and, in mono mode, unlock the drawer swipe.
        viewModel.searchText.value = null
        binding.layoutData.inputProductsSearch.text = ""
        binding.layoutData.inputProductsSearch.hideKeyboard()
        binding.layoutData.inputProductsSearch.clearFocus()
        binding.layoutData.toolbarProductsSearch.visibility = View.GONE
        binding.layoutData.appBarDetails.setExpanded(true, false)
        binding.layoutData.recyclerview.isNestedScrollingEnabled = true
        binding.layoutData.layoutEmptyProducts.visibility = View.GONE
        binding.layoutData.recyclerview.visibility = View.VISIBLE
        if (isMonoCompany) enableDrawerMenuSwipe?.invoke(true)
    }

    /**
     * Wires toolbar, search, scroll, cart, address, back and keyboard handling. It runs on every
     * view creation, so the activity and nav-controller listeners are added again each time the
     * view is recreated.
     */
    private fun setupListeners() = with(binding.layoutData) {
        if (isMonoCompany) {
            // In the mono-company layout back runs the host callback, which is required to be
            // non-null here, and with no connection it only shows the dialog; the connection
            // state is read at each tap.
            addressToolbar.setOnBackClick {
                if (isNetworkConnected) onClick!!.invoke() else showNoInternetDialog()
            }
        } else {
            addressToolbar.setBackImage(R.drawable.ic_back)
            addressToolbar.setOnBackClick { findNavController().navigateUp() }
        }

        // The details button opens product search. It needs a connection in mono mode and at least
        // one row in the menu adapter.
        addressToolbar.setOnDetailsClick {
            if (isNetworkConnected.not()) {
                showNoInternetDialog()
                return@setOnDetailsClick
            }

            if (!::adapter.isInitialized || adapter.itemCount == 0) return@setOnDetailsClick
            // Collapsing the app bar and turning off nested scrolling stops list scrolls from
            // pulling the header back open while the search toolbar covers it.
            binding.layoutData.appBarDetails.setExpanded(false, false)
            binding.layoutData.inputProductsSearch.showSearch()
            binding.layoutData.recyclerview.isNestedScrollingEnabled = false
            toolbarProductsSearch.visibility = View.VISIBLE
            toolbarProductsSearch.startAnimation(inFromRightAnimation())
            inputProductsSearch.requestFocusAndShowKeyboard()
            if (isMonoCompany) enableDrawerMenuSwipe?.invoke(false)
            analyticManager.logEvent(AnalyticEvent.SearchByItems)
        }

        btnCancel.setOnClickListener {
            cancelSearch()
        }

        // searchText is set inside a coroutine on the view lifecycle scope. The empty layout is
        // decided from the adapter count at this moment, before the filtered rows arrive, and the
        // viewState collector decides again once setData has run.
        inputProductsSearch.setAddTextChangedListener {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.searchText.value = it
            }
            if (::adapter.isInitialized) {
                layoutEmptyProducts.visibility =
                    if (adapter.itemCount == 0 && it.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
        // Only non-empty submitted queries are logged.
        inputProductsSearch.setDoAfterTextEntered { query ->
            if (query.isNotEmpty()) {
                analyticManager.logEvent(
                    AnalyticEvent.SubmitProductsSearchQuery,
                    bundleOf("query" to query),
                )
            }
        }
        // Keeps the selected category in sync with the scrolled position
        binding.layoutData.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // layoutManager is null until the first setData.
                if (layoutManager == null) return
                // Both positions are shifted by one, so the row below the first visible one
                // decides the category. Example: first visible 4 reads row 5, and last completely
                // visible 19 in a 20-row list gives 20, which equals itemCount and picks the last
                // row's category.
                var firstPosition: Int = layoutManager!!.findFirstVisibleItemPosition()
                firstPosition = firstPosition + 1
                var lastPosition: Int = layoutManager!!.findLastCompletelyVisibleItemPosition()
                lastPosition = lastPosition + 1
                if (adapter.itemCount == 0) return
                if (firstPosition >= adapter.itemCount) return
                val currentCategoryItem: ViewModel = adapter.getItem(firstPosition)
                // When the last row is fully visible, the last row's category wins. If that row is
                // not a BaseItemModel, such as the navigation row that setData appends, the cast
                // throws and the catch leaves the category unchanged.
                if (lastPosition == adapter.itemCount) {
                    try {
                        val item = adapter.getItem<ViewModel>(
                            lastPosition - 1
                        ) as BaseItemModel
                        viewModel.switchCategory(item.id)
                    } catch (e: Exception) {}
                } else if (currentCategoryItem is BaseItemModel) {
                    viewModel.switchCategory(currentCategoryItem.id)
                } else if (currentCategoryItem is CategoryTitleModel) {
                    val item: ViewModel = adapter.getItem(firstPosition - 1)
                    if (item is BaseItemModel) {
                        viewModel.switchCategory(item.id)
                    }
                } else if (currentCategoryItem is CategoryInfoModel) {
                    val item: ViewModel = adapter.getItem(firstPosition + 1)
                    if (item is BaseItemModel) {
                        viewModel.switchCategory(item.id)
                    }
                }
            }
        })
        // Going to the cart sets isFromCart and clears isLayoutManagerSet, so the list is rebuilt
        // and the filters are reset on return. Mono and non-mono use different navigation actions.
        binding.button.setOnClick {
            isFromCart = true
            isLayoutManagerSet = false
            if (isMonoCompany) {
                findNavController().navigate(R.id.mainCompanyFragment_toCartFragment)
            } else {
                if (isMonoCompany.not()) findNavController()
                    .navigate(R.id.companyDetailsFragment_toCartFragment)
            }
        }
        // Opens the map to change the delivery address, passing arg_is_from_companies_list as
        // true. In mono mode it needs a connection and shows the no-internet dialog otherwise.
        addressToolbar.setOnAddressClick {
            analyticManager.logEvent(AnalyticEvent.ViewLocationWithLastSavedAddress)
            val argsForNavigation = bundleOf("arg_is_from_companies_list" to true)
            if (isMonoCompany) {
                if (isNetworkConnected) {
                    isFromCart = true
                    isLayoutManagerSet = false
                    findNavController().navigate(
                        R.id.mainCompanyFragment_toMapFragment,
                        argsForNavigation,
                    )
                } else
                    showNoInternetDialog()
            } else {
                isFromCart = true
                isLayoutManagerSet = false
                findNavController().navigate(
                    R.id.companyDetailsFragment_toMapFragment,
                    argsForNavigation,
                )
            }
        }

        // Replaces the app bar's CoordinatorLayout behaviour with FixedAppBarLayoutBehavior, built
        // with an empty attribute set.
        val appBarParams = appBarDetails.layoutParams as CoordinatorLayout.LayoutParams
        appBarParams.behavior = FixedAppBarLayoutBehavior(requireContext(), getEmptyAttributeSet())

        // Registered with the activity as lifecycle owner. onResume removes it and adds it again.
        activity?.onBackPressedDispatcher?.addCallback(
            requireActivity(),
            backPressCallback,
        )
        // While the keyboard is visible the cart button fades out and is set GONE, and it comes
        // back when the keyboard hides. This happens only while the view model says the cart
        // should be shown.
        this@CompanyDetailsFragment.keyboardToggleListener = object :
            KeyboardUtils.SoftKeyboardToggleListener {
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
                if (binding.button == null) return
                with(binding.button) {
                    if (viewModel.shouldShowCartLayout.value == true) {
                        animate().alpha(if (isVisible.not()) 1f else 0f)
                        this.visibility = if (isVisible.not()) View.VISIBLE else View.GONE
                    }
                }
            }
        }.also { listener ->
            KeyboardUtils.addKeyboardToggleListener(
                activity = requireActivity(),
                listener = listener,
            )
        }

        // Returning from favourites makes the view model refresh once. The flag stops other
        // returns to this destination from triggering the refresh.
        findNavController().addOnDestinationChangedListener { controller, destination, bundle ->
            controller.currentDestination?.id?.let {
                if (it == R.id.companyDetailsFragment && hasNavigatedToFavorites) {
                    hasNavigatedToFavorites = false
                    viewModel.onResume()
                }
            }
        }
    }
    //endregion

    private fun setObserving() {
        //media
        viewModel.mediaNotifications.onEach { mediaList: List<MediaNotification> ->
            // reserve one slot per notification so downloaded images land at their own index
            repeat(mediaList.size) {
                mediaNotificationImages.add(null)
            }
            // Each download callback writes into the slot with its own index in the shared list,
            // so the images stay in notification order whatever order the downloads finish in.
            mediaList.forEachIndexed { index, notification ->
                imageHelper.downloadImage(
                    requireContext(),
                    notification.image
                ) { drawable ->
                    mediaNotificationImages[index] = drawable
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // resolvedItemId is a position in the menu adapter. After runAfterDelay(500) that row is
        // scrolled to the top and the app bar collapses with animation.
        viewModel.resolvedItemId.onEach {
            if (it != null)
                runAfterDelay(500L) {
                    layoutManager?.scrollToPositionWithOffset(
                        it,
                        0
                    )
                    binding.layoutData.appBarDetails.setExpanded(false, true)
                }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // resolvedCategoryId is a position in the category strip. It is scrolled into view after
        // the same delay.
        viewModel.resolvedCategoryId.onEach {
            if (it != null)
                runAfterDelay(500L) {
                    binding.layoutData.recyclerViewCategories.scrollToPosition(it)
                }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        //view state
        viewModel.viewState.onEach {
            when (it) {
                is ViewState.Data -> {
                    // setData fills all three adapters and runs the pending one-shot actions
                    // before the empty-state checks below.
                    setData(it.data)
                    val promotionItems = it.data.filterIsInstance<PromotionsCompositeModel>()
                    if (promotionItems.isEmpty())
                        // Without promotion items the header has nothing tall to show, so the
                        // offset falls back to SMALL_APP_BAR_OFFSET.
                        APP_BAR_OFFSET = SMALL_APP_BAR_OFFSET
                    //show if empty list
                    val categoriesItems = it.data.filterIsInstance<CategoryItemModel>()
                    // No category at all means an empty menu. The empty layout switches to the
                    // orders animation in the theme colour, with the empty title and no
                    // description.
                    if (categoriesItems.isEmpty()) {
                        binding.layoutData.layoutEmptyProducts.visibility = View.VISIBLE
                        binding.layoutData.imgEmptyProducts.setAnimation(R.raw.orders)
                        binding.layoutData.imgEmptyProducts.setAnimationColor(appThemeHelper.animationColor)
                        binding.layoutData.imgEmptyProducts.playAnimation()
                        binding.layoutData.textEmptyProducts.setText(res.getString(R.string.empty_title))
                        binding.layoutData.textEmptyProductsDescription.setText(null)
                    }
                    //while searching, show the empty layout only when nothing was found
                    if (binding.layoutData.toolbarProductsSearch.visibility == View.VISIBLE) {
                        binding.layoutData.layoutEmptyProducts.visibility =
                            if (adapter.itemCount != 0) View.GONE else View.VISIBLE
                    }

                }
                is ViewState.Error -> {
                    // On error the skeleton still fades out, so the dialog does not appear over a
                    // loading placeholder.
                    animateLayoutVisibility()
                    showErrorDialog(it.error)
                }
                else -> {}
            }

        }.launchIn(viewLifecycleOwner.lifecycleScope)
        //address
        viewModel.address.onEach { address ->
            val addressName =
                getAddressFormattedName(res, address?.street, address?.house)
            binding.layoutData.addressToolbar.setAddressText(addressName)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        //informer
        viewModel.informer.onEach {
            // setInformerAndProgress is called on the UI thread through runOnUiThread.
            requireActivity().runOnUiThread {
                binding.button.setInformerAndProgress(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //filter
        viewModel.positionOfSelectedCategory.onEach {
            // null scrolls to the top with the app bar expanded, -1 is ignored, and any other
            // value is a menu position; see scrollToPosition.
            scrollToPosition(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // setItems runs at once. notifyDataSetChanged goes to a new single-thread executor that
        // posts it back to the UI thread, so it runs after this collector returns.
        viewModel.filtersList.onEach {
            if (it != null) {
                filtersAdapter.setItems(it)
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    requireActivity().runOnUiThread {
                        filtersAdapter.notifyDataSetChanged()
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //cart button
        viewModel.shouldShowCartLayout.onEach {
            //check if visible
            if (it != true) {
                // Hidden: the button is set GONE and the next show slides in again. On the first
                // show, the slide starts and the collector suspends for
                // CART_BUTTON_ANIMATION_DURATION before clearing the flag, so emissions in that
                // window wait; later shows only set VISIBLE.
                binding.button.visibility = View.GONE
                shouldAnimateCartButton = true
            } else {
                //animate layout
                if (shouldAnimateCartButton) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_from_bottom)
                    binding.button.startAnimation(animation)
                    delay(CART_BUTTON_ANIMATION_DURATION)
                    shouldAnimateCartButton = false
                }
                //set visible
                binding.button.visibility = View.VISIBLE
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //currency
        viewModel.currency.onEach {
            currency = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //prices
        viewModel.prices.onEach {
            // null means no prices yet, so the button keeps what it showed before.
            if (it == null) return@onEach
            binding.button.setPrices(it.first, it.second)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //notice message
        viewModel.shouldShowNoticeMessage.onEach {
            showNoticeMessage(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //user state
        viewModel.userState.onEach {
            // Notification and order counts drive the toolbar icon only for a mono company, which
            // is one opened by a host that passes onClick.
            if (!isMonoCompany) return@onEach

            // Example: 2 unread notifications and 0 active orders give 2 > 0, so the icon shows
            // the unread state.
            val isUnread = isMonoCompany && it.run {
                unreadNotificationsCount + activeOrdersCount
            } > 0

            binding.layoutData.addressToolbar.updateMenuNotificationIcon(isUnread)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //update address toolbar name
        viewModel.appBarIsExpanded.onEach {
            // The company name appears in the address toolbar only while the app bar is collapsed.
            // A missing company shows an empty name.
            binding.layoutData.addressToolbar.setCompanyNameVisible(!it, viewModel.company?.name ?: "")
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //external url
        viewModel.externalUrl.onEach {
            // Any failure, such as a malformed URL or no app able to open it, is swallowed and the
            // collector keeps running.
            try {
                if (it != null) {
                    val uri = Uri.parse(it)
                    startActivity(openUrl(uri))
                }
            } catch (e: Exception) {
                return@onEach
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //navigation
        viewModel.destinationFlow.onEach { navArgs ->
            navArgs?.let {
                // navArgs pairs a destination id with an optional bundle. A null bundle uses the
                // navigate overload without arguments.
                if (navArgs.second != null) {
                    findNavController().navigate(navArgs.first, navArgs.second)
                } else {
                    findNavController().navigate(navArgs.first)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Cross-fades the content in and the skeleton out using alpha only; both views stay in the
     * layout.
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

    /**
     * Shows a dialog only for a non-null pair whose flag is true. A missing title or message
     * becomes an empty string.
     */
    private fun showNoticeMessage(showMessage: Pair<Boolean, NoticeMessage>?) {
        showMessage ?: return
        val (show, message) = showMessage

        if (show) {
            BaseDialogFragment(
                context = requireContext(),
                title = message.title ?: "",
                message = message.message ?: "",
                positiveText = res.getString(R.string.general_close),
                negativeText = null,
                positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                },
                negativeListener = null,
            ).show()
        }
    }

    /**
     * Splits the view model's flat list into the header adapter, the menu adapter and the category
     * strip, then runs pending one-shot actions. Header rows are always ordered name, info,
     * notice, promotions, whatever their order in data.
     */
    private fun setData(data: List<ViewModel>) {

        val companyDetails = data.filterIsInstance<CompanyNameModel>()
        val companyInfo = data.filterIsInstance<InfoCompositeModel>()
        val companyNotice = data.filterIsInstance<NoticeModel>()
        val companyPromotions = data.filterIsInstance<PromotionsCompositeModel>()
        val viewItems = mutableListOf<ViewModel>()
        viewItems.addAll(companyDetails)
        viewItems.addAll(companyInfo)
        viewItems.addAll(companyNotice)
        viewItems.addAll(companyPromotions)
        infoAdapter.setItems(viewItems)
        infoAdapter.notifyDataSetChanged()

        // The menu adapter and GridLayoutManager are rebuilt when isLayoutManagerSet is false or
        // the list has lost its adapter. Otherwise the existing adapter just receives new items.
        if (!isLayoutManagerSet || binding.layoutData.recyclerview.adapter == null) {
            adapter = RendererRecyclerViewAdapter()
            binding.layoutData.recyclerview.adapter = adapter

            // Two spans: the full-width types in the span lookup take a whole row each, while
            // half-width GridItemModel cells sit two to a row.
            layoutManager = GridLayoutManager(requireContext(), 2)
            // Titles, items, navigation and info rows span the full width; everything else takes one cell
            layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val model = adapter.getItem<ViewModel>(position)
                    return if (model is CategoryTitleModel || model is ItemModel || model is CategoriesNavigationModel || model is CategoryInfoModel) {
                        2
                    } else 1
                }
            }
            binding.layoutData.recyclerview.layoutManager = layoutManager

            adapter.registerRenderer(createItemsRenderer())
            adapter.registerRenderer(createCategoryTitleRenderer() as BaseViewRenderer<CategoryTitleModel, ViewFinder, *>)
            adapter.registerRenderer(createCategoryInfoTextRenderer() as BaseViewRenderer<CategoryInfoModel, ViewFinder, *>)
            adapter.registerRenderer(createSmallItemRenderer())
            adapter.registerRenderer(createCategoriesNavigationRenderer() as BaseViewRenderer<CategoriesNavigationModel, ViewFinder, *>)

            isLayoutManagerSet = true
        }

        // Categories are flattened into rows: a title before every category except the first, an
        // informer row when it is enabled, then the items. Example: A with 2 items and B with 1
        // item and an informer give A1, A2, title B, informer B, B1.
        val viewCategories = mutableListOf<ViewModel>()
        data.filterIsInstance<CategoryItemModel>().forEachIndexed { index, category ->
            if (index != 0) {
                viewCategories.add(CategoryTitleModel(category.name))
            }
            if (category.informer?.enabled == true) {
                viewCategories.add(CategoryInfoModel(category.informer!!))
            }
            viewCategories.addAll(category.items)
        }

        // The navigation row is appended only after at least one other row, so an empty menu has
        // no navigation buttons.
        if (viewCategories.isNotEmpty()) {
            data.filterIsInstance<CategoriesNavigationModel>().forEach { visibleCategories ->
                viewCategories.add(visibleCategories)
            }
        }

        adapter.setItems(viewCategories)
        adapter.notifyDataSetChanged()

        company = viewModel.company

        // The category strip is filled from this data as well as from the filtersList collector;
        // whichever runs last decides its items.
        data.filterIsInstance<FiltersCompositeModel>().also {
            filtersAdapter.setItems(it)
            filtersAdapter.notifyDataSetChanged()
        }

        animateLayoutVisibility()

        // A pending category is applied 500 ms after the data is shown. The field is cleared at
        // once, so the category is applied once and a later chip click is not undone.
        categoryId?.let { categoryId ->
            this@CompanyDetailsFragment.categoryId = null
            runAfterDelay(500) {
                viewModel.onCategoryFilterClicked(categoryId)
            }
        }

        // promotionId is cleared at once, so the promotion sheet opens at most once per pending
        // id; it waits for the data that holds its promotion.
        promotionId?.takeIf { id -> viewModel.promos.any { it.id == id } }?.let { promotionId ->
            runAfterDelay(500) {
                val promo = viewModel.promos.first { promo -> promo.id == promotionId }
                analyticManager.logEvent(AnalyticEvent.OnCompanyPromotionSliderClick)
                PromotionBottomFragment(promo, { viewModel.onPromotionClicked(promo) }).also { dialog ->
                    dialog.show(parentFragmentManager, dialog.tag)
                }
            }

            // Cleared right after the sheet is scheduled, while the sheet itself opens later.
            this@CompanyDetailsFragment.promotionId = null
        }

        // On each call only the first set flag, in the order info, reviews, delivery price,
        // delivery time, is handled and cleared; the rest wait for the next setData. Example: with
        // openInfo and openReviews both true, the info sheet (id 6) opens now and the rating sheet
        // (id 2) on the next data.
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

        // A pending item id opens its sheet once, with quantity 0 and no preselected modifiers.
        // Confirming adds the chosen count and modifiers, and the field is cleared right away.
        itemId?.let { itemId ->
            runAfterDelay(500) {
                ItemBottomFragment.newInstance(
                    companyId = viewModel.companyId,
                    itemId = itemId,
                    quantity = 0,
                    isRecommendedItem = false,
                    preSelectedModifiers = null,
                    { count, modifiers -> viewModel.addSelectedItemToCart(itemId, count, modifiers, requireContext(), res, {}, {}) },
                    { userFavorites -> viewModel.updateUserFavorites(userFavorites) },
                ).also { bottomSheet ->
                    bottomSheet.show(parentFragmentManager, bottomSheet.tag)
                    // Once an item sheet is shown, the keyboard listener is unregistered.
                    KeyboardUtils.removeKeyboardToggleListener(keyboardToggleListener)
                }
            }

            this@CompanyDetailsFragment.itemId = null
        }
    }

    /**
     * -1 means no change. null returns to the top with the app bar expanded at once. A real
     * position collapses the app bar with animation and scrolls that row to 80 px below the top.
     */
    private fun scrollToPosition(categoryPos: Int?) {
        if (categoryPos == -1) return
        if (categoryPos == null) {
            binding.layoutData.appBarDetails.setExpanded(true, false)
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            binding.layoutData.appBarDetails.setExpanded(false, true)
            layoutManager?.scrollToPositionWithOffset(categoryPos, 80)
        }
    }

    /**
     * The promotion carousel snaps one page at a time and draws dot indicators in the two carousel
     * colours. It starts the auto-scroll timer through the callback passed to
     * SnapCompositeViewRenderer.
     */
    private fun createPromotionsParentRenderer(): CompositeViewRenderer<PromotionsCompositeModel, ViewFinder> {
        val activeColor = ContextCompat.getColor(requireContext(), R.color.carousel_active_indicator)
        val inActiveColor = ContextCompat.getColor(requireContext(), R.color.carousel_inactive_indicator)
        return SnapCompositeViewRenderer(
            R.layout.item_composite,
            R.id.recycler_view,
            PromotionsCompositeModel::class.java,
            PagerSnapHelper(),
            { recyclerView: RecyclerView -> startPromoAutoScroll(recyclerView) },
            listOf(
                CirclePagerDecoration(
                    activeColor = activeColor,
                    inactiveColor = inActiveColor
                )
            )
        )
    }

    private fun createPromotionsRenderer(): ViewRenderer<PromotionModel, ViewFinder> = ViewRenderer(R.layout.item_promotion_carousel, PromotionModel::class.java) { model, finder, _ ->
        with(this) {
            // Each slide binds its title and image through imageHelper, which also receives the
            // title view.
            val image = finder.find<ImageView>(R.id.img_promotion)
            val text = finder.find<DotsTextView>(R.id.img_text_promo)
            text.setElementText(model.title)
            imageHelper.loadPromotionImage(image, model.image, text)
            image.setOnClickListener {
                (analyticManager as AnalyticEngine).logEvent(AnalyticEvent.OnCompanyPromotionSliderClick)
                // The bottom sheet reports its action back to the view model
                PromotionBottomFragment(model) {
                    viewModel.onPromotionClicked(model)
                }.also { it.show(parentFragmentManager, it.tag) }
            }
        }
    }

    /**
     * Builds the category strip row, with optional arrow buttons around the chip list. On each
     * bind it snaps the chips to the selected filter, or to the first chip when none is selected.
     */
    private fun createCategoryFiltersParentRenderer(): CompositeViewRenderer<FiltersCompositeModel, ViewFinder> = CompositeViewRenderer(R.layout.item_arrowed_filters, R.id.recycler_view, FiltersCompositeModel::class.java) { model, finder, _ ->
        val recyclerView = finder.find<RecyclerView>(R.id.recycler_view)
        val backwardButton = finder.find<ImageButton>(R.id.backward_button)
        val forwardButton = finder.find<ImageButton>(R.id.forward_button)
        // Arrows appear only when the remote flag is on and there are at least two chips; a
        // missing key reads as false. With arrows shown, the chip list's side padding is removed.
        if (FirebaseRemoteConfig.getInstance().getBoolean("shouldUseCategoriesArrows") && model.items.size > 1) {
            backwardButton.visibility = View.VISIBLE
            forwardButton.visibility = View.VISIBLE
            val backwardButtonDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_left)
            val forwardButtonDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_right)
            backwardButtonDrawable?.setTint(appThemeHelper.mainTextColor)
            forwardButtonDrawable?.setTint(appThemeHelper.mainTextColor)
            backwardButton.setImageDrawable(backwardButtonDrawable)
            forwardButton.setImageDrawable(forwardButtonDrawable)
            recyclerView.setPadding(0, 0, 0, 0)
            backwardButton.setOnClickListener {
                // Back jumps to two chips before the first visible one, clamped to 0. First
                // visible 5 snaps to 3; first visible 1 gives -1 and snaps to 0.
                val firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 2
                if (firstVisiblePosition <= 0) {
                    recyclerView.smoothSnapToPosition(requireContext(), 0)
                } else {
                    recyclerView.smoothSnapToPosition(requireContext(), firstVisiblePosition)
                }
                (analyticManager as AnalyticEngine).logEvent(AnalyticEvent.TapCompanyCategoriesArrow)
            }
            forwardButton.setOnClickListener {
                // Forward jumps to two chips past the last visible one, clamped to the last chip.
                // With 10 chips, last visible 3 snaps to 5 and last visible 8 snaps to 9.
                val lastVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 2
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
            // Without arrows the chips get 24 px of start padding and 14 px of end padding.
            recyclerView.setPadding(24, 0, 14, 0)
        }
        // -1 means no filter is selected yet
        recyclerView.smoothSnapToPosition(
            requireContext(),
            if (viewModel.filtersIsSelectedPosition == -1) 0 else viewModel.filtersIsSelectedPosition
        )
    }

    /**
     * Info chips use the plain composite renderer over item_filters. The inner InfoModel renderer
     * is registered in onViewCreated.
     */
    private fun createInfoParentRenderer(): CompositeViewRenderer<InfoCompositeModel, ViewFinder> = CompositeViewRenderer(R.layout.item_filters, R.id.recycler_view, InfoCompositeModel::class.java)

    /**
     * Each chip shows its name and selected state, and a tap passes the chip id to
     * onCategoryFilterClicked.
     */
    private fun createCategoryFiltersRenderer(): ViewRenderer<CategoryFilterModel, ViewFinder> = ViewRenderer(R.layout.item_filter, CategoryFilterModel::class.java) { model, finder, _ ->
        with(finder.find<DotsFilter>(R.id.filter)) {
            text = model.name
            if (model.isSelected) {
                setSelectedFilter()
            } else {
                setUnselectedFilter()
            }
            setOnClickListener { viewModel.onCategoryFilterClicked(model.id) }
        }
    }

    /**
     * Binds a full-width dish row: theme colours, image or text-only layout, prices, badges and
     * food types. It then attaches the tap, long-press and touch handlers for the add-to-cart
     * gesture.
     */
    private fun createItemsRenderer(): ViewRenderer<ItemModel, ViewFinder> {
        return ViewRenderer<ItemModel, ViewFinder>(
            R.layout.item_dish,
            ItemModel::class.java,
        ) { model, finder, _ ->
            val textColor = if (model.isAvailableToOrder)
                appThemeHelper.mainTextColor
            else
                appThemeHelper.greyTextColor

            // Without an image, the whole info block is rounded and the image area is hidden. With
            // an image, the image background takes the top corners and the info block the bottom
            // ones.
            if (model.imgUrl.isNullOrEmpty()) {
                finder.find<LinearLayout>(R.id.layout_bottom_info).setRoundedCorners(appThemeHelper.blockColor)
                finder.find<CoordinatorLayout>(R.id.img_view).visibility = View.GONE
            } else {
                finder.find<CoordinatorLayout>(R.id.img_view).visibility = View.VISIBLE
                finder.find<LinearLayout>(R.id.layout_bottom_info).setRoundedBottomCorners(appThemeHelper.blockColor)
                finder.find<View>(R.id.img_background_view).setRoundedTopCorners(appThemeHelper.blockColor)
            }

            val layoutContainerItem = finder.find<ConstraintLayout>(R.id.layout_container_item)

            finder.find<ImageButton>(R.id.plus_button).setRoundedCorners(
                appThemeHelper.blockColor,
                appThemeHelper.lightGreyColor,
                1f,
                20
            )
            val drawablePlus = ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)
            drawablePlus?.setTint(appThemeHelper.mainTextColor)
            finder.find<ImageButton>(R.id.plus_button).setImageDrawable(drawablePlus)
            // The row's plus button does not call onPlusButtonClick. It selects the item, resets
            // its icon and forwards the tap to the container's throttled click handler.
            finder.find<ImageButton>(R.id.plus_button).setOnClickListener {
                viewModel.selectItem(model.id)
                finder.find<ImageButton>(R.id.plus_button).setImageDrawable(drawablePlus)
                layoutContainerItem.performClick()
            }

            finder.find<TextView>(R.id.text_item_name).apply {
                text = model.name
                setTextColor(textColor)
            }

            val imgBackgroundView = finder.find<View>(R.id.img_background_view)
            imageHelper.loadImage(
                finder.find<ImageView>(R.id.img_item),
                model.imgUrl,
                requireContext(),
                imgBackgroundView
            )

            val discountPriceTextView = finder.find<TextView>(R.id.text_item_promo_price)
            val priceTextView = finder.find<TextView>(R.id.text_item_price)

            val discountPricePlusTextView = finder.find<TextView>(R.id.text_item_promo_price_plus)
            val pricePlusTextView = finder.find<TextView>(R.id.text_item_price_plus)

            // Both prices are formatted first, so the struck-through check compares the strings
            // the user sees.
            val sPrice = getPrice(model.basePriceWithModifiers)
            val sDiscountPrice = getPrice(model.promoPriceWithModifiers)

            val priceText = getString(R.string.general_currency, currency.first, sPrice, currency.second)
            val discountPriceText =
                getString(R.string.general_currency, currency.first, sDiscountPrice, currency.second)

            // The base price is struck through when a valid promo price differs from it
            if (model.promoPriceWithModifiers == null || model.promoPriceWithModifiers < 0 || sPrice == sDiscountPrice) {
                // A promo that is null, negative or formats to the same text as the base hides the
                // old-price view and puts the base price in the promo-price slot. Base 120 with
                // promo 100 takes the else branch instead.
                priceTextView.visibility = View.GONE
                discountPriceTextView.text = priceText

                pricePlusTextView.visibility = View.GONE
                discountPricePlusTextView.text = priceText
            } else {
                priceTextView.visibility = View.VISIBLE
                discountPriceTextView.text = discountPriceText
                priceTextView.text = priceText
                priceTextView.paintFlags = priceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                pricePlusTextView.visibility = View.VISIBLE
                discountPricePlusTextView.text = discountPriceText
                pricePlusTextView.text = priceText
                pricePlusTextView.paintFlags = priceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            discountPriceTextView.setTextColor(textColor)
            priceTextView.setTextColor(textColor)
            discountPricePlusTextView.setTextColor(textColor)
            pricePlusTextView.setTextColor(textColor)

            // With the remote flag on, available items use the plus layout and unavailable items
            // the plain price layout. With it off, every row uses the plain layout.
            if (shouldShowPlusButton) {
                finder.find<CoordinatorLayout>(R.id.layout_prices_inner).visibility = if (model.isAvailableToOrder) View.GONE else View.VISIBLE
                finder.find<CoordinatorLayout>(R.id.layout_prices_plus).visibility = if (model.isAvailableToOrder) View.VISIBLE else View.GONE
            } else {
                finder.find<CoordinatorLayout>(R.id.layout_prices_inner).visibility = View.VISIBLE
                finder.find<CoordinatorLayout>(R.id.layout_prices_plus).visibility = View.GONE
            }

            finder.find<TextView>(R.id.text_item_measure).apply {
                visibility = if (model.isAvailableToOrder) View.VISIBLE else View.GONE
                text = model.measureText
                setTextColor(textColor)
            }
            // All three count badges get the same text and colours. The checks below decide which
            // one is visible.
            finder.find<TextView>(R.id.text_item_count).apply {
                text = model.count.toString()
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(appThemeHelper.accentColor)
            }
            // The image-corner badge shows only for items that have an image and a positive count.
            finder.find<TextView>(R.id.img_item_count).apply {
                visibility = if (model.imgUrl.isNullOrEmpty() || model.count <= 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = model.count.toString()
                setTextColor(
                    appThemeHelper.elementTextColor
                )
                setRoundedCorners(appThemeHelper.accentColor)
            }
            finder.find<TextView>(R.id.text_item_in_promo_count).apply {
                text = model.count.toString()
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(appThemeHelper.accentColor)
            }

            val imgPromoFavorite = finder.find<ImageView>(R.id.favoritePromoImageView)
            val imgTitleFavorite = finder.find<ImageView>(R.id.favoriteTitleImageView)
            val favoriteImageView = finder.find<ImageView>(R.id.favoriteImageView)

            // A favourite mark needs both the item to be a favourite and favourites support for
            // items.
            val isFavoriteVisible =
                viewModel.isItemFavorite(model.id) && viewModel.isItemFavoritesSupported

            // Text-only rows show their count beside the title, or beside the promo label when
            // there is one, and place the favourite mark to match. Rows with an image hide both
            // and use the corner badge and favoriteImageView.
            if (model.imgUrl.isNullOrEmpty()) {
                if (model.promoLabelText.isNullOrEmpty()) {
                    finder.find<TextView>(R.id.text_item_count).visibility =
                        if (model.count > 0) View.VISIBLE else View.GONE

                    finder.find<TextView>(R.id.text_item_in_promo_count).visibility = View.GONE
                    imgPromoFavorite.visibility = View.GONE
                    imgTitleFavorite.visibility = if (isFavoriteVisible) View.VISIBLE else View.GONE
                } else {
                    finder.find<TextView>(R.id.text_item_count).visibility = View.GONE

                    finder.find<TextView>(R.id.text_item_in_promo_count).visibility =
                        if (model.count > 0) View.VISIBLE else View.GONE
                    imgPromoFavorite.visibility = if (isFavoriteVisible) View.VISIBLE else View.GONE
                    imgTitleFavorite.visibility = View.GONE
                }
            } else {
                imgTitleFavorite.visibility = View.GONE
                imgPromoFavorite.visibility = View.GONE
                finder.find<TextView>(R.id.text_item_in_promo_count).visibility = View.GONE
                finder.find<TextView>(R.id.text_item_count).visibility = View.GONE

                favoriteImageView.visibility = if (isFavoriteVisible) View.VISIBLE else View.GONE
            }

            // Food-type chips are rebuilt on every bind because row views are reused. Each name is
            // looked up as a string resource and lower-cased.
            val foodTypesView = finder.find<LinearLayout>(R.id.food_types_view)
            foodTypesView.visibility = if (model.foodTypes.isEmpty()) View.GONE else View.VISIBLE
            foodTypesView.removeAllViews()
            model.foodTypes.forEach {
                val textView = TextView(requireContext()).apply {
                    textSize = 14f
                    typeface = Typeface.SANS_SERIF
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginEnd = 8 }
                    gravity = Gravity.TOP or Gravity.START
                    setPadding(12, -1, 12, 0)
                    text = getStringResourceByName(requireContext(), res, it).lowercase()
                    setTextColor(appThemeHelper.mainTextColor)
                    setRoundedCorners(appThemeHelper.blockColor, appThemeHelper.lightGreyColor, 1f, 10)
                }
                foodTypesView.addView(textView)
            }

            // The description shows only on text-only rows that have a description.
            finder.find<TextView>(R.id.text_item_description).apply {
                visibility = if (model.description.isNullOrEmpty() || !model.imgUrl.isNullOrEmpty())
                    View.GONE else View.VISIBLE
                text = model.description
                setTextColor(textColor)
            }

            finder.find<ConstraintLayout>(R.id.promo_with_count_view).apply {
                visibility = if (model.imgUrl.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // The promo label sits on the image when there is one and in the text area otherwise;
            // the two label views are never visible together.
            val promoImg = finder.find<TextView>(R.id.text_promo_img)
            promoImg.visibility = if (model.promoLabelText.isNullOrEmpty() || model.imgUrl.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            promoImg.text = model.promoLabelText
            promoImg.setTextColor(appThemeHelper.elementTextColor)
            promoImg.setRoundedCorners(appThemeHelper.accentColor)

            val promoItem = finder.find<TextView>(R.id.text_promo_item)
            promoItem.visibility = if (model.promoLabelText.isNullOrEmpty() || !model.imgUrl.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            promoItem.text = model.promoLabelText
            promoItem.setTextColor(appThemeHelper.elementTextColor)
            promoItem.setRoundedCorners(appThemeHelper.accentColor)

            val textItemNotAvailable = finder.find<TextView>(R.id.text_item_not_available).apply {
                text = res.getString(R.string.item_not_available)
                visibility = if (model.isAvailableToOrder) View.GONE else View.VISIBLE
                setTextColor(textColor)
            }

            val tutorialView = finder.find<RelativeLayout>(R.id.tutorial)
            // selectedView is replaced on every bind of any row. It is sized from the list width
            // and this container's height at bind time, which is its last laid-out height, or 0
            // for a view that has not been laid out yet.
            selectedView = LayoutInflater.from(context).inflate(
                R.layout.item_dish,
                null
            ).apply {
                layoutParams =
                    LinearLayout.LayoutParams(binding.layoutData.recyclerview.width - 28 , layoutContainerItem.height)
            }
            layoutContainerItem.clickWithThrottle {
                // isTutorialShown is read before saveTutorialShown, so only a tap made while it is
                // false shows the hint; later taps open the details dialog.
                val isFirstTimeBeingClicked = !viewModel.isTutorialShown
                when {
                    viewModel.company?.status == 1 -> {
                        viewModel.selectItem(model.id)
                        if (isFirstTimeBeingClicked) {
                            viewModel.saveTutorialShown(true)
                            // The hint is the item's own overlay (the screen has no separate
                            // tutorial layout); a tap on it closes it.
                            tutorialView.visibility = View.VISIBLE
                            tutorialView.clickWithThrottle {
                                tutorialView.visibility = View.GONE
                            }
                        } else {
                            viewModel.showItemDetailsDialog(requireContext(), res, model)
                        }
                    }
                    else -> {
                        viewModel.showInactiveCompanyAlert(
                            requireContext(),
                            res
                        )
                    }
                }
            }

            // Long-press order: an active long press is swallowed; an active company continues
            // only when delivery types exist, otherwise the out-of-zone alert shows and its
            // callback shows the hint again; any other status gets the inactive alert. Every
            // branch returns true, consuming the long press.
            finder.find<ConstraintLayout>(R.id.layout_container_item).setOnLongClickListener {
                when {
                    longPressStarted -> {
                        return@setOnLongClickListener true
                    }
                        viewModel.company?.status == 1 -> {
                            if (viewModel.deliveryTypes.isNotEmpty()) {
                                // Passes the hint overlay as foregroundView, the not-available
                                // label for the shake, and the pressed container as the position
                                // source.
                                onHardTouchContinue(model, tutorialView, this, textItemNotAvailable, it)
                            } else {
                                viewModel.showOutOfZoneAlert(
                                    requireContext(),
                                    res
                                ) {
                                    tutorialView.visibility = View.VISIBLE
                                }
                                tutorialView.visibility = View.INVISIBLE
                                viewModel.isTutorialSeen = true
                            }
                            return@setOnLongClickListener true
                        }
                        else -> {
                            viewModel.showInactiveCompanyAlert(
                                requireContext(),
                                res
                            )
                            return@setOnLongClickListener true
                        }
                    }
                }

                // When a long press ends, the pressed item is added to the cart
                finder.find<ConstraintLayout>(R.id.layout_container_item).setOnTouchListener { _, event ->
                    when (event!!.action) {
                        // Cancel is handled like release. While a long press is active, one unit
                        // is added and either callback refreshes the list and clears
                        // longPressStarted. Without a long press it returns false and the view
                        // handles the event as usual.
                        MotionEvent.ACTION_CANCEL -> {
                            if (longPressStarted) {
                                viewModel.addSelectedItemToCart(
                                    model.id,
                                    1,
                                    null,
                                    requireContext(),
                                    res,
                                    completion = {
                                        binding.layoutData.recyclerview.adapter?.notifyDataSetChanged()
                                        longPressStarted = false
                                    },
                                    onCancel = {
                                        binding.layoutData.recyclerview.adapter?.notifyDataSetChanged()
                                        longPressStarted = false
                                    })
                            } else {
                                return@setOnTouchListener false
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            if (longPressStarted) {
                                viewModel.addSelectedItemToCart(
                                    model.id,
                                    1,
                                    null,
                                    requireContext(),
                                    res,
                                    completion = {
                                        binding.layoutData.recyclerview.adapter?.notifyDataSetChanged()
                                        longPressStarted = false
                                    },
                                    onCancel = {
                                        binding.layoutData.recyclerview.adapter?.notifyDataSetChanged()
                                        longPressStarted = false
                                    })
                            } else {
                                return@setOnTouchListener false
                            }
                        }
                        // During a long press, move events are consumed so the view does not treat
                        // the drag as an ordinary touch.
                        MotionEvent.ACTION_MOVE -> {
                            if (longPressStarted) {
                                return@setOnTouchListener true
                            }
                        }
                    }
                    // Release and cancel during a long press also end here, returning false after
                    // starting the cart call.
                    false
                }

        }
    }

    /**
     * Builds the renderer for small dish items in the company menu: it binds the item's views,
     * prices and badges, and handles taps and long presses on an item.
     */
    private fun createSmallItemRenderer() = ViewRenderer<GridItemModel, ViewFinder>(
        R.layout.item_dish_small, GridItemModel::class.java
    ) { model, finder, _ ->
        val textColor =
            if (model.isAvailableToOrder)
                appThemeHelper.mainTextColor
            else
                appThemeHelper.greyTextColor
        // Every view is set on each bind because cells are reused. The copy shown during a long
        // press is filled separately by setupFocusedGridItem.
        finder.apply {
            val layoutData = find<ConstraintLayout>(R.id.layout_item_data)
            val viewBackground = find<View>(R.id.view_background_image)
            val imageFrame = find<FrameLayout>(R.id.image_container)

            // The image frame is shown only when there is an image URL; the corner rounding below
            // matches that choice.
            imageFrame.isVisible = !model.imgUrl.isNullOrEmpty()

            if (model.imgUrl.isNullOrEmpty()) {
                layoutData.setRoundedCorners(appThemeHelper.blockColor)
            } else {
                viewBackground.setRoundedTopCorners(appThemeHelper.blockColor)
                layoutData.setRoundedBottomCorners(appThemeHelper.blockColor)
            }

            val plusButton = find<View>(R.id.plus_button)
            plusButton.setRoundedCorners(
                appThemeHelper.blockColor,
                appThemeHelper.lightGreyColor,
                1f,
                20
            )

            val circlePlusDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)
            circlePlusDrawable?.setTint(appThemeHelper.mainTextColor)

            find<ImageButton>(R.id.plus_button).apply {
                setImageDrawable(circlePlusDrawable)
            }

            find<ImageButton>(R.id.plus_button).apply {
                // The plus button goes through onSmallItemPlusClick with the shared tinted
                // drawable, which that method tints and then resets.
                setOnClickListener { onSmallItemPlusClick(model, it, finder, circlePlusDrawable) }
            }

            // Title lines: text-only cells allow 3, or 2 when food types plus a favourite, or a
            // promo label, also need room. Cells with an image allow 2, or 1 when there are food
            // types.
            val itemName = find<TextView>(R.id.text_item_name).apply {
                text = model.name
                setTextColor(textColor)
                if (model.imgUrl.isNullOrEmpty()) {
                    maxLines = 3

                    if (model.foodTypes.isNotEmpty() && viewModel.isItemFavorite(model.id)) {
                        maxLines = 2
                    } else if (model.promoLabelText.isNullOrEmpty().not()) {
                        maxLines = 2
                    }

                } else {
                    maxLines = 2
                    if (model.foodTypes.isNotEmpty()) {
                        maxLines = 1
                    }
                }
            }

            // After the image loads, the data block's minimum height becomes its measured height
            // plus the image frame's. The long-press copy later reads this minHeight.
            find<ImageView>(R.id.img_item).let {
                imageHelper.loadImage(
                    it,
                    model.imgUrl,
                    requireContext(),
                    viewBackground,
                    null,
                    completionBlock = { layoutData.minHeight = layoutData.measuredHeight + imageFrame.measuredHeight }
                )
            }


            // Only the first food type gets a chip, followed by a +N chip for the rest. Three
            // types give the first name and +2; one type gives only its chip.
            find<LinearLayout>(R.id.food_types_view).also { lView ->
                lView.isVisible = model.foodTypes.isNotEmpty()
                lView.removeAllViews()
                if (model.foodTypes.isNotEmpty()) {
                    val button = TextView(requireContext())
                    button.textSize = 14f
                    button.typeface = Typeface.SANS_SERIF
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.marginEnd = 8
                    button.layoutParams = params
                    button.gravity = Gravity.TOP or Gravity.START
                    button.setPadding(12, -1, 12, 0)
                    val text = getStringResourceByName(requireContext(), res, model.foodTypes.first()).lowercase()
                    button.text = text
                    button.setTextColor(appThemeHelper.mainTextColor)

                    button.setRoundedCorners(
                        appThemeHelper.blockColor,
                        appThemeHelper.lightGreyColor,
                        1f,
                        10
                    )

                    lView.addView(button)

                    val distFromVisible = model.foodTypes.size - 1

                    if (distFromVisible > 0) {
                        val buttonCount = TextView(requireContext())
                        buttonCount.textSize = 14f
                        buttonCount.typeface = Typeface.SANS_SERIF
                        val paramsCount = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        paramsCount.marginEnd = 8
                        buttonCount.layoutParams = paramsCount
                        buttonCount.gravity = Gravity.TOP or Gravity.START
                        buttonCount.setPadding(12, -1, 12, 0)
                        buttonCount.setTextColor(appThemeHelper.mainTextColor)

                        buttonCount.setRoundedCorners(
                            appThemeHelper.blockColor,
                            appThemeHelper.lightGreyColor,
                            1f,
                            10
                        )

                        buttonCount.text = "+$distFromVisible"

                        lView.addView(buttonCount)
                    }
                }
            }

            // The _plus views belong to the plus price layout and the others to the plain one.
            // Both pairs are filled, so either layout can be shown.
            val promoPrice = find<TextView>(R.id.text_item_promo_price_plus)
            val price = find<TextView>(R.id.text_item_price_plus)

            val promoPrice2 = find<TextView>(R.id.text_item_promo_price)
            val price2 = find<TextView>(R.id.text_item_price)

            val priceToShow = getPrice(model.basePriceWithModifiers)
            val promoPriceToShow = getPrice(model.promoPriceWithModifiers)
            val priceText = getString(
                R.string.general_currency,
                currency.first,
                priceToShow,
                currency.second
            )
            val promoPriceText = getString(
                R.string.general_currency,
                currency.first,
                promoPriceToShow,
                currency.second
            )
            // A promo that is present, not negative and formats differently from the base shows
            // both prices with the base struck through. A promo that formats to the same text as
            // the base shows only the base.
            if (model.promoPriceWithModifiers != null && model.promoPriceWithModifiers >= 0 && priceToShow != promoPriceToShow) {
                price2.isVisible = true
                promoPrice2.text = promoPriceText
                price2.text = priceText
                price2.paintFlags = price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                price.isVisible = true
                promoPrice.text = promoPriceText
                price.text = priceText
                price.paintFlags = price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                price2.isVisible = false
                promoPrice2.text = priceText

                price.isVisible = false
                promoPrice.text = priceText
            }

            promoPrice2.setTextColor(textColor)
            price2.setTextColor(textColor)
            promoPrice.setTextColor(textColor)
            price.setTextColor(textColor)

            // Same flag rule as the full-width row: with the flag on, only available cells get the
            // plus layout.
            if (shouldShowPlusButton) {
                find<CoordinatorLayout>(R.id.layout_prices_inner).isVisible = model.isAvailableToOrder.not()
                find<CoordinatorLayout>(R.id.layout_prices_plus).isVisible = model.isAvailableToOrder
            } else {
                find<CoordinatorLayout>(R.id.layout_prices_inner).isVisible = true
                find<CoordinatorLayout>(R.id.layout_prices_plus).isVisible = false
            }

            val measure = find<TextView>(R.id.text_item_measure).apply {
                isVisible = model.isAvailableToOrder
                setTextColor(textColor)
            }

            // The count badge goes beside the title on text-only cells and on the image otherwise,
            // and only for a positive count.
            find<TextView>(R.id.text_item_count).apply {
                isVisible = model.imgUrl.isNullOrEmpty() && model.count > 0
                text = model.count.toString()
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(
                    appThemeHelper.accentColor
                )
            }
            find<TextView>(R.id.img_item_count).apply {
                isVisible = !model.imgUrl.isNullOrEmpty() && model.count > 0
                text = model.count.toString()
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(
                    appThemeHelper.accentColor
                )
            }

            val descriptionView = find<TextView>(R.id.text_item_description).apply {
                setTextColor(textColor)
            }

            // The description shows only on text-only cells. A favourite mark or a promo label
            // sets it to 4 lines; otherwise it keeps whatever maxLines the reused view already
            // had.
            if (model.description.isNullOrEmpty()) {
                descriptionView.isVisible = false
                descriptionView.text = null
            } else {
                if (model.imgUrl.isNullOrEmpty()) {
                    descriptionView.isVisible = true
                    descriptionView.text = model.description

                    if (viewModel.isItemFavorite(model.id)) {
                        descriptionView.maxLines = 4
                    } else if (model.promoLabelText.isNullOrEmpty().not()) {
                        descriptionView.maxLines = 4
                    }

                } else {
                    descriptionView.isVisible = false
                    descriptionView.text = null
                }
            }

            find<TextView>(R.id.text_promo_img).apply {
                isVisible = !model.promoLabelText.isNullOrEmpty() && !model.imgUrl.isNullOrEmpty()
                text = model.promoLabelText
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(
                    appThemeHelper.accentColor
                )
            }

            val promoItemText = find<TextView>(R.id.text_promo).apply {
                isVisible =
                    !model.promoLabelText.isNullOrEmpty() && model.imgUrl.isNullOrEmpty()
                text = model.promoLabelText
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(
                    appThemeHelper.accentColor
                )
            }

            // The image favourite mark ignores whether there is an image, while the promo
            // favourite mark is hidden on cells that have one.
            find<ImageView>(R.id.favoriteImageView).apply {
                isVisible = viewModel.isItemFavorite(model.id) && viewModel.isItemFavoritesSupported
            }

            find<ImageView>(R.id.favoritePromoImageView).apply {
                if (!model.imgUrl.isNullOrEmpty()) {
                    isVisible = false
                } else {
                    isVisible = viewModel.isItemFavorite(model.id) && viewModel.isItemFavoritesSupported
                }
            }

            val prices = find<CoordinatorLayout>(R.id.layout_prices)
            // Prices are INVISIBLE rather than GONE on unavailable cells, so they keep their space
            // while the not-available text shows.
            prices.isInvisible = model.isAvailableToOrder.not()
            val notAvailable = find<TextView>(R.id.text_item_not_available)
            notAvailable.isVisible = !model.isAvailableToOrder


            if (model.isAvailableToOrder) {
                // Once measured, drop the measure text or the old price when they don't fit
                prices.post {
                    // Here a promo of exactly 0 takes the else branch, which shows only the base
                    // price, while the binding above treated 0 as a valid promo.
                    if (model.promoPriceWithModifiers != null && model.promoPriceWithModifiers > 0) {
                        // Fitting first tries the promo price, the old price and the measure
                        // together, with 48f as viewsFitsWidth's last argument. If they do not
                        // fit, the measure is dropped and the two prices are tried with 40f; if
                        // those still do not fit, the old price is hidden.
                        if (
                            TextHelper().viewsFitsWidth(
                                sequenceOf(promoPrice2, price2, measure),
                                sequenceOf(promoPriceText, priceText, model.measureText ?: ""),
                                prices.measuredWidth,
                                48f
                            ).not()
                        ) {
                            val viewsFitsWidth = TextHelper().viewsFitsWidth(
                                sequenceOf(promoPrice2, price2),
                                sequenceOf(promoPriceText, priceText),
                                prices.measuredWidth,
                                40f
                            )
                            measure.text = null

                            if (!viewsFitsWidth) price2.isGone = true
                        } else measure.text = model.measureText
                    } else {
                        price2.isGone = true
                        promoPrice2.text = priceText
                        measure.text = model.measureText
                    }

                    // After the promo label is laid out, a description closer than 10 to it, under
                    // a name longer than two lines, is cut to 3 lines.
                    promoItemText.post {
                        val distance = getDistanceBetweenViews(
                            descriptionView,
                            promoItemText
                        )
                        if (distance != null &&
                            distance < 10 &&
                            itemName.lineCount > 2
                        ) {
                            descriptionView.maxLines = 3
                        }
                    }
                }
            } else {
                notAvailable.text = res.getString(R.string.item_not_available)
                notAvailable.setTextColor(textColor)
            }

            val tutorialBulb = find<RelativeLayout>(R.id.tutorial)
            val smallContainer = find<ConstraintLayout>(R.id.container)
            smallContainer
                .apply {
                    // A tap opens the item sheet directly with the current count as quantity.
                    // Unlike full-width rows, there is no tutorial step.
                    clickWithThrottle {
                        showItemBottomSheetFragment(model, model.id, model.count)
                    }

                    // Guards run in order: active long press, running plus animation, inactive
                    // company, no delivery types, unavailable item. Each returns true, so the long
                    // press is consumed without starting a copy.
                    setOnLongClickListener {
                        if (longPressStarted) return@setOnLongClickListener true
                        if (isItemAnimating) return@setOnLongClickListener true
                        if (viewModel.company?.status != 1) {
                            viewModel.showInactiveCompanyAlert(requireContext(), res)
                            return@setOnLongClickListener true
                        }

                        // Here the out-of-zone alert's callback pops this screen off the back
                        // stack.
                        if (viewModel.deliveryTypes.isEmpty()) {
                            viewModel.showOutOfZoneAlert(requireContext(),res,
                                {
                                    findNavController().popBackStack()
                                }
                            )

                            tutorialBulb.isInvisible = true
                            viewModel.isTutorialSeen = true
                            return@setOnLongClickListener true
                        }

                        if (!model.isAvailableToOrder) {
                            tutorialBulb.isInvisible = true
                            viewModel.isTutorialSeen = true
                            notAvailable.startAnimation(
                                AnimationUtils.loadAnimation(
                                    this@CompanyDetailsFragment.context,
                                    R.anim.shake
                                )
                            )
                            return@setOnLongClickListener true
                        }

                        val areThereProperGroupsToShowModifiers = model.modifierGroupsIds.isNotEmpty()

                        if (areThereProperGroupsToShowModifiers) {
                            // With modifier groups, a full item_dish copy is prepared but only the
                            // sheet opens. longPressStarted stays false, so release adds nothing.
                            tutorialBulb.isInvisible = true
                            viewModel.isTutorialSeen = true
                            selectedGridView =
                                LayoutInflater.from(this@CompanyDetailsFragment.context).inflate(R.layout.item_dish, null) as View
                            selectedGridView.tag = "item_dish"

                            selectedGridView.layoutParams = LinearLayout.LayoutParams(
                                binding.layoutData.recyclerview.width.minus(28),
                                smallContainer.height
                            )

                            showItemBottomSheetFragment(model, model.id, model.count)
                        } else {
                            // Without modifiers the copy uses the small layout, half the list
                            // width, and the container's minHeight, which the image-load
                            // completion set.
                            selectedGridView =
                                LayoutInflater.from(this@CompanyDetailsFragment.context)
                                    .inflate(R.layout.item_dish_small, null) as View

                            selectedGridView.tag = "item_dish_small"

                            selectedGridView.layoutParams = LinearLayout.LayoutParams(
                                binding.layoutData.recyclerview.width.div(2),
                                smallContainer.minHeight
                            )

                            // Inside apply, layoutParams, x and y are the container's own, so the
                            // copy starts over the pressed cell, lowered by the category strip
                            // height. Grid mode with count 1 also adds one to model.count.
                            setupFocusedGridItem(
                                selectedGridView,
                                model,
                                layoutParams,
                                x,
                                y + binding.layoutData.recyclerViewCategories.height,
                                true,
                                1
                            )

                            Blurry.with(this@CompanyDetailsFragment.context)
                                .radius(25)
                                .sampling(2)
                                .capture(binding.parentLayout)
                                .into(binding.blurImageView)

                            binding.blurImageView.visibility = View.VISIBLE
                            binding.blurBackgroundView.addView(selectedGridView)

                            // Centres the copy horizontally. A blur container at x 0 and 1080 wide
                            // with a cell 540 wide gives 540 - 270 = 270.
                            selectedGridView.animate()
                                .translationX(
                                    binding.blurBackgroundView.x
                                        .plus(
                                            binding.blurBackgroundView.width.div(2)
                                        )
                                        .minus(
                                            width.div(2)
                                        )
                                )

                            selectedGridView.animate()
                                .translationY(
                                    binding.blurBackgroundView.y
                                        .plus(
                                            binding.blurBackgroundView.height.div(2)
                                        )
                                        .minus(
                                            height.div(2)
                                        )
                                )

                            selectedGridView.findViewById<TextView>(R.id.text_item_count)
                                .apply {
                                    startAnimation(zoomInAnimation())
                                    startAnimation(zoomOutAnimation())
                                }

                            // Unlike the plus path, isItemAnimating is not set here; the flag that
                            // the release callbacks clear is longPressStarted.
                            longPressStarted = true

                            if (binding.button.visibility != View.VISIBLE) {
                                val slideAnimation = AnimationUtils.loadAnimation(this@CompanyDetailsFragment.context,
                                    R.anim.slide_from_bottom)
                                binding.button.startAnimation(slideAnimation)
                                shouldAnimateCartButton = false
                                binding.button.visibility = View.VISIBLE
                            }

                            tutorialBulb.isInvisible = true
                            viewModel.isTutorialSeen = true
                            analyticManager.logEvent(AnalyticEvent.TapProductHardTouch)
                        }

                        return@setOnLongClickListener true
                    }

                    onFocusChangeListener =
                        View.OnFocusChangeListener { v, hasFocus ->
                            Log.d("vvv", hasFocus.toString())
                        }
                    // Releasing a long-pressed item adds it to the cart
                    setOnTouchListener { v, motionEvent ->
                        when (motionEvent.action) {
                            MotionEvent.ACTION_UP -> {
                                if (!longPressStarted) return@setOnTouchListener false
                                // On release one unit is added. Both callbacks start moving the
                                // copy back toward its start, scaling it up by 0.3 and fading it
                                // to 0.3 over 150 ms, then clear longPressStarted, hide the blur
                                // and remove the copy from its container.
                                viewModel.addSelectedItemToCart(
                                    model.id,
                                    1,
                                    null,
                                    requireContext(),
                                    res,
                                    {
                                        selectedGridView.animate().translationX(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().translationY(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleXBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleYBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().alpha(0.3f).setDuration(150)
                                            .start()
                                        longPressStarted = false

                                        binding.blurImageView.isVisible = false
                                        binding.blurBackgroundView.removeView(selectedGridView)
                                    },
                                    {
                                        selectedGridView.animate().translationX(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().translationY(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleXBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleYBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().alpha(0.3f).setDuration(150)
                                            .start()
                                        longPressStarted = false

                                        binding.blurImageView.isVisible = false
                                        binding.blurBackgroundView.removeView(selectedGridView)
                                    }
                                )
                            }
                            MotionEvent.ACTION_CANCEL -> {
                                // Cancel, for example when a parent takes over the gesture, runs
                                // the same add and cleanup as release.
                                if (!longPressStarted) return@setOnTouchListener false
                                viewModel.addSelectedItemToCart(
                                    model.id,
                                    1,
                                    null,
                                    requireContext(),
                                    res,
                                    {
                                        selectedGridView.animate().translationX(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().translationY(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleXBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleYBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().alpha(0.3f).setDuration(150)
                                            .start()
                                        longPressStarted = false

                                        binding.blurImageView.isVisible = false
                                        binding.blurBackgroundView.removeView(selectedGridView)
                                    },
                                    {
                                        selectedGridView.animate().translationX(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().translationY(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleXBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleYBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().alpha(0.3f).setDuration(150)
                                            .start()
                                        longPressStarted = false

                                        binding.blurImageView.isVisible = false
                                        binding.blurBackgroundView.removeView(selectedGridView)
                                    }
                                )
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // Moves are consumed only while a long press is active; otherwise
                                // the listener falls through to false.
                                if (longPressStarted) {
                                    return@setOnTouchListener true
                                }
                            }
                        }
                        return@setOnTouchListener false
                    }

                }

        }

    }

    /**
     * Handles a plus tap on a half-width cell. After the same guards and press effect as the
     * full-width handler, it either opens the item sheet or animates a full-width copy to the
     * centre of the blur and adds one unit after runAfterDelay(500).
     */
    private fun onSmallItemPlusClick(model: GridItemModel, view: View, finder: ViewFinder, drawable: Drawable?) {
        if (longPressStarted) return
        if (isItemAnimating) return

        analyticManager.logEvent(AnalyticEvent.TapProductPlusButton)

        // A null company also fails this test, so taps before loading show the inactive alert.
        if (viewModel.company?.status != 1) {
            viewModel.showInactiveCompanyAlert(requireContext(), res)
            return
        }
        // view is the tapped plus button, so the pressed look is applied to the button itself.
        view.setRoundedCorners(appThemeHelper.accentColor, appThemeHelper.lightGreyColor, 1F, 20)
        val plusButton = finder.find<ImageButton>(R.id.plus_button)
        // The drawable shared with the renderer is tinted in place; the delayed block tints it
        // back.
        drawable?.setTint(appThemeHelper.elementTextColor)
        plusButton.setImageDrawable(drawable)

        // Restore the idle look of the item and its plus button
        runAfterDelay(100) {
            view.setRoundedCorners(appThemeHelper.blockColor, appThemeHelper.lightGreyColor, 1F, 20)
            drawable?.setTint(appThemeHelper.mainTextColor)
            finder.find<ImageButton>(R.id.plus_button).setImageDrawable(drawable)
        }

        // No delivery type is available: show the out-of-zone alert instead of adding the item
        if (viewModel.deliveryTypes.isEmpty()) {
            viewModel.showOutOfZoneAlert(requireContext(), res) {
                isItemAnimating = false
            }
            return
        }

        if (!model.isAvailableToOrder) return

        // The cell's container supplies the height of the copy in both branches.
        val container = finder.find<ConstraintLayout>(R.id.container)
        if (model.modifierGroupsIds.isNotEmpty()) {
            selectedGridView = LayoutInflater.from(context).inflate(R.layout.item_dish, null)
            selectedGridView.tag = "item_dish"
            selectedGridView.layoutParams = LinearLayout.LayoutParams(binding.layoutData.recyclerview.width - 28, container.height)
            showItemBottomSheetFragment(model, model.id, model.count)
        }
        else {
            // The copy uses the full-width item_dish layout, as wide as the list minus 28 and as
            // tall as the cell.
            selectedGridView = LayoutInflater.from(context).inflate(R.layout.item_dish, null)
            selectedGridView.tag = "item_dish"
            selectedGridView.layoutParams = LinearLayout.LayoutParams(binding.layoutData.recyclerview.width - 28, container.height)
            val layout = selectedGridView.layoutParams
            // startX and startY place the copy's top-left corner so it is centred in the blur
            // container. Example: container at 0, 0 sized 1080 x 1600, list 1080 wide, cell 500
            // high: startX = 540 - 526 = 14 and startY = 800 - 250 = 550.
            val startX = binding.blurBackgroundView.x + binding.blurBackgroundView.width / 2 - (binding.layoutData.recyclerview.width - 28) / 2
            val startY = binding.blurBackgroundView.y + binding.blurBackgroundView.height / 2 - selectedGridView.layoutParams.height / 2

            // Grid mode false selects the list-row branch of setupFocusedGridItem, which adds 36
            // to the height and one to model.count.
            setupFocusedGridItem(selectedGridView, model, layout, startX, startY, false, 1)
            Blurry
                .with(context)
                .radius(25)
                .sampling(2)
                .capture(binding.parentLayout)
                .into(binding.blurImageView)
            binding.blurImageView.visibility = View.VISIBLE
            binding.blurBackgroundView.addView(selectedGridView)
            // translationY is added on top of the y just set, and it subtracts half the height of
            // the tapped plus button.
            selectedGridView.animate().translationY(binding.blurBackgroundView.y + binding.blurBackgroundView.height / 2 - view.height / 2)

            val countTextView = selectedGridView.findViewById<TextView>(R.id.text_item_count)
            countTextView.startAnimation(zoomInAnimation())
            countTextView.startAnimation(zoomOutAnimation())
            // Blocks further plus taps and small-item long presses until animateAddToCart or
            // animateItemCancel clears it.
            isItemAnimating = true

            if (binding.button.visibility != View.VISIBLE) {
                val slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_from_bottom)
                binding.button.startAnimation(slideUpAnimation)
                shouldAnimateCartButton = false
                binding.button.visibility = View.VISIBLE
            }
            // The same delayed cart call as the full-width handler, but its callbacks read
            // selectedGridView when they run.
            runAfterDelay(500) {
                viewModel.onItemPlusClick(model.id, requireContext(), res,
                    { animateAddToCart(selectedGridView, 500, 0) }, { animateItemCancel(selectedGridView) })
            }
        }
    }

    /**
     * Places [view] at [xPos], [yPos] and fills it from [model], either as a grid cell or as a list row.
     */
    fun setupFocusedGridItem(
        view: View,
        model: GridItemModel,
        layoutParams: ViewGroup.LayoutParams,
        xPos: Float,
        yPos: Float,
        forGridLayout: Boolean,
        count: Int
    ) {
        // Grid mode lays the copy out as a half-width cell, centred in its parent, with the given
        // height; this matches a small cell.
        if (forGridLayout) {
            view.apply {
                this.layoutParams = LinearLayout.LayoutParams(
                    (binding.layoutData.recyclerview.width) / 2,
                    layoutParams.height
                ).apply {
                    gravity = Gravity.CENTER
                }
                // x and y are set directly, so any later translation moves the copy relative to
                // this spot.
                x = xPos
                y = yPos
                /**
                 * Add [count] to the item's count
                 */
                model.count = model.count + count

                // model.count was just increased on the same model object the adapter holds, so
                // the badges below and the row's next bind show the new quantity.
                val color = if (model.isAvailableToOrder) appThemeHelper.mainTextColor
                else appThemeHelper.greyTextColor
                val hasImage = model.imgUrl.isNullOrEmpty().not()

                val backLayout = findViewById<ConstraintLayout>(R.id.layout_item_data)

                val image = findViewById<View>(R.id.view_background_image)
                val imageContainer = findViewById<FrameLayout>(R.id.image_container)
                imageContainer.isVisible = hasImage

                if (hasImage.not()) {
                    backLayout.setRoundedCorners(appThemeHelper.blockColor)
                } else {
                    image.setRoundedTopCorners(appThemeHelper.blockColor)
                    backLayout.setRoundedBottomCorners(appThemeHelper.blockColor)
                }

                val plusButton = findViewById<ImageButton>(R.id.plus_button)
                plusButton.setRoundedCorners(
                    appThemeHelper.blockColor,
                    appThemeHelper.lightGreyColor,
                    strokeSize = 1f,
                    radius = 20
                )
                val drawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)
                        ?.apply {
                            setTint(appThemeHelper.mainTextColor)
                        }
                plusButton.setImageDrawable(drawable)

                val itemName = findViewById<TextView>(R.id.text_item_name)
                itemName.apply {
                    text = model.name
                    setTextColor(color)
                    // Same title line rules as the small-cell renderer, without the favourite and
                    // promo cases.
                    if (hasImage.not()){
                        maxLines = 3
                        if (model.foodTypes.isNotEmpty()){
                            maxLines = 2
                        }
                    }
                    else{
                        maxLines = 2
                        if (model.foodTypes.isNotEmpty()){
                            maxLines = 1
                        }
                    }
                }
                val imgItem = findViewById<ImageView>(R.id.img_item)
                // After the image loads, the data block's minimum height grows by the image
                // frame's height.
                imageHelper.loadImage(
                    target = imgItem,
                    imageUrl = model.imgUrl,
                    context = requireContext(),
                    imgBackgroundView = image,
                    completionBlock = {
                        imageContainer?.let {
                            backLayout?.minHeight =
                                backLayout.measuredHeight + it.measuredHeight
                        }

                    }
                )
                val foodTypesView = findViewById<LinearLayout>(R.id.food_types_view)
                foodTypesView.isVisible = model.foodTypes.isNotEmpty()
                // One chip for the first food type, plus a +N chip when there are more.
                if (model.foodTypes.isNotEmpty()){
                    foodTypesView.removeAllViews()
                    val resId = getStringResourceByName(requireContext(), res, model.foodTypes.first()).lowercase()
                    TextView(requireContext()).apply{
                        textSize = 14f
                        typeface = Typeface.SANS_SERIF
                        this.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ).apply{
                            marginEnd = 8
                        }
                        gravity = Gravity.START or Gravity.TOP
                        setPadding(12,-1,12,0)
                        text = resId
                        setTextColor(appThemeHelper.mainTextColor)
                        setRoundedCorners(
                            appThemeHelper.blockColor,
                            appThemeHelper.lightGreyColor,
                            1f,
                            radius = 10)

                        foodTypesView.addView(this)
                        if (model.foodTypes.size - 1 > 0){
                            TextView(requireContext()).apply{
                                textSize = 14f
                                typeface = Typeface.SANS_SERIF
                                this.layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                ).apply{
                                    marginEnd = 8
                                }
                                gravity = Gravity.START or Gravity.TOP
                                setPadding(12,-1,12,0)
                                setTextColor(appThemeHelper.mainTextColor)
                                setRoundedCorners(
                                    appThemeHelper.blockColor,
                                    appThemeHelper.lightGreyColor,
                                    1f,
                                    radius = 10)
                                text = "+${model.foodTypes.size - 1}"
                                foodTypesView.addView(this)
                            }
                        }

                    }
                }

                val itemPromoPrice = findViewById<TextView>(R.id.text_item_promo_price)
                val itemPrice = findViewById<TextView>(R.id.text_item_price)
                val itemPromoPricePlus =
                    findViewById<TextView>(R.id.text_item_promo_price_plus)
                val itemPricePlus =
                    findViewById<TextView>(R.id.text_item_price_plus)
                val price = getPrice(model.basePriceWithModifiers)
                val promo = getPrice(model.promoPriceWithModifiers)
                val baseP =
                    getString(
                        R.string.general_currency,
                        currency.first,
                        price,
                        currency.second
                    )
                val promoP =
                    getString(
                        R.string.general_currency,
                        currency.first,
                        promo,
                        currency.second
                    )
                // Compares the raw price values rather than formatted strings; a promo of 0 counts
                // as valid here.
                if (model.promoPriceWithModifiers != null && model.promoPriceWithModifiers >= 0.0 && model.promoPriceWithModifiers != model.basePriceWithModifiers) {
                    itemPrice.isVisible = true
                    itemPromoPrice.text = promoP
                    itemPrice.text = baseP
                    itemPrice.paintFlags =
                        itemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    itemPricePlus.isVisible = true
                    itemPromoPricePlus.text = promoP
                    itemPricePlus.text = baseP
                    itemPricePlus.paintFlags =
                        itemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    itemPrice.isGone = true
                    itemPromoPrice.text = baseP
                    itemPricePlus.isGone = true
                    itemPromoPricePlus.text = baseP
                }
                itemPromoPrice.setTextColor(color)
                itemPrice.setTextColor(color)

                itemPromoPricePlus.setTextColor(color)
                itemPricePlus.setTextColor(color)

                // With the flag on, the copy always shows the plus layout, whatever the item's
                // availability.
                if (shouldShowPlusButton) {
                    findViewById<CoordinatorLayout>(R.id.layout_prices_inner).isVisible =
                        false
                    findViewById<CoordinatorLayout>(R.id.layout_prices_plus).isVisible = true
                } else {
                    findViewById<CoordinatorLayout>(R.id.layout_prices_inner).isVisible =
                        true
                    findViewById<CoordinatorLayout>(R.id.layout_prices_plus).isVisible =
                        false
                }

                val itemMeasure = findViewById<TextView>(R.id.text_item_measure)
                itemMeasure.isVisible = model.isAvailableToOrder
                itemMeasure.setTextColor(color)


                val itemCount = findViewById<TextView>(R.id.text_item_count)
                itemCount.apply {
                    isVisible =
                        if (hasImage.not() && model.count > 0) {
                            true
                        } else false
                    text = model.count.toString()
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }
                val itemImgCount = findViewById<TextView>(R.id.img_item_count)
                itemImgCount.apply {
                    isVisible =
                        if (hasImage && model.count > 0) true else false
                    text = model.count.toString()
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }

                val itemDescription = findViewById<TextView>(R.id.text_item_description)
                itemDescription.setTextColor(color)

                if (model.description.isNullOrEmpty().not()) {
                    if (hasImage.not()) {
                        itemDescription.isVisible = true
                        itemDescription.text = model.description
                    } else {
                        itemDescription.isGone = true
                        itemDescription.text = null
                    }
                } else {
                    itemDescription.isGone = true
                    itemDescription.text = null
                }

                val promoImgText = findViewById<TextView>(R.id.text_promo_img)
                promoImgText.apply {
                    isVisible =
                        model.promoLabelText.isNullOrEmpty()
                            .not() && hasImage

                    text = model.promoLabelText
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }
                val promoText = findViewById<TextView>(R.id.text_promo)
                promoText.apply {
                    isVisible =
                        model.promoLabelText.isNullOrEmpty()
                            .not() && hasImage.not()

                    text = model.promoLabelText
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }

                val pricesLayout = findViewById<CoordinatorLayout>(R.id.layout_prices)
                pricesLayout.isInvisible = model.isAvailableToOrder.not()

                val notAvailable =
                    findViewById<TextView>(R.id.text_item_not_available)
                notAvailable.isGone = model.isAvailableToOrder

                if (model.isAvailableToOrder) {
                    pricesLayout.post {
                        // Once the price row is laid out, keep the measure only if it fits next to the prices
                        itemMeasure.text = model.measureText
                        // Widths come from each view's paint. Example: promo 90 + old price 70 +
                        // measure 60 = 220 hides the measure in a row 200 wide, while a total of
                        // 180 keeps it.
                        val pricesWidth = itemPromoPrice.paint.measureText(promoP) +
                            (if (itemPrice.isVisible) itemPrice.paint.measureText(baseP) else 0f) +
                            itemMeasure.paint.measureText(itemMeasure.text.toString())
                        itemMeasure.isVisible = pricesWidth <= pricesLayout.width
                        promoText.requestLayout()
                        itemDescription.requestLayout()
                        itemName.requestLayout()
                    }
                } else {
                    notAvailable.text = res.getString(R.string.item_not_available)
                    notAvailable.setTextColor(color)
                }
                // The copy's children changed after it was added to the container, so it is laid
                // out and redrawn again.
                requestLayout()
                invalidate()

            }
        } else {
            Log.d("vvv",view.tag.toString())
            view.apply {
                // List-row mode makes the copy as wide as the list minus 28 and 36 taller than the
                // given height.
                this.layoutParams = LinearLayout.LayoutParams(
                    binding.layoutData.recyclerview.width-28,
                    layoutParams.height + 36
                )
                x = xPos
                y = yPos
                /**
                 * Add [count] to the item's count
                 */
                model.count = model.count + count

                val color = if (model.isAvailableToOrder) appThemeHelper.mainTextColor
                else appThemeHelper.greyTextColor

                val layoutBottomInfo = findViewById<LinearLayout>(R.id.layout_bottom_info)
                val imgBackView = findViewById<View>(R.id.img_background_view)
                val hasImage = model.imgUrl.isNullOrEmpty().not()
                if (hasImage.not())
                    layoutBottomInfo.setRoundedCorners(appThemeHelper.blockColor)
                else {
                    imgBackView.setRoundedTopCorners(appThemeHelper.blockColor)
                    layoutBottomInfo.setRoundedBottomCorners(appThemeHelper.blockColor)
                }

                val plusButton = findViewById<ImageButton>(R.id.plus_button)
                plusButton.setRoundedCorners(
                    appThemeHelper.blockColor,
                    appThemeHelper.lightGreyColor,
                    strokeSize = 1f,
                    radius = 20
                )
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)?.apply {
                    setTint(appThemeHelper.mainTextColor)
                }
                plusButton.setImageDrawable(drawable)

                val itemName = findViewById<TextView>(R.id.text_item_name)
                itemName.text = model.name
                itemName.setTextColor(color)

                val imgItem = findViewById<ImageView>(R.id.img_item)
                imageHelper.loadImage(imgItem, model.imgUrl, requireContext(), imgBackView)
                val itemPromoPrice = findViewById<TextView>(R.id.text_item_promo_price)
                val itemPrice = findViewById<TextView>(R.id.text_item_price)
                val itemPromoPricePlus = findViewById<TextView>(R.id.text_item_promo_price_plus)
                val itemPricePlus = findViewById<TextView>(R.id.text_item_price_plus)
                val price = getPrice(model.basePriceWithModifiers)
                val promo = getPrice(model.promoPriceWithModifiers)
                val baseP =
                    getString(R.string.general_currency, currency.first, price, currency.second)
                val promoP =
                    getString(R.string.general_currency, currency.first, promo, currency.second)
                // Here a promo shows with the base struck through only when it is above 0; it is
                // not compared with the base price.
                if (model.promoPriceWithModifiers != null && model.promoPriceWithModifiers > 0.0) {
                    itemPrice.isVisible = true
                    itemPromoPrice.text = promoP
                    itemPrice.text = baseP
                    itemPrice.paintFlags = itemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    itemPricePlus.isVisible = true
                    itemPromoPricePlus.text = promoP
                    itemPricePlus.text = baseP
                    itemPricePlus.paintFlags = itemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    itemPrice.isGone = true
                    itemPromoPrice.text = baseP

                    itemPricePlus.isGone = true
                    itemPromoPricePlus.text = baseP
                }
                itemPromoPrice.setTextColor(color)
                itemPrice.setTextColor(color)

                itemPromoPricePlus.setTextColor(color)
                itemPricePlus.setTextColor(color)

                if (shouldShowPlusButton) {
                    findViewById<CoordinatorLayout>(R.id.layout_prices_inner).isVisible =
                        false
                    findViewById<CoordinatorLayout>(R.id.layout_prices_plus).isVisible = true
                } else {
                    findViewById<CoordinatorLayout>(R.id.layout_prices_inner).isVisible =
                        true
                    findViewById<CoordinatorLayout>(R.id.layout_prices_plus).isVisible =
                        false
                }


                val itemMeasure = findViewById<TextView>(R.id.text_item_measure)
                itemMeasure.isVisible = model.isAvailableToOrder
                itemMeasure.text = model.measureText
                itemMeasure.setTextColor(color)


                val itemCount = findViewById<TextView>(R.id.text_item_count)
                itemCount.isVisible =
                    if (hasImage.not() && model.count > 0) {
                        true
                    } else false
                itemCount.text = model.count.toString()
                itemCount.setTextColor(appThemeHelper.elementTextColor)
                itemCount.setRoundedCorners(appThemeHelper.accentColor)
                val itemImgCount = findViewById<TextView>(R.id.img_item_count)
                itemImgCount.isVisible =
                    if (hasImage && model.count > 0) {
                        true
                    } else false
                itemImgCount.text = model.count.toString()
                itemImgCount.setTextColor(appThemeHelper.elementTextColor)
                itemImgCount.setRoundedCorners(appThemeHelper.accentColor)
                val itemInPromoCount = findViewById<TextView>(R.id.text_item_in_promo_count)
                itemInPromoCount.text = model.count.toString()
                itemInPromoCount.setTextColor(appThemeHelper.elementTextColor)
                itemInPromoCount.setRoundedCorners(appThemeHelper.accentColor)
                // Text-only copies put the count beside the title, or beside the promo label when
                // there is one, and copies with an image hide both.
                if (hasImage.not()) {
                    if (model.promoLabelText.isNullOrEmpty()) {
                        itemCount.isVisible = true && model.count > 0
                        itemInPromoCount.isGone = true
                    } else {
                        itemCount.isGone = true
                        itemInPromoCount.isVisible = true && model.count > 0
                    }
                } else{
                    itemInPromoCount.isGone = true
                    itemCount.isGone = true
                }

                val foodTypesView = findViewById<LinearLayout>(R.id.food_types_view)
                // Unlike grid mode, every food type gets its own chip here.
                foodTypesView.isVisible = model.foodTypes.isNotEmpty()

                foodTypesView.removeAllViews()
                model.foodTypes.forEach {
                    TextView(requireContext()).apply{
                        textSize = 14f
                        typeface = Typeface.SANS_SERIF
                        this.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ).apply{
                            marginEnd = 8
                        }
                        gravity = Gravity.START or Gravity.TOP
                        setPadding(12,-1,12,0)
                        val resId = getStringResourceByName(requireContext(), res, it)
                        text = resId.lowercase()
                        setTextColor(appThemeHelper.mainTextColor)
                        setRoundedCorners(
                            appThemeHelper.blockColor,
                            appThemeHelper.lightGreyColor,
                            1f,
                            radius = 10)
                        foodTypesView.addView(this)
                    }
                }


                val itemDescription = findViewById<TextView>(R.id.text_item_description)
                itemDescription.isVisible =
                    model.description.isNullOrEmpty().not() && hasImage.not()
                itemDescription.text = model.description
                itemDescription.setTextColor(color)


                val promoWithCountLayout =
                    findViewById<ConstraintLayout>(R.id.promo_with_count_view)
                promoWithCountLayout.isVisible = hasImage.not()

                val promoImgText = findViewById<TextView>(R.id.text_promo_img)
                promoImgText.apply {
                    isVisible =
                        model.promoLabelText.isNullOrEmpty()
                            .not() && hasImage

                    text = model.promoLabelText
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }
                val promoText = findViewById<TextView>(R.id.text_promo_item)
                promoText.apply {
                    isVisible =
                        model.promoLabelText.isNullOrEmpty()
                            .not() && hasImage.not()

                    text = model.promoLabelText
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }

                val notAvailable =
                    findViewById<TextView>(R.id.text_item_not_available)
                notAvailable.text = res.getString(R.string.item_not_available)
                notAvailable.isGone = model.isAvailableToOrder
                notAvailable.setTextColor(color)
                requestLayout()
                invalidate()
            }
        }

    }

    // Fits prices and measure text into the prices row, dropping what doesn't fit.
    private fun applyFocusedGridItemTexts(
        model: GridItemModel,
        textViewPromoPrice: TextView,
        textViewPrice: TextView,
        textViewMeasure: TextView,
        promoPriceTxt: String,
        priceTxt: String,
        pricesLayout: CoordinatorLayout,
        promoItemText: TextView,
        description: TextView,
        lineCountView: TextView
    ) {
        // With a promo above 0 it tries, in order, all three texts at 48f, then the two prices at
        // 40f without the measure, and finally hides the old price. With no promo it shows the
        // base price alone together with the measure.
        if (model.promoPriceWithModifiers != null
            && model.promoPriceWithModifiers!! > 0.0
        ) {
            if (TextHelper().viewsFitsWidth(
                    sequenceOf(textViewPromoPrice, textViewPrice, textViewMeasure),
                    sequenceOf(promoPriceTxt, priceTxt, model.measureText ?: ""),
                    pricesLayout.measuredWidth,
                    48f
                )
            ) {
                textViewMeasure.text = model.measureText

            } else if (TextHelper().viewsFitsWidth(
                    sequenceOf(textViewPromoPrice, textViewPrice),
                    sequenceOf(promoPriceTxt, priceTxt),
                    pricesLayout.measuredWidth,
                    40f
                )
            ) {
                textViewMeasure.text = null
            } else {
                textViewMeasure.text = null
                textViewPrice.visibility = View.GONE
            }
        } else {
            textViewPrice.visibility = View.GONE
            textViewPromoPrice.text = priceTxt
            textViewMeasure.text = model.measureText
        }
        // After the promo label is laid out, the same closeness and title-length test as the
        // small-cell renderer may cut the description to 3 lines.
        promoItemText.post {
            val distance = getDistanceBetweenViews(description, promoItemText)
            if (distance != null && distance < 10 && lineCountView.lineCount > 2) {
                description.maxLines = 3
            }
        }
    }

    /**
     * Fills a detached item_dish copy from an ItemModel the way createItemsRenderer binds a row.
     * It sizes the copy to the list width minus 28 and lp's height, plus 36 when
     * fromListenerBackPropagation is true, places it at x, y and adds count to the model's
     * quantity before the badges are drawn.
     */
    private fun setupFocusedItem(
        v: View, gridItemModel: ItemModel, lp: ViewGroup.LayoutParams,
        x: Float, y: Float, fromListenerBackPropagation: Boolean = false, count: Int = 1
    ) {
        v.layoutParams = LinearLayout.LayoutParams(
            binding.layoutData.recyclerview.width - 28,
            lp.height + (if (!fromListenerBackPropagation) 0 else 36)
        )
        with(v) {
            this.x = x
            this.y = y
        }
        // The shared model is changed, so the list row shows the added unit when it is next bound.
        gridItemModel.count += count

        val textColor: Int = if (gridItemModel.isAvailableToOrder) {
            appThemeHelper.mainTextColor
        } else {
            appThemeHelper.greyTextColor
        }
        val bottomLayout: LinearLayout = v.findViewById(R.id.layout_bottom_info)
        val itemImageBackground = v.findViewById<View>(R.id.img_background_view)
        if (gridItemModel.imgUrl.isNullOrEmpty()) {
            bottomLayout.setRoundedCorners(
                appThemeHelper.blockColor
            )
        } else {
            itemImageBackground.setRoundedTopCorners(
                appThemeHelper.blockColor
            )
            bottomLayout.setRoundedBottomCorners(
                appThemeHelper.blockColor
            )
        }
        val plusButton: View = v.findViewById(R.id.plus_button)
        plusButton.setRoundedCorners(
            colorFill = appThemeHelper.blockColor,
            colorStroke = appThemeHelper.lightGreyColor,
            strokeSize = 1f,
            radius = 20
        )
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)
        drawable?.setTint(appThemeHelper.mainTextColor)
        v.findViewById<ImageButton>(R.id.plus_button).setImageDrawable(drawable)

        val itemName: TextView = v.findViewById(R.id.text_item_name)
        itemName.text = gridItemModel.name
        itemName.setTextColor(textColor)
        val img: ImageView = v.findViewById(R.id.img_item)
        val selectedImgSrc = gridItemModel.imgUrl
        imageHelper.loadImage(img, selectedImgSrc, requireContext(), itemImageBackground)
        val textViewPromoPrice: TextView = v.findViewById(R.id.text_item_promo_price)
        val textViewPrice: TextView = v.findViewById(R.id.text_item_price)
        val textViewPromoPricePlus: TextView = v.findViewById(R.id.text_item_promo_price_plus)
        val textViewPricePlus: TextView = v.findViewById(R.id.text_item_price_plus)
        textViewPromoPricePlus.setTextColor(textColor)
        textViewPricePlus.setTextColor(textColor)
        if (shouldShowPlusButton) {
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_inner).visibility = View.GONE
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_plus).visibility = View.VISIBLE
        } else {
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_inner).visibility = View.VISIBLE
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_plus).visibility = View.GONE
        }
        val startPrice = gridItemModel.basePriceWithModifiers
        val endPrice = gridItemModel.promoPriceWithModifiers
        val startPriceTxt = getPrice(startPrice)
        val endPriceTxt = getPrice(endPrice)
        val priceRoundedTxt =
            getString(R.string.general_currency, currency.first, startPriceTxt, currency.second)
        val promoPriceRoundedTxt =
            getString(R.string.general_currency, currency.first, endPriceTxt, currency.second)
        // A valid promo here means present, not negative, and not equal to the base as raw
        // numbers.
        if (gridItemModel.promoPriceWithModifiers != null
            && gridItemModel.promoPriceWithModifiers!! >= 0
            && gridItemModel.promoPriceWithModifiers != gridItemModel.basePriceWithModifiers
        ) {
            textViewPrice.visibility = View.VISIBLE
            textViewPromoPrice.text = promoPriceRoundedTxt

            textViewPrice.text = priceRoundedTxt

            textViewPrice.paintFlags = textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            textViewPricePlus.visibility = View.VISIBLE
            textViewPromoPricePlus.text = promoPriceRoundedTxt

            textViewPricePlus.text = priceRoundedTxt

            textViewPricePlus.paintFlags = textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            textViewPrice.visibility = View.GONE
            textViewPromoPrice.text = priceRoundedTxt

            textViewPricePlus.visibility = View.GONE
            textViewPromoPricePlus.text = priceRoundedTxt
        }
        textViewPromoPrice.setTextColor(textColor)
        textViewPrice.setTextColor(textColor)
        val textViewMeasure: TextView = v.findViewById(R.id.text_item_measure)

        textViewMeasure.visibility = if (gridItemModel.isAvailableToOrder) {
            View.VISIBLE
        } else {
            View.GONE
        }
        textViewMeasure.text = gridItemModel.measureText
        textViewMeasure.setTextColor(textColor)
        val countTextView: TextView = v.findViewById(R.id.text_item_count)
        countTextView.text = gridItemModel.count.toString()
        countTextView.setTextColor(appThemeHelper.elementTextColor)
        countTextView.setRoundedCorners(
            colorFill = appThemeHelper.accentColor
        )

        val countImgTextView: TextView = v.findViewById(R.id.img_item_count)
        countImgTextView.visibility =
            if (selectedImgSrc.isNullOrEmpty() || gridItemModel.count <= 0) View.GONE else View.VISIBLE
        countImgTextView.text = gridItemModel.count.toString()
        countImgTextView.setTextColor(appThemeHelper.elementTextColor)
        countImgTextView.setRoundedCorners(
            colorFill = appThemeHelper.accentColor
        )

        val inPromoCountImgTextView: TextView = v.findViewById(R.id.text_item_in_promo_count)
        inPromoCountImgTextView.text = gridItemModel.count.toString()
        inPromoCountImgTextView.setTextColor(appThemeHelper.elementTextColor)
        inPromoCountImgTextView.setRoundedCorners(
            colorFill = appThemeHelper.accentColor
        )
        // Text-only copies choose between the title badge and the promo badge; copies with an
        // image hide both and rely on the corner badge.
        if (selectedImgSrc.isNullOrEmpty()) {
            if (gridItemModel.promoLabelText.isNullOrEmpty()) {
                countTextView.visibility = if (gridItemModel.count > 0) View.VISIBLE else View.GONE
                inPromoCountImgTextView.visibility = View.GONE
            } else {
                countTextView.visibility = View.GONE
                inPromoCountImgTextView.visibility =
                    if (gridItemModel.count > 0) View.VISIBLE else View.GONE
            }
        } else {
            inPromoCountImgTextView.visibility = View.GONE
            countTextView.visibility = View.GONE
        }
        // add food types if any
        val layoutFoodTypesView: LinearLayout = v.findViewById(R.id.food_types_view)
        layoutFoodTypesView.visibility =
            if (gridItemModel.foodTypes.isNotEmpty()) View.VISIBLE else View.GONE
        layoutFoodTypesView.removeAllViews()
        // Food types are lower-cased with Locale.ROOT here, so the result does not depend on the
        // device locale.
        gridItemModel.foodTypes.forEachIndexed { _, element ->
            val typeView = TextView(requireContext()).apply {
                textSize = 14f
                typeface = Typeface.SANS_SERIF
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.marginEnd = 8
            typeView.layoutParams = params
            typeView.gravity = Gravity.TOP or Gravity.START
            typeView.setPadding(12, -1, 12, 0)
            val text =
                getStringResourceByName(requireContext(), res, element)
                    .lowercase(Locale.ROOT)
            typeView.text = text
            typeView.setTextColor(appThemeHelper.mainTextColor)
            typeView.setRoundedCorners(
                colorFill = appThemeHelper.blockColor,
                colorStroke = appThemeHelper.lightGreyColor,
                strokeSize = 1f,
                radius = 10
            )
            layoutFoodTypesView.addView(typeView)
        }
        val promoWithCountLayout: ConstraintLayout = v.findViewById(R.id.promo_with_count_view)
        promoWithCountLayout.visibility =
            if (selectedImgSrc.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Description
        val descriptionText: TextView = v.findViewById(R.id.text_item_description)
        descriptionText.visibility =
            if (gridItemModel.description.isNullOrEmpty() || selectedImgSrc.isNullOrEmpty().not()
            ) View.GONE else View.VISIBLE
        descriptionText.text = gridItemModel.description
        descriptionText.setTextColor(textColor)
        // promo label with image
        val promoLabelImgText: TextView = v.findViewById(R.id.text_promo_img)
        promoLabelImgText.visibility =
            if (gridItemModel.promoLabelText.isNullOrEmpty() || selectedImgSrc.isNullOrEmpty()
            ) View.GONE else View.VISIBLE
        promoLabelImgText.text = gridItemModel.promoLabelText
        promoLabelImgText.setTextColor(appThemeHelper.elementTextColor)
        promoLabelImgText.setRoundedCorners(
            colorFill = appThemeHelper.accentColor
        )
        // promo label without image
        val promoLabelText: TextView = v.findViewById(R.id.text_promo_item)
        promoLabelText.visibility =
            if (gridItemModel.promoLabelText.isNullOrEmpty() || selectedImgSrc.isNullOrEmpty()
                    .not()
            ) View.GONE else View.VISIBLE
        promoLabelText.text = gridItemModel.promoLabelText
        promoLabelText.setTextColor(appThemeHelper.elementTextColor)
        promoLabelText.setRoundedCorners(
            colorFill = appThemeHelper.accentColor
        )
        // Not available
        val notAvailableText: TextView = v.findViewById(R.id.text_item_not_available)
        notAvailableText.text =
            res.getString(R.string.item_not_available)
        notAvailableText.visibility =
            if (gridItemModel.isAvailableToOrder) {
                View.GONE
            } else {
                View.VISIBLE
            }
        notAvailableText.setTextColor(textColor)
        // Forces layout and redraw after the copy has been refilled.
        v.requestLayout()
        v.invalidate()
    }

    /**
     * Finishes a focus animation. The last child of blurBackgroundView slides down by
     * ITEM_SLIDE_OUT_HEIGHT over duration after startDelay, and its end action clears both gesture
     * flags, hides the blur, removes the child and fades the overlay. With no child only the
     * overlay fades, and the cart button pulses in every case.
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
                // runOnUiThread lets the callback arrive on any thread. If scheduling throws, the
                // flags and the blur are cleared at once, without animation.
                requireActivity().runOnUiThread {
                    view.animate()
                            .translationY(ITEM_SLIDE_OUT_HEIGHT)
                            .setDuration(duration)
                            .setStartDelay(startDelay)
                            .withEndAction {
                                isItemAnimating = false
                                longPressStarted = false

                                binding.blurImageView?.visibility = View.INVISIBLE
                                binding.blurBackgroundView?.removeView(view)

                                try {
                                    binding.blurOverlayView.animate().alpha(0f)
                                } catch (ignore: Exception) {
                                    binding.blurOverlayView?.alpha = 0f
                                }
                            }
                            .start()
                }
            } catch (ex: Exception) {
                isItemAnimating = false
                longPressStarted = false
                binding.blurImageView?.visibility = View.INVISIBLE
                binding.blurBackgroundView?.removeView(view)
            }
        }
        animateCartButton()
    }

    /**
     * Fades the copy out, then clears both gesture flags, hides the blur, restores alpha to 1,
     * removes the copy so it can be added again, and fades the overlay.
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
     * Pulses the cart button to 103% and back, with a linear interpolator for both steps.
     */
    private fun animateCartButton() {
        binding.button.animate().scaleX(1.03f).scaleY(1.03f)
                .setInterpolator(LinearInterpolator()).withEndAction {
                    binding.button.animate()
                            .setInterpolator(LinearInterpolator())
                            .scaleX(1f).scaleY(1f)
                }
    }

    /**
     * Binds the company header: the name, a favourite button when company favourites are
     * supported, and the media button with an unread badge.
     */
    private fun createCompanyNameRenderer() =
            ViewRenderer<CompanyNameModel, ViewFinder>(R.layout.item_company_name, CompanyNameModel::class.java) { model, finder, payloads ->
                finder.setText(R.id.text_company_name, model.companyName)
                if (viewModel.isCompanyFavoritesSupported) {
                    renderLikeState(this, finder)
                    finder.find<ImageButton>(R.id.favorite_button).setOnClickListener {
                        viewModel.companyFavoriteDidTap {
                            renderLikeState(this, finder)
                        }
                    }
                } else {
                    finder.find<ImageButton>(R.id.favorite_button).visibility = View.GONE
                }
                val v = finder.find<TextView>(R.id.mediaPopupCount)
                val seenIds = viewModel.seenMediaNotificationIds
                // Unread count means notifications whose id is not among the seen ids. Five
                // notifications with three seen give a badge of 2, and 0 hides the badge.
                val unreadCount = viewModel.mediaNotifications.value.map { it.id }.count {
                    !seenIds.contains(it)
                }
                v.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
                v.text = unreadCount.toString()
                v.setTextColor(appThemeHelper.elementTextColor)
                v.setRoundedCorners(appThemeHelper.accentColor)
                val mediaHistoryButton = finder.find<DotsMediaPopupButton>(R.id.mediaPopupButton)
                val listEmpty = viewModel.mediaNotifications.value.isEmpty()
                model.logo?.let {
                    mediaHistoryButton.setupButton(it)
                }
                mediaHistoryButton.setBorder(false, listEmpty)
                // The click handler is attached only when the list has items; opening it hides the
                // badge locally and shows the stories, whose seen ids are saved when they close.
                if (!listEmpty) {
                    mediaHistoryButton.setOnClick {
                        finder.find<TextView>(R.id.mediaPopupCount).visibility = View.GONE
                        mediaHistoryButton.setBorder(false, listEmpty)
                        // lateinit lets the dismiss lambda refer to the popup that is still being
                        // constructed.
                        lateinit var mediaPopup: MediaPopupFragment
                        mediaPopup = MediaPopupFragment(
                            viewModel.mediaNotifications.value,
                            viewModel.seenMediaNotificationIds,
                            mediaNotificationImages.filterNotNull(),
                            { mediaPopup.dismiss() },
                            { actionPayload -> viewModel.handleLink(actionPayload) }
                        ) { seenNotificationIds ->
                            viewModel.saveSeenMediaNotificationIds(seenNotificationIds)
                            // After the stories close, the border shows whether every notification
                            // id is now seen; all on an empty list counts as true.
                            mediaHistoryButton.setBorder(viewModel.mediaNotifications.value.all { seenNotificationIds.contains(it.id) }, listEmpty)
                        }
                        mediaPopup.show(parentFragmentManager, mediaPopup.tag)
                    }
                }
            }

    /**
     * Shows a filled heart in the accent colour for a favourite company and an outlined heart in
     * light grey otherwise.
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

    /**
     * Category title rows only set their text.
     */
    private fun createCategoryTitleRenderer() =
            ViewRenderer<CategoryTitleModel, ViewFinder>(R.layout.item_category_title, CategoryTitleModel::class.java) { model,
                                                                                         finder,
                                                                                         payloads ->
                finder.setText(R.id.text_category_title, model.title)
            }

    /**
     * Informer rows configure their block from the category's informer.
     */
    private fun createCategoryInfoTextRenderer() =
            ViewRenderer<CategoryInfoModel, ViewFinder>(R.layout.item_category_info_text, CategoryInfoModel::class.java) { model,
                                                                                            finder,
                                                                                            payloads ->
                finder.find<DotsInformerBlock>(R.id.informer_category_block).configure(
                        model.informer
                )
            }

    /**
     * Notice rows show the message on a rounded background derived from the primary colour. The
     * info icon hands the full NoticeMessage to the view model.
     */
    private fun createCustomerNoticeRenderer() =
            ViewRenderer<NoticeModel, ViewFinder>(R.layout.item_customer_notice, NoticeModel::class.java) { model, finder,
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

    /**
     * Previous and next buttons become INVISIBLE rather than GONE when there is no such category,
     * so each keeps its space. Their clicks pass that category's id, which may be null, to
     * onCategoryFilterClicked.
     */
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

            if (viewModel.getPreviousCategory() == null) {
                prevCategoryLayout.visibility = View.INVISIBLE
            } else {
                prevCategoryLayout.visibility = View.VISIBLE
            }

            if (viewModel.getNextCategory() == null) {
                nextCategoryLayout.visibility = View.INVISIBLE
            } else {
                nextCategoryLayout.visibility = View.VISIBLE
            }

            prevCategoryLayout.setRoundedCorners(appThemeHelper.blockColor, radius = 8)
            nextCategoryLayout.setRoundedCorners(appThemeHelper.blockColor, radius = 8)

            finder.find<TextView>(R.id.prev_category_name).text = viewModel.getPreviousCategory()?.name
            finder.find<TextView>(R.id.next_category_name).text = viewModel.getNextCategory()?.name

            prevCategoryLayout.setOnClickListener {
                viewModel.onCategoryFilterClicked(viewModel.getPreviousCategory()?.id)
            }

            nextCategoryLayout.setOnClickListener {
                viewModel.onCategoryFilterClicked(viewModel.getNextCategory()?.id)
            }
        }
    }

    /**
     * An InfoModel with an empty title shows only the share button; one with a title shows only
     * the text chip, with its icon at the start. Both send model.id to onInfoClick.
     */
    private fun createInfoCompanyRenderer(): ViewRenderer<InfoModel, ViewFinder> {
        return ViewRenderer(R.layout.item_company_information, InfoModel::class.java) { model, finder, payloads ->
            val iconCompanyInformationImageView = ContextCompat.getDrawable(
                    requireContext(),
                    model.drawable
            )
            iconCompanyInformationImageView!!.setTint(appThemeHelper.mainTextColor)
            val shareButton = finder.find<ImageButton>(R.id.share_button)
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
            // Empty text gets 8 dp of start padding.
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
                    radius = 25
            )
            companyInformationTextView.setOnClickListener { onInfoClick(model.id) }
        }
    }

    /**
     * Leaving for the company map forces a list rebuild and a filter reset on return, as the cart
     * does.
     */
    private fun navigateToCompanyMapFragment(companyId: String, addressId: String) {
        isFromCart = true
        isLayoutManagerSet = false
        val bundle = Bundle().apply {
            putString("arg_company_id", companyId)
            putString("arg_address_id", addressId)
        }
        if (isMonoCompany) {
            findNavController().navigate(R.id.mainCompanyFragment_toCompanyMapFragment, bundle)
        } else {
            findNavController().navigate(R.id.companyDetailsFragment_toCompanyMapFragment, bundle)
        }
    }

    /**
     * Restarts the carousel timer. After a 5000 ms start and then every 5000 ms, the task computes
     * the next page on the timer's thread and wraps to 0. Example: 3 slides with slide 2 fully
     * visible go to 0; with none fully visible the position is -1, which also goes to 0.
     */
    private fun startPromoAutoScroll(recyclerView: RecyclerView) {
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val count = recyclerView.adapter?.itemCount ?: 0
                if (count == 0) return
                // Move to the next slide, wrapping around after the last one
                val nextPosition = (layoutManager.findFirstCompletelyVisibleItemPosition() + 1) % count
                scrollPromoSlider(nextPosition, recyclerView)
            }
        }, 5000L, 5000L)
    }

    /**
     * Skips the scroll once the fragment is no longer added; otherwise posts it to the UI thread.
     */
    private fun scrollPromoSlider(position: Int, recyclerView: RecyclerView) {
        if (isAdded) {
            requireActivity().runOnUiThread { recyclerView.smoothScrollToPosition(position) }
        }
    }

    /**
     * Removing and then adding keeps exactly one registration and makes this the most recently
     * added callback. After the cart or the map, the filters reset and the selected category is
     * cleared.
     */
    override fun onResume() {
        super.onResume()
        backPressCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(), backPressCallback)
        if (isFromCart) {
            viewModel.resetCategoryFilters()
            viewModel.positionOfSelectedCategory.value = null
        }
    }

    /**
     * Clearing isLayoutManagerSet makes the next setData build a fresh adapter.
     */
    override fun onPause() {
        super.onPause()
        binding.layoutData.inputProductsSearch.clearFocus()
        isLayoutManagerSet = false
        // The back-press callback is removed on every pause and registered again in onResume.
        backPressCallback.remove()
    }

    /**
     * Opens the item sheet for itemId with the current count. Confirming checks delivery types,
     * dims the overlay to 0.3 while the item is added and fades it out on completion. Before
     * showing, the search field loses focus and the keyboard closes, and the keyboard listener is
     * unregistered.
     */
    private fun showItemBottomSheetFragment(model: BaseItemModel?, itemId: String, itemCount: Int) {
        ItemBottomFragment.newInstance(
            viewModel.companyId,
            itemId,
            itemCount,
            false,
            null,
            { itemCount, listOfModifiers ->
                if (viewModel.deliveryTypes.isEmpty()) {
                    viewModel.showOutOfZoneAlert(requireContext(), res) {
                        binding.blurOverlayView.animate().alpha(0f)
                    }
                    return@newInstance
                }
                binding.blurOverlayView.animate().alpha(0.3f)
                viewModel.addSelectedItemToCart(itemId, itemCount, listOfModifiers, requireContext(), res, {
                    binding.blurOverlayView.animate().alpha(0f)
                }, {}) }
        ) { dynamicInfo -> viewModel.updateUserFavorites(dynamicInfo) }
            .also { fragment ->
                binding.layoutData.inputProductsSearch.clearFocus()
                KeyboardUtils.forceCloseKeyboard(binding.layoutData.inputProductsSearch)
                fragment.show(parentFragmentManager, fragment.tag)
            }
        KeyboardUtils.removeKeyboardToggleListener(keyboardToggleListener)
    }

    private fun onInfoClick(id: Int) {
        // Info ids: 1 favourites, 2 rating, 3 delivery time, 4 delivery price, 6 company info, 7
        // share. Other ids do nothing, and so does any id while company is null.
        val company = company ?: return
        when (id) {
            // Favorites
            1 -> {
                // The flag lets the destination listener refresh the view model on return.
                hasNavigatedToFavorites = true
                findNavController()
                    .navigate(R.id.companyDetailsFragment_toFavoritesFragment, bundleOf("arg_company_id" to companyId))
            }
            // Rating
            2 -> {
                analyticManager.logEvent(AnalyticEvent.OnRatingTabClick)
                RatingBottomFragment(company).also { fragment -> fragment.show(parentFragmentManager, fragment.tag) }
            }
            // Delivery time
            3 -> {
                analyticManager.logEvent(AnalyticEvent.OnDeliveryTimeTabClick)
                DetailsBottomFragment(company.deliveryTime?.title ?: "", company.deliveryTime?.description ?: "")
                    .also { fragment -> fragment.show(parentFragmentManager, fragment.tag) }
            }
            // Delivery price
            4 -> {
                analyticManager.logEvent(AnalyticEvent.OnDeliveryPriceTabClick)
                DetailsBottomFragment(company.delivery?.title ?: "", company.delivery?.description ?: "")
                    .also { fragment -> fragment.show(parentFragmentManager, fragment.tag) }
            }
            // Company info
            6 -> {
                analyticManager.logEvent(AnalyticEvent.OnInfoTabClick)
                // The address callback logs the tap and opens the company map for that address.
                InfoBottomFragment.newInstance(company, viewModel.dateFormatType, viewModel.timezone) { addressId ->
                    analyticManager.logEvent(AnalyticEvent.OnAddressOnInfoTabClick)
                    navigateToCompanyMapFragment(company.id, addressId)
                }.also { fragment -> fragment.show(parentFragmentManager, fragment.tag) }
            }
            // Share
            7 -> {
                // Sharing needs a non-empty share path. The text is sent as a plain-text
                // ACTION_SEND through the system chooser.
                if (viewModel.companySharePath().isEmpty()) return
                analyticManager.logEvent(AnalyticEvent.TapShareCompany)
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, viewModel.companySharePath())
                    type = "text/plain"
                }
                startActivity(Intent.createChooser(shareIntent, null))
            }
        }
    }
}
