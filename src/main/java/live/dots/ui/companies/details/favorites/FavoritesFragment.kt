/*
 * Lists one company's favourite items in a two-column grid and lets the user add them to the cart.
 * setObserving collects the view model's flows, and view states go through setData, which keeps
 * only favourite items and hands them to a RendererRecyclerViewAdapter whose single renderer binds
 * each item_dish card and its listeners. A plus tap, card tap or long press either opens
 * ItemBottomFragment or fills a detached card copy (selectedView) through setupFocusedItem and
 * floats it over a blurred snapshot. The view model's add-to-cart callbacks then slide the copy
 * away or fade it. The flags longPressStarted and isItemAnimating, shared by all cards, block new
 * gestures while a copy is on screen.
 */
package live.dots.ui.companies.details.favorites

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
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
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.wasabeef.blurry.Blurry

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentFavoritesListBinding
import live.dots.model.company.Company
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.companies.bottominfo.item.ItemBottomFragment
import live.dots.ui.companies.details.FixedAppBarLayoutBehavior
import live.dots.ui.models.company.CategoryListItemModel
import live.dots.ui.models.item.BaseItemModel
import live.dots.ui.models.item.GridItemModel
import live.dots.ui.models.item.ItemModel
import live.dots.utils.extensions.clickWithThrottle
import live.dots.utils.extensions.setAnimationColor
import live.dots.utils.extensions.setRoundedBottomCorners
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.setRoundedTopCorners
import live.dots.utils.extensions.visible
import live.dots.utils.getDistanceBetweenViews
import live.dots.utils.getEmptyAttributeSet
import live.dots.utils.getPrice
import live.dots.utils.getStringResourceByName
import live.dots.utils.isNetworkConnected
import live.dots.utils.runAfterDelay
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.helpers.KeyboardUtils
import live.dots.utils.helpers.TextHelper

/**
 * Hilt injects analyticManager and imageHelper before the fragment's lifecycle methods run, so
 * both lateinit fields can be read from onViewCreated onwards. The fragment keeps its gesture and
 * layout state in plain fields. Those fields outlive the view when the fragment sits on the back
 * stack, so they must be reset where the code resets them.
 */
@AndroidEntryPoint
class FavoritesFragment : Hilt_FavoritesFragment(R.layout.fragment_favorites_list) {

    /**
     * Holds the view binding from onCreateView onwards; only the binding getter below reads it.
     */
    private var _binding: FragmentFavoritesListBinding? = null
    @Inject lateinit var analyticManager: AnalyticManager
    @Inject lateinit var imageHelper: ImageHelper

    /**
     * Non-null accessor over _binding. It throws a NullPointerException if read before
     * onCreateView has assigned the binding.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment, so the same view model instance, with its loaded company and cart
     * data, is reused while the fragment lives.
     */
    private val viewModel: FavoritesViewModel by viewModels()

    /**
     * The floating card copy, inflated from item_dish with no parent. Every card bind and every
     * plus tap replace it, so it always refers to the copy created most recently by any card. The
     * bottom-sheet callbacks read it when they fire, not when the sheet was opened.
     */
    lateinit var selectedView: View
    var selectedGridView: View? = null

    /**
     * Created in setData on the first call, or again after isLayoutManagerSet has been cleared.
     * The renderer registered on it binds every card.
     */
    private lateinit var adapter: RendererRecyclerViewAdapter
    private var layoutManager: GridLayoutManager? = null

    /**
     * Lets onViewCreated request the company info only for the first view of this fragment
     * instance. A view rebuilt after back navigation keeps the data already loaded.
     */
    private var isFirstLaunch = true
    private var isFromCart = false
    /**
     * When false, setData builds a new adapter and layout manager. It is cleared when the user
     * opens the cart and in onPause, so the grid is rebuilt on return.
     */
    private var isLayoutManagerSet = false
    /**
     * True until the first reveal, which fades over 500 ms. Later reveals switch instantly.
     */
    private var needToAnimateLayout = true
    /**
     * Arms the slide-in of the cart button. It is cleared after the slide plays and set again when
     * the button is hidden, so the slide runs once per hidden-to-shown change.
     */
    private var shouldAnimateCartButton = true
    /**
     * Set when a plus tap starts the focus animation and cleared by the end action of
     * animateAddToCart or animateItemCancel. While it is true, plus taps are ignored.
     */
    private var isItemAnimating = false
    private var companyId: String? = null
    /**
     * Stores the last result of checkInternetConnecting.
     */
    private var isNetworkConnected = true

    private var company: Company? = null
    /**
     * Time, in milliseconds, that the cart-button collector suspends after starting the slide-in
     * animation before it clears shouldAnimateCartButton.
     */
    private val CART_BUTTON_ANIMATION_DURATION: Long = 800

    /**
     * The currency's first part and second part are placed before and after the amount in
     * R.string.general_currency. This field is lateinit, so the currency flow must emit before any
     * card is bound; otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var currency: Pair<String, String>
    /**
     * Set by continueHardTouch when a long press has raised a copy, and cleared when that copy's
     * animation ends. While it is set, taps and moves are swallowed, and the finger lifting or the
     * gesture being cancelled commits the add.
     */
    var longPressStarted = false


    /**
     * translationY target, in pixels, for the add-to-cart slide. It moves the copy far below the
     * blur container before the copy is removed.
     */
    private val ITEM_SLIDE_OUT_HEIGHT = 10000f
    /**
     * While this is false, every card shows layout_prices_inner and hides layout_prices_plus. When
     * it is true, available items show the plus layout instead.
     */
    private var shouldShowPlusButton = false

    /**
     * Asks the view model to refresh the cart-button state before the view exists. The result
     * reaches the fragment through shouldShowCartLayout once setObserving starts collecting.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel.updateShouldShowCartButtonState()
        // Inflated without attaching, because the fragment manager adds the returned root view to
        // the container itself.
        _binding = FragmentFavoritesListBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    /**
     * Requests the cart-button state again when the view's saved state is restored, before the
     * superclass restores the view hierarchy.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        viewModel.updateShouldShowCartButtonState()
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Steps run in order: read the company id, load company info the first time only, refresh
     * favourites support and cart info on every view, then theme the views, start the collectors
     * and attach listeners. The collectors are tied to viewLifecycleOwner, so each new view gets
     * its own set and the old set stops with the old view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id comes from the argument key "arg_company_id" and is null when that argument is
        // missing. It is then passed to getCompanyInfo unchanged.
        companyId = arguments?.getString("arg_company_id")
        if (isFirstLaunch) {
            isFirstLaunch = false
            viewModel.getCompanyInfo(companyId)
        }
        // These refreshes run on every view creation, including the return from the cart.
        // Favourite support and cart totals therefore reflect changes made on other screens.
        viewModel.refreshFavoritesSupportedStatus()
        viewModel.getCartInfo()
        setupView()
        setObserving()
        setupListeners()
    }

    /**
     * When a connection exists, this reloads company info with a null id and enables the cart
     * button. Otherwise it disables the button and shows the no-internet dialog, whose Repeat
     * action calls this method again, so the check repeats until a connection is found or the user
     * taps OK.
     */
    private fun checkInternetConnecting() {
        // A call with an argument resolves to the imported top-level isNetworkConnected function,
        // because the Boolean field of the same name cannot be invoked. The field only stores the
        // outcome.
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
     * The positive button re-runs the connection check and then dismisses the dialog. The negative
     * button only dismisses it, which leaves the cart button disabled.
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
     * Applies appThemeHelper colours to the app bar, list and skeleton, and prepares the
     * empty-state texts with the description hidden. It also colours the activity's status bar.
     * The company name may be an empty string at this point; the appBarIsExpanded collector sets
     * it again later.
     */
    private fun setupView() {
        binding.apply {
            layoutData.appBarDetails.setBackgroundColor(appThemeHelper.blockColor)
            layoutData.addressToolbar.setCompanyNameVisible(true, viewModel.company?.name ?: "")
            layoutData.recyclerview.setBackgroundColor(appThemeHelper.backgroundColor)
            layoutSkeleton.skeleton.setBackgroundColor(appThemeHelper.backgroundColor)
            layoutData.addressToolbar.setIsBtnDetailsVisible(false)
            layoutData.imgEmptyProducts.setAnimation(R.raw.orders)
            layoutData.textEmptyProducts.text = res.getString(R.string.search_companies_not_found_title)
            layoutData.textEmptyProductsDescription.text = res.getString(R.string.search_products_not_found_description)
            layoutData.textEmptyProductsDescription.visible(false)
            layoutData.layoutEmptyProducts.setBackgroundColor(appThemeHelper.backgroundColor)
            button.setButtonTitle(res.getString(R.string.cart_toolbar_title))
            // Android applies statusBarColor only when the window draws the system bar
            // backgrounds, so this flag is added before the colour is set. Both settings change
            // the whole activity window.
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity?.window?.statusBarColor = appThemeHelper.statusBarBackgroundColor
        }
    }

    private fun setupListeners() {
        binding.apply {
            layoutData.addressToolbar.setBackImage(R.drawable.ic_back)
            layoutData.addressToolbar.setOnBackClick { findNavController().navigateUp() }

            // Clearing isLayoutManagerSet before leaving for the cart makes setData build a fresh
            // adapter when this screen shows data again.
            button.setOnClick {
                isFromCart = true
                isLayoutManagerSet = false
                findNavController().navigate(R.id.favoritesFragment_toCartFragment)
            }
            // The cast throws ClassCastException unless appBarDetails is a direct child of a
            // CoordinatorLayout. The custom behaviour replaces whatever the layout file declared.
            val params = layoutData.appBarDetails.layoutParams as CoordinatorLayout.LayoutParams
            params.setBehavior(FixedAppBarLayoutBehavior(requireContext(), getEmptyAttributeSet()))
        }
        // Registered with the activity as lifecycle owner, so it stays active after this view is
        // gone until onPause removes it.
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(), backPressCallback)

        // While the soft keyboard is open, the cart button is faded and hidden, then shown again
        // when the keyboard closes. This happens only when the view model says the cart layout
        // should be visible.
        KeyboardUtils.addKeyboardToggleListener(requireActivity(), object : KeyboardUtils.SoftKeyboardToggleListener {
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
                val button = binding.button ?: return
                // Comparing with true treats a null value the same as false.
                if (viewModel.shouldShowCartLayout.value == true) {
                    button.animate().alpha(if (isVisible) 0F else 1F)
                    button.visible(!isVisible)
                }
            }
        })
    }

    /**
     * Every collector is launched in the view lifecycle scope, so it is cancelled when the view is
     * destroyed and started again for the next view.
     */
    private fun setObserving() {
        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    // setData fills the grid first. The same favourite filter is then repeated
                    // here only to decide whether the empty state should be shown.
                    setData(state.data)
                    val itemsList = state.data
                        .filterIsInstance(CategoryListItemModel::class.java)
                        .flatMap { category ->
                            category.items.filter { item -> viewModel.isItemFavorite(item.id) }
                        }
                    // With no favourite items across all categories, the empty layout is shown
                    // with its animation replayed in the theme colour, the description is cleared
                    // and the cart button is hidden.
                    if (itemsList.isEmpty()) {
                        binding.layoutData.layoutEmptyProducts.visibility = View.VISIBLE
                        binding.layoutData.imgEmptyProducts.setAnimation(R.raw.orders)
                        binding.layoutData.imgEmptyProducts.setAnimationColor(appThemeHelper.animationColor)
                        binding.layoutData.imgEmptyProducts.playAnimation()
                        binding.layoutData.textEmptyProducts.text = res.getString(R.string.oops_empty_title)
                        binding.layoutData.textEmptyProductsDescription.text = null
                        binding.button.visibility = View.GONE
                    }
                }
                is ViewState.Error -> {
                    // Reveals the data layout, fading the skeleton out, before the error dialog is
                    // shown.
                    animateLayoutVisibility()
                    showErrorDialog(state.error)
                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Posts each hint to the UI thread before handing it to the cart button's informer and
        // progress display.
        viewModel.informer.onEach { hint ->
            requireActivity().runOnUiThread {
                binding.button.setInformerAndProgress(hint)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // On a change from hidden to shown, the slide_from_bottom animation starts and this
        // collector suspends for 800 ms before clearing the flag, so later emissions wait behind
        // it. A hide re-arms the slide. For example, with the sequence false, true, true, the
        // first true slides in and the second true only keeps the button visible.
        viewModel.shouldShowCartLayout.onEach { shouldShowLayout ->
            if (shouldShowLayout == true) {
                if (shouldAnimateCartButton) {
                    val loadSlideFromBottom =
                        AnimationUtils.loadAnimation(context, R.anim.slide_from_bottom)
                    binding.button.startAnimation(loadSlideFromBottom)
                    delay(CART_BUTTON_ANIMATION_DURATION)
                    shouldAnimateCartButton = false
                }
                binding.button.visibility = View.VISIBLE
            } else {
                binding.button.visibility = View.GONE
                shouldAnimateCartButton = true
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Caches the latest currency for the price strings built in the renderer and in the
        // focused copies.
        viewModel.currency.onEach {
            currency = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A null pair is skipped. A first value of 0.0 shows only the second value; otherwise both
        // values are shown. For example, (0.0, 12.5) calls setPrices(12.5), and (15.0, 12.5) calls
        // setPrices(15.0, 12.5).
        viewModel.prices.onEach {
            it ?: return@onEach
            if (it.first == 0.0)
                binding.button.setPrices(it.second)
            else
                binding.button.setPrices(it.first, it.second)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The emitted value itself is ignored. Each emission sets the company name again, with the
        // third argument false.
        viewModel.appBarIsExpanded.onEach {
            binding.layoutData.addressToolbar.setCompanyNameVisible(true, viewModel.company?.name ?: "", false)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Cross-fades from the skeleton to the data layout. The first reveal takes 500 ms; every later
     * call, such as after a reload or an error, switches with zero duration.
     */
    private fun animateLayoutVisibility() {
        if (needToAnimateLayout) {
            binding.layoutData.layout.animate().alpha(1f).setDuration(500).start()
            binding.layoutSkeleton.skeleton.animate().alpha(0f).setDuration(500).start()
            needToAnimateLayout = false
        } else {
            binding.layoutData.layout.animate().alpha(1f).setDuration(0).start()
            binding.layoutSkeleton.skeleton.animate().alpha(0f).setDuration(0).start()
        }
    }

    /**
     * Rebuilds the adapter and grid when the flag was cleared, or when the current RecyclerView
     * has no adapter, as happens with a recreated view. Each item spans 1 of the 2 columns, so
     * cards sit two per row. The renderer must be registered before setItems, or the adapter has
     * no renderer for ItemModel.
     */
    private fun setData(data: List<ViewModel>) {
        if (!isLayoutManagerSet || binding.layoutData.recyclerview.adapter == null) {
            adapter = RendererRecyclerViewAdapter()
            binding.layoutData.recyclerview.adapter = adapter
            layoutManager = GridLayoutManager(requireContext(), 2)
            layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = 1
            }
            binding.layoutData.recyclerview.layoutManager = layoutManager
            adapter.registerRenderer(createItemsRenderer())
            isLayoutManagerSet = true
        }

        // Flattens all categories in order and keeps only items the view model marks as favourite.
        // For example, categories A with items 1 and 2 and B with item 3, with favourites {2, 3},
        // give the list [2, 3].
        val itemsList = data
            .filterIsInstance(CategoryListItemModel::class.java)
            .flatMap { category ->
                category.items.filter { item -> viewModel.isItemFavorite(item.id) }
            }

        // notifyDataSetChanged rebinds every visible card, so the renderer runs again for each one
        // and re-attaches all listeners.
        adapter.setItems(itemsList)
        adapter.notifyDataSetChanged()
        // Keeps a snapshot of the view model's company as it was when this data arrived.
        company = viewModel.company
        animateLayoutVisibility()
    }

    /**
     * Binds one item_dish card for an ItemModel each time a card is bound or rebound. Besides
     * filling texts, images, badges and chips, it attaches the plus, click, long-click and touch
     * handlers. It also defines continueHardTouch, which captures this bind's itemModel. The card
     * is greyed when the item cannot be ordered.
     */
    private fun createItemsRenderer(): ViewRenderer<ItemModel, ViewFinder> = ViewRenderer(
        R.layout.item_dish,
        ItemModel::class.java
    ) { itemModel, finder, _ ->

        val primaryTextColor =
            if (itemModel.isAvailableToOrder) appThemeHelper.mainTextColor else appThemeHelper.greyTextColor
        val imageContainer = finder.find<LinearLayout>(R.id.layout_bottom_info)
        val backgroundView = finder.find<View>(R.id.img_background_view)
        // Without an image the image area is hidden and the info block is fully rounded. With an
        // image the image background gets rounded top corners and the info block rounded bottom
        // corners, so the two read as one card.
        if (itemModel.imgUrl.isNullOrEmpty()) {
            finder.find<CoordinatorLayout>(R.id.img_view).visible(false)
            imageContainer.setRoundedCorners(appThemeHelper.blockColor)
        } else {
            finder.find<CoordinatorLayout>(R.id.img_view).visible(true)
            backgroundView.setRoundedTopCorners(appThemeHelper.blockColor)
            imageContainer.setRoundedBottomCorners(appThemeHelper.blockColor)
        }
        val layoutContainerItem = finder.find<ConstraintLayout>(R.id.layout_container_item)
        val clearButton = finder.find<View>(R.id.plus_button)
        clearButton.setRoundedCorners(
            appThemeHelper.blockColor,
            appThemeHelper.lightGreyColor,
            1f, 20
        )
        // One tinted plus drawable per bind. The tap handler below re-tints this same instance and
        // sets it again.
        val pressedClearSelector = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_plus
        )
        pressedClearSelector?.setTint(appThemeHelper.mainTextColor)
        finder.find<ImageButton>(R.id.plus_button).setImageDrawable(
            pressedClearSelector
        )
        // Checks run in order: an active long press or a running animation ignores the tap; the
        // analytics event is logged; an inactive company or an empty list of delivery types shows
        // an alert; an unavailable item does nothing. Items with modifiers open the sheet. Any
        // other item gets a focused copy and the sheet 500 ms later.
        finder.find<ImageButton>(R.id.plus_button).setOnClickListener {
            if (longPressStarted) return@setOnClickListener
            if (isItemAnimating) return@setOnClickListener
            analyticManager.logEvent(AnalyticEvent.TapProductPlusButton)

            // Any status other than 1, including a null company, shows the inactive-company alert
            // and stops before the button flashes.
            if (viewModel.company?.status != 1) {
                viewModel.showInactiveCompanyAlert(requireContext(), res)
                return@setOnClickListener
            }
            // Flashes the button in the accent colour and restores the block-coloured background
            // 100 ms later.
            it.setRoundedCorners(
                appThemeHelper.accentColor,
                appThemeHelper.lightGreyColor,
                1f, 20
            )
            pressedClearSelector?.setTint(appThemeHelper.elementTextColor)
            finder.find<ImageButton>(R.id.plus_button).setImageDrawable(pressedClearSelector)
            runAfterDelay(100) {
                it.setRoundedCorners(
                    appThemeHelper.blockColor,
                    appThemeHelper.lightGreyColor,
                    1f, 20
                )
                finder.find<ImageButton>(R.id.plus_button).setImageDrawable(
                    pressedClearSelector
                )

            }

            // With no delivery types, the out-of-zone alert is shown, and its action leaves this
            // screen through navigateUp.
            if (viewModel.deliveryTypes.isEmpty()) {
                viewModel.showOutOfZoneAlert(requireContext(), res) {
                    findNavController().navigateUp()
                }
                return@setOnClickListener

            }
            // An unavailable item has already flashed the button but adds nothing.
            if (!itemModel.isAvailableToOrder) return@setOnClickListener
            // Items with modifier groups skip the floating copy. A fresh copy is sized to the list
            // width minus 28 px and the card height, and the sheet opens with the current, not
            // incremented, count so the user can choose modifiers there.
            if (itemModel.modifierGroupsIds.isNotEmpty()) {
                selectedView = LayoutInflater.from(context).inflate(R.layout.item_dish, null)
                selectedView.layoutParams = LinearLayout.LayoutParams(
                    binding.layoutData.recyclerview.getWidth() - 28,
                    layoutContainerItem.height
                    )

                showItemBottomSheetFragment(itemModel, itemModel.id, itemModel.count)
                return@setOnClickListener
            }

            // Simple items get a copy 40 px taller than the card. setupFocusedItem adds one to the
            // count and places the copy at x 16 and at the plus button's y within its own parent.
            selectedView = LayoutInflater.from(context).inflate(R.layout.item_dish, null)
            selectedView.layoutParams = LinearLayout.LayoutParams(
                binding.layoutData.recyclerview.getWidth() - 28,
                layoutContainerItem.height +40 )
            setupFocusedItem(selectedView, itemModel, selectedView.layoutParams, 16f, it.y, false)
            // Blurry captures parentLayout with radius 25 and sampling 2 into blurImageView. The
            // copy is then added to blurBackgroundView and slid to container y + container height
            // / 2 - button height / 2. For example, y 0, height 1600 and a button 80 px high give
            // 760.
            binding.apply {
                Blurry.with(context).radius(25)
                    .sampling(2).capture(parentLayout).into(binding.blurImageView)
                blurImageView.visible(true)
                blurBackgroundView.addView(selectedView)
                selectedView.animate().translationY(
                    blurBackgroundView.y + blurBackgroundView.height / 2 - it.height / 2,
                )
            }
            // Runs the count-badge zoom animations on the copy, with the timings set in
            // zoomInAnimation and zoomOutAnimation.
            var textCount = selectedView.findViewById<TextView>(R.id.text_item_count)
            textCount.startAnimation(zoomInAnimation())
            textCount.startAnimation(zoomOutAnimation())
            // Blocks further plus taps until the end action of animateAddToCart or
            // animateItemCancel clears this flag.
            isItemAnimating = true
            // If the cart button is still hidden, it slides in at once. shouldAnimateCartButton is
            // cleared so the shouldShowCartLayout collector does not play the slide a second time.
            if (binding.button.visibility != View.VISIBLE) {
                val loadSlideFromBottom =
                    AnimationUtils.loadAnimation(context, R.anim.slide_from_bottom)
                binding.button.startAnimation(loadSlideFromBottom)
                shouldAnimateCartButton = false
                binding.button.visibility = View.VISIBLE
            }
            runAfterDelay(500) {
                // The sheet opens with the count already incremented by `setupFocusedItem`,
                // matching the figure shown on the focused card. The 500 ms delay lets the
                // slide-to-centre and first zoom begin before the sheet covers them.
                showItemBottomSheetFragment(itemModel, itemModel.id, itemModel.count)
            }
        }

        // Long-press path after the company and delivery checks. An unavailable item shakes its
        // not-available label. An item with modifiers opens the sheet. Any other item becomes a
        // focused copy placed at the pressed card's position and slid to the centre of the blur
        // container, and longPressStarted is set so that the finger lifting commits the add. Every
        // branch hides the tutorial and marks it seen.
        fun continueHardTouch(tutorial: RelativeLayout, textItemNotAvailable: TextView, pressedView: View) {
            if (!itemModel.isAvailableToOrder) {
                tutorial.visibility = View.INVISIBLE
                viewModel.isTutorialSeen = true

                textItemNotAvailable.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
                return
            }
            if (itemModel.modifierGroupsIds.isNotEmpty()) {
                tutorial.visibility = View.INVISIBLE
                viewModel.isTutorialSeen = true
                showItemBottomSheetFragment(itemModel, itemModel.id, itemModel.count)
                return
            }
            // Reuses selectedView, which was created during a card bind, and refills it with this
            // item. The pressed card's layout params give the height, and its x and y give the
            // start position.
            setupFocusedItem(selectedView, itemModel, pressedView.layoutParams, pressedView.x, pressedView.y, false)
            binding.apply {
                Blurry.with(context).radius(25)
                    .sampling(2).capture(parentLayout).into(binding.blurImageView)
                blurImageView.visible(true)
                blurBackgroundView.addView(selectedView)
                // The horizontal target is container x + container width / 2 - card width / 2. For
                // example, a container 1080 px wide at x 0 and a card 520 px wide give 280.
                selectedView.animate().translationX(
                    blurBackgroundView.x + blurBackgroundView.width / 2 - pressedView.width / 2
                )
                selectedView.animate().translationY(
                    blurBackgroundView.y + blurBackgroundView.height / 2 - pressedView.height / 2
                )
            }
            val textCount = selectedView.findViewById<TextView>(R.id.text_item_count)
            textCount.startAnimation(zoomInAnimation())
            textCount.startAnimation(zoomOutAnimation())
            longPressStarted = true
            tutorial.visibility = View.INVISIBLE
            viewModel.isTutorialSeen = true

            analyticManager.logEvent(AnalyticEvent.TapProductHardTouch)
        }

        // From here on, the card itself is filled; the code above only defines handlers.
        val textItemTitle = finder.find<TextView>(R.id.text_item_name)
        textItemTitle.text = itemModel.name
        textItemTitle.setTextColor(primaryTextColor)

        val imageItem = finder.find<ImageView>(R.id.img_item)
        imageHelper.loadImage(imageItem, itemModel.imgUrl, requireContext(), backgroundView)

        val textItemPromoPrice = finder.find<TextView>(R.id.text_item_promo_price)
        val textItemPrice = finder.find<TextView>(R.id.text_item_price)
        val textItemPromoPricePlus = finder.find<TextView>(R.id.text_item_promo_price_plus)
        val textItemPricePlus = finder.find<TextView>(R.id.text_item_price_plus)

        // The promo layout is used when the promo price is non-null, at least 0, and its getPrice
        // result differs from the base price's. For example, base 10.0 with promo 8.0 shows the
        // promo with the base struck through, while a null promo counts as -1.0 and shows the base
        // only. The focused copies use > 0 instead, so a promo of exactly 0 gets the promo layout
        // here but not on a copy.
        val basePrice = getPrice(itemModel.basePriceWithModifiers)
        val promoPrice = getPrice(itemModel.promoPriceWithModifiers)

        val priceStr = getString(R.string.general_currency, currency.first, basePrice, currency.second)
        val promoPriceStr = getString(R.string.general_currency, currency.first, promoPrice, currency.second)
        if (itemModel.promoPriceWithModifiers ?: -1.0 >= 0 && basePrice != promoPrice) {
            textItemPrice.visible(true)
            textItemPromoPrice.text = promoPriceStr
            textItemPrice.text = priceStr
            textItemPrice.paintFlags = textItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            textItemPricePlus.visible(true)
            textItemPromoPricePlus.text = promoPriceStr
            textItemPricePlus.text = priceStr
            textItemPricePlus.paintFlags = textItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        } else {
            textItemPrice.visible(false)
            textItemPromoPrice.text = priceStr

            textItemPricePlus.visible(false)
            textItemPromoPricePlus.text = priceStr
        }
        // Both price pairs take the primary colour, which is grey for items that cannot be
        // ordered.
        textItemPromoPrice.setTextColor(primaryTextColor)
        textItemPrice.setTextColor(primaryTextColor)
        textItemPromoPricePlus.setTextColor(primaryTextColor)
        textItemPricePlus.setTextColor(primaryTextColor)

        // In plus mode, available items show the plus price row and unavailable items show the
        // inner row.
        if (shouldShowPlusButton) {
            finder.find<CoordinatorLayout>(R.id.layout_prices_inner).visible(!itemModel.isAvailableToOrder)
            finder.find<CoordinatorLayout>(R.id.layout_prices_plus).visible(itemModel.isAvailableToOrder)
        } else {
            finder.find<CoordinatorLayout>(R.id.layout_prices_inner).visible(true)
            finder.find<CoordinatorLayout>(R.id.layout_prices_plus).visible(false)
        }

        // The measure text is shown only for items that can be ordered.
        val textItemMeasure = finder.find<TextView>(R.id.text_item_measure)
        textItemMeasure.visible(itemModel.isAvailableToOrder)
        textItemMeasure.text = itemModel.measureText
        textItemMeasure.setTextColor(primaryTextColor)

        // Three count badges carry the same number, and one at most is shown. With an image,
        // img_item_count shows when the count is above 0. Without an image, text_item_count shows
        // if there is no promo label, and text_item_in_promo_count shows if there is one. The
        // favourite icon follows the same three-way choice and appears only when the item is a
        // favourite and favourites are supported.
        val textItemCount = finder.find<TextView>(R.id.text_item_count)
        textItemCount.text = itemModel.count.toString()
        textItemCount.setTextColor(appThemeHelper.elementTextColor)
        textItemCount.setRoundedCorners(appThemeHelper.accentColor)

        val imgItemCount = finder.find<TextView>(R.id.img_item_count)
        imgItemCount.visible(itemModel.imgUrl.isNullOrEmpty().not() && itemModel.count > 0)
        imgItemCount.text = itemModel.count.toString()
        imgItemCount.setTextColor(appThemeHelper.elementTextColor)
        imgItemCount.setRoundedCorners(appThemeHelper.accentColor)

        val promoWithImgCount = finder.find<TextView>(R.id.text_item_in_promo_count)
        promoWithImgCount.text = itemModel.count.toString()
        promoWithImgCount.setTextColor(appThemeHelper.elementTextColor)
        promoWithImgCount.setRoundedCorners(appThemeHelper.accentColor)

        val favoritePromoImageView = finder.find<ImageView>(R.id.favoritePromoImageView)
        val favoriteTitleImageView = finder.find<ImageView>(R.id.favoriteTitleImageView)
        val favoriteImageView = finder.find<ImageView>(R.id.favoriteImageView)
        if (itemModel.imgUrl.isNullOrEmpty()) {
            if (itemModel.promoLabelText.isNullOrEmpty()) {
                textItemCount.visible(itemModel.count > 0)
                promoWithImgCount.visible(false)
                favoritePromoImageView.visible(false)
                favoriteTitleImageView.visible(viewModel.isItemFavorite(itemModel.id) && viewModel.isItemFavoritesSupported)
            } else {
                textItemCount.visible(false)
                promoWithImgCount.visible(itemModel.count > 0)
                favoritePromoImageView.visible(viewModel.isItemFavorite(itemModel.id) && viewModel.isItemFavoritesSupported)
                favoriteTitleImageView.visible(false)
            }
        } else {
            favoriteTitleImageView.visible(false)
            favoritePromoImageView.visible(false)
            promoWithImgCount.visible(false)
            textItemCount.visible(false)
            favoriteImageView.visible(viewModel.isItemFavorite(itemModel.id) && viewModel.isItemFavoritesSupported)
        }

        // Recycled cards keep the chips of the item they showed before, so the container is
        // emptied first. Each chip's text is the string resource named by the food type, in lower
        // case. Margins and padding are raw pixels.
        val foodTypesView = finder.find<LinearLayout>(R.id.food_types_view)
        foodTypesView.visible(itemModel.foodTypes.isNotEmpty())
        foodTypesView.removeAllViews()
        itemModel.foodTypes.forEach { foodType ->
            val foodTypeTxtLayout = TextView(requireContext())
            foodTypeTxtLayout.setTextSize(14f)
            foodTypeTxtLayout.setTypeface(Typeface.SANS_SERIF)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.marginEnd = 8
            foodTypeTxtLayout.layoutParams = layoutParams
            foodTypeTxtLayout.gravity = Gravity.TOP or Gravity.START
            foodTypeTxtLayout.setPadding(12, -1, 12, 0)
            foodTypeTxtLayout.setText(getStringResourceByName(requireContext(), res, foodType).lowercase())
            foodTypeTxtLayout.setTextColor(appThemeHelper.mainTextColor)
            foodTypeTxtLayout.setRoundedCorners(appThemeHelper.blockColor, appThemeHelper.lightGreyColor, 1f, 10)
            foodTypesView.addView(foodTypeTxtLayout)
        }

        val textItemDescription = finder.find<TextView>(R.id.text_item_description)
        // The description shows only on cards without an image that have description text.
        textItemDescription.visible(itemModel.description.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty())
        textItemDescription.text = itemModel.description
        textItemDescription.setTextColor(primaryTextColor)

        // The promo-with-count block appears only on cards without an image. The promo label goes
        // to text_promo_img on cards with an image and to text_promo_item on cards without one.
        val promoWithImgView = finder.find<ConstraintLayout>(R.id.promo_with_count_view)
        promoWithImgView.visible(itemModel.imgUrl.isNullOrEmpty())

        val txtPromoWithImg = finder.find<TextView>(R.id.text_promo_img)
        txtPromoWithImg.visible(itemModel.promoLabelText.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty().not())
        txtPromoWithImg.text = itemModel.promoLabelText
        txtPromoWithImg.setTextColor(appThemeHelper.elementTextColor)
        txtPromoWithImg.setRoundedCorners(appThemeHelper.accentColor)

        val txtPromo = finder.find<TextView>(R.id.text_promo_item)
        txtPromo.visible(itemModel.promoLabelText.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty())
        txtPromo.text = itemModel.promoLabelText
        txtPromo.setTextColor(appThemeHelper.elementTextColor)
        txtPromo.setRoundedCorners(appThemeHelper.accentColor)

        // The not-available text is shown only when the item cannot be ordered. continueHardTouch
        // shakes this label on a long press.
        val textItemNotAvailable = finder.find<TextView>(R.id.text_item_not_available)
        textItemNotAvailable.text = res.getString(R.string.item_not_available)
        textItemNotAvailable.visible(itemModel.isAvailableToOrder.not())
        textItemNotAvailable.setTextColor(primaryTextColor)


        // The tutorial overlay is hidden, and the view model marks it seen, by the first card tap
        // or long press that reaches a tutorial step.
        val tutorial = finder.find<RelativeLayout>(R.id.tutorial)


        // Every bind replaces the shared copy. The height comes from the container as it is at
        // bind time, so the click handler sets the layout params again when the tap happens, once
        // the card has been laid out.
        selectedView = LayoutInflater.from(context).inflate(R.layout.item_dish, null)
        selectedView.layoutParams = LinearLayout.LayoutParams(
            binding.layoutData.recyclerview.getWidth() - 28,
            layoutContainerItem.height
        )

        // A throttled tap opens the sheet with the current count and no floating copy. It does
        // nothing while a long press is active.
        layoutContainerItem.clickWithThrottle {
            if (longPressStarted) return@clickWithThrottle
            tutorial.visibility = View.INVISIBLE
            viewModel.isTutorialSeen = true
            selectedView.layoutParams = LinearLayout.LayoutParams(
                binding.layoutData.recyclerview.getWidth() - 28,
                layoutContainerItem.height
            )
            showItemBottomSheetFragment(itemModel, itemModel.id, itemModel.count)
        }


        // Always returns true, which consumes the long press so the click does not also fire. An
        // inactive company or an empty list of delivery types shows its alert instead of raising a
        // copy.
        finder.find<ConstraintLayout>(R.id.layout_container_item).setOnLongClickListener {
            if (longPressStarted) return@setOnLongClickListener true
            if (viewModel.company?.status != 1) {
                viewModel.showInactiveCompanyAlert(requireContext(), res)
                return@setOnLongClickListener true
            }

            if (viewModel.deliveryTypes.isEmpty()) {
                viewModel.showOutOfZoneAlert(requireContext(), res) {
                    findNavController().navigateUp()
                }
                tutorial.visibility = View.INVISIBLE
                viewModel.isTutorialSeen = true
                return@setOnLongClickListener true
            }
            continueHardTouch(tutorial, textItemNotAvailable, it)
            true
        }

        // Returns false so the container's own touch handling still sees each event and can detect
        // clicks and long clicks. While a long press is active, moves are consumed. Lifting the
        // finger or a cancelled gesture adds one unit with no modifiers, then slides the copy away
        // on success or fades it on failure.
        finder.find<ConstraintLayout>(R.id.layout_container_item).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (longPressStarted) return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    if (!longPressStarted) return@setOnTouchListener false
                    viewModel.addSelectedItemToCart(itemModel.id, 1, null, requireContext(), res,
                        {
                            animateAddToCart(selectedView)
                        },
                        {
                            animateItemCancel(selectedView)
                        }
                    )
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (!longPressStarted) return@setOnTouchListener false
                    viewModel.addSelectedItemToCart(itemModel.id, 1, null, requireContext(), res,
                        {
                            animateAddToCart(selectedView)
                        },
                        {
                            animateItemCancel(selectedView)
                        }
                    )
                }
            }
            false
        }
    }
    /**
     * Fills a detached card copy for a GridItemModel and adds one to its count. With forGridLayout
     * true, it uses the grid card's view ids, half the list width and centre gravity. With
     * forGridLayout false, it uses the list card's ids, the list width minus 28 px and the card
     * height plus 36 px. The caller sets the x and y passed in.
     */
    private fun setupFocusedGridItem(
        v: View,
        itemModel: GridItemModel,
        lp: ViewGroup.LayoutParams,
        x: Float,
        y: Float,
        forGridLayout: Boolean
    ) {
        if (forGridLayout) {
            // The leading + is unary plus on lp.height. For example, a 1000 px wide list gives a
            // copy 500 px wide and as tall as the original card.
            val layoutParams = LinearLayout.LayoutParams(
                binding.layoutData.recyclerview.getWidth()/2,
                + lp.height )
            layoutParams.gravity = Gravity.CENTER
            v.layoutParams = layoutParams
            v.x = x
            v.y = y
            itemModel.count++
            val primaryTextColor =
                if (itemModel.isAvailableToOrder) appThemeHelper.mainTextColor else appThemeHelper.greyTextColor

            val layoutContainerItem = v.findViewById<ConstraintLayout>(R.id.layout_item_data)
            val backgroundView = v.findViewById<View>(R.id.view_background_image)
            val imageContainer = v.findViewById<FrameLayout>(R.id.image_container)

            imageContainer.visible(itemModel.imgUrl.isNullOrEmpty().not())
            if (itemModel.imgUrl.isNullOrEmpty()) {

                layoutContainerItem.setRoundedCorners(appThemeHelper.blockColor)
            } else {
                backgroundView.setRoundedTopCorners(appThemeHelper.blockColor)
                layoutContainerItem.setRoundedBottomCorners(appThemeHelper.blockColor)
            }
            var clearButton = v.findViewById<View>(R.id.plus_button)
            clearButton.setRoundedCorners(
                appThemeHelper.blockColor,
                appThemeHelper.lightGreyColor,
                1f, 20
            )
            val clearSelector = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_plus
            )?.apply {
                setTint(
                    appThemeHelper.mainTextColor
                )
            }
            v.findViewById<ImageButton>(R.id.plus_button).setImageDrawable(
                clearSelector
            )
            val textItemTitle = v.findViewById<TextView>(R.id.text_item_name)
            textItemTitle.text = itemModel.name
            textItemTitle.setTextColor(primaryTextColor)
            // Title line limits: without an image, 3 lines, or 2 when food types are present; with
            // an image, 2 lines, or 1 when food types are present.
            if (itemModel.imgUrl.isNullOrEmpty()) {
                textItemTitle.maxLines = 3
                if (itemModel.foodTypes.isNotEmpty())textItemTitle.maxLines = 2
            }
            else {
                textItemTitle.maxLines = 2
                if (itemModel.foodTypes.isNotEmpty())textItemTitle.maxLines = 1
            }


            val imageItem = v.findViewById<ImageView>(R.id.img_item)
            // Once the image has loaded, the completion block shows the image container and rounds
            // only the bottom of the data block, even if the card began without an image.
            imageHelper.loadImage(imageItem, itemModel.imgUrl, requireContext(), backgroundView, completionBlock = {
                imageContainer.visible(true)
                layoutContainerItem.setRoundedBottomCorners(appThemeHelper.blockColor)
            })

            val foodTypesView = v.findViewById<LinearLayout>(R.id.food_types_view)
            foodTypesView.visible(itemModel.foodTypes.isNotEmpty())
            // Only the first food type gets its own chip; the rest are summed into one "+N" chip.
            // For example, three food types give one chip for the first and a "+2" chip.
            if (itemModel.foodTypes.isNotEmpty()) {
                foodTypesView.removeAllViews()
                val foodType = getStringResourceByName(requireContext(), res, itemModel.foodTypes.first()).lowercase()
                run {
                    val foodTypeTxtLayout = TextView(requireContext())
                    foodTypeTxtLayout.setTextSize(14f)
                    foodTypeTxtLayout.setTypeface(Typeface.SANS_SERIF)
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.marginEnd = 8
                    foodTypeTxtLayout.layoutParams = layoutParams
                    foodTypeTxtLayout.gravity = Gravity.TOP or Gravity.START
                    foodTypeTxtLayout.setPadding(12, -1, 12, 0)
                    foodTypeTxtLayout.setText(
                        foodType
                    )
                    foodTypeTxtLayout.setTextColor(appThemeHelper.mainTextColor)
                    foodTypeTxtLayout.setRoundedCorners(appThemeHelper.blockColor, appThemeHelper.lightGreyColor, 1f, 10)
                    foodTypesView.addView(foodTypeTxtLayout)
                }
                if (itemModel.foodTypes.size - 1 > 0) {
                    val foodTypeTxtLayout = TextView(requireContext())
                    foodTypeTxtLayout.setTextSize(14f)
                    foodTypeTxtLayout.setTypeface(Typeface.SANS_SERIF)
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.marginEnd = 8
                    foodTypeTxtLayout.layoutParams = layoutParams
                    foodTypeTxtLayout.gravity = Gravity.TOP or Gravity.START
                    foodTypeTxtLayout.setPadding(12, -1, 12, 0)
                    foodTypeTxtLayout.setTextColor(appThemeHelper.mainTextColor)
                    foodTypeTxtLayout.setRoundedCorners(appThemeHelper.blockColor, appThemeHelper.lightGreyColor, 1f, 10)
                    foodTypeTxtLayout.text =
                        "+${itemModel.foodTypes.size - 1}"
                    foodTypesView.addView(foodTypeTxtLayout)
                }
            }

            val textItemPromoPrice = v.findViewById<TextView>(R.id.text_item_promo_price)
            val textItemPrice = v.findViewById<TextView>(R.id.text_item_price)
            val textItemPromoPricePlus = v.findViewById<TextView>(R.id.text_item_promo_price_plus)
            val textItemPricePlus = v.findViewById<TextView>(R.id.text_item_price_plus)
            val basePrice = getPrice(itemModel.basePriceWithModifiers)
            val promoPrice = getPrice(itemModel.promoPriceWithModifiers)
            val priceStr = getString(
                R.string.general_currency,
                currency.first,
                basePrice,
                currency.second
                )
            val promoPriceStr = getString(R.string.general_currency,
                currency.first,
                promoPrice,
                currency.second)
            // Here the promo price must be strictly above 0. Unlike the renderer, this check does
            // not compare the promo with the base price.
            if (itemModel.promoPriceWithModifiers ?: -1.0 > 0) {
                textItemPrice.visible(true)
                textItemPromoPrice.text = promoPriceStr
                textItemPrice.text = priceStr
                textItemPrice.paintFlags = textItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                textItemPricePlus.visible(true)
                textItemPromoPricePlus.text = promoPriceStr
                textItemPricePlus.text = priceStr
                textItemPricePlus.paintFlags =textItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            } else {
                textItemPrice.visible(false)
                textItemPromoPrice.text = priceStr

                textItemPricePlus.visible(false)
                textItemPromoPricePlus.text = priceStr
            }
            textItemPromoPrice.setTextColor(primaryTextColor)
            textItemPrice.setTextColor(primaryTextColor)
            textItemPromoPricePlus.setTextColor(primaryTextColor)
            textItemPricePlus.setTextColor(primaryTextColor)

            if (shouldShowPlusButton) {
                v.findViewById<CoordinatorLayout>(R.id.layout_prices_inner).visible(false)
                v.findViewById<CoordinatorLayout>(R.id.layout_prices_plus).visible(true)
            } else {
                v.findViewById<CoordinatorLayout>(R.id.layout_prices_inner).visible(true)
                v.findViewById<CoordinatorLayout>(R.id.layout_prices_plus).visible(false)
            }

            val textItemMeasure = v.findViewById<TextView>(R.id.text_item_measure)
            textItemMeasure.visible(itemModel.isAvailableToOrder)
            textItemMeasure.setTextColor(primaryTextColor)
            val textItemCount = v.findViewById<TextView>(R.id.text_item_count)
            textItemCount.visible(itemModel.imgUrl.isNullOrEmpty() && itemModel.count > 0)
            textItemCount.text = itemModel.count.toString()
            textItemCount.setTextColor(appThemeHelper.elementTextColor)
            textItemCount.setRoundedCorners(appThemeHelper.accentColor)

            val imgItemCount = v.findViewById<TextView>(R.id.img_item_count)
            imgItemCount.visible(itemModel.imgUrl.isNullOrEmpty().not() && itemModel.count > 0)
            imgItemCount.text = itemModel.count.toString()
            imgItemCount.setTextColor(appThemeHelper.elementTextColor)
            imgItemCount.setRoundedCorners(appThemeHelper.accentColor)

            val textItemDescription = v.findViewById<TextView>(R.id.text_item_description)
            textItemDescription.setTextColor(primaryTextColor)
            if (itemModel.description.isNullOrEmpty().not()) {
                if (itemModel.imgUrl.isNullOrEmpty()) {
                    textItemDescription.visible(true)
                    textItemDescription.text = itemModel.description
                } else {
                    textItemDescription.visible(false)
                    textItemDescription.text = null
                }
            } else {
                textItemDescription.visible(false)
                textItemDescription.text = null
            }

            val txtPromoWithImg = v.findViewById<TextView>(R.id.text_promo_img)
            txtPromoWithImg.visible(itemModel.promoLabelText.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty().not())
            txtPromoWithImg.text = itemModel.promoLabelText
            txtPromoWithImg.setTextColor(appThemeHelper.elementTextColor)
            txtPromoWithImg.setRoundedCorners(appThemeHelper.accentColor)

            val txtPromo = v.findViewById<TextView>(R.id.text_promo)
            txtPromo.visible(itemModel.promoLabelText.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty())
            txtPromo.text = itemModel.promoLabelText
            txtPromo.setTextColor(appThemeHelper.elementTextColor)
            txtPromo.setRoundedCorners(appThemeHelper.accentColor)

            // Unavailable items keep the price row's space, because it is made INVISIBLE rather
            // than GONE, and show the not-available text instead.
            val layoutPrices = v.findViewById<CoordinatorLayout>(R.id.layout_prices)
            layoutPrices.visibility = if (itemModel.isAvailableToOrder) View.VISIBLE else View.INVISIBLE

            val textItemNotAvailable = v.findViewById<TextView>(R.id.text_item_not_available)
            textItemNotAvailable.visible(itemModel.isAvailableToOrder.not())

            // post runs the width checks after the next layout pass, once
            // layoutPrices.measuredWidth has a real value.
            if (itemModel.isAvailableToOrder) {
                layoutPrices.post {
                    // Drop the measure text, then the struck-out price, when the prices don't fit in one row
                    if (itemModel.promoPriceWithModifiers ?: -1.0 > 0) {
                        val helper = TextHelper()
                        // A missing measure text is measured as an empty string.
                        if (helper.viewsFitsWidth(sequenceOf(textItemPromoPrice, textItemPrice, textItemMeasure),
                                sequenceOf(promoPriceStr, priceStr, itemModel.measureText ?: ""), layoutPrices.measuredWidth, 48f)
                        ) {
                            textItemMeasure.setText(itemModel.measureText)
                        } else {
                            val viewsFitsWidth = TextHelper().viewsFitsWidth(
                                sequenceOf(textItemPromoPrice, textItemPrice),
                                sequenceOf(promoPriceStr, priceStr), layoutPrices.measuredWidth, 40f
                            )
                            textItemMeasure.text = null
                            if (!viewsFitsWidth) textItemPrice.visibility = View.GONE
                        }
                    } else {
                        textItemPrice.visible(false)
                        textItemPromoPrice.text = priceStr
                        textItemMeasure.setText(itemModel.measureText)
                    }
                    // A null distance counts as 10, which fails the check. The description is
                    // capped at 3 lines only when it sits closer than 10 to the promo label and
                    // the title wraps past 2 lines.
                    txtPromo.post {
                        if ((getDistanceBetweenViews(
                                textItemDescription,
                                txtPromo
                            ) ?: 10) < 10 && textItemTitle.lineCount > 2
                        ) {
                            textItemDescription.maxLines = 3
                        }
                    }
                }
            } else {
                textItemNotAvailable.text = res.getString(R.string.item_not_available)
                textItemNotAvailable.setTextColor(primaryTextColor)

            }

            // The copy is detached or already placed, so a new layout pass and a redraw are
            // requested to apply the new sizes and texts.
            v.requestLayout()
            v.invalidate()
        } else {
            Log.d("vvv", v.tag.toString())
            // List-card size: the list width minus 28 px, and the original height plus 36 px.
            v.layoutParams = LinearLayout.LayoutParams(
                binding.layoutData.recyclerview.getWidth()- 28,
                + lp.height+36 )
            v.x = x
            v.y = y
            itemModel.count++
            val primaryTextColor =
                if (itemModel.isAvailableToOrder) appThemeHelper.mainTextColor else appThemeHelper.greyTextColor

            val layoutItemData = v.findViewById<LinearLayout>(R.id.layout_bottom_info)
            val backgroundView = v.findViewById<View>(R.id.img_background_view)
            if (itemModel.imgUrl.isNullOrEmpty()) {
                layoutItemData.setRoundedCorners(appThemeHelper.blockColor)
            } else {
                backgroundView.setRoundedTopCorners(appThemeHelper.blockColor)
                layoutItemData.setRoundedBottomCorners(appThemeHelper.blockColor)
            }
            var clearButton = v.findViewById<View>(R.id.plus_button)
            clearButton.setRoundedCorners(
                appThemeHelper.blockColor,
                appThemeHelper.lightGreyColor,
                1f, 20
            )
            val clearSelector = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_plus
            )?.apply {
                setTint(
                    appThemeHelper.mainTextColor
                )
            }
            v.findViewById<ImageButton>(R.id.plus_button).setImageDrawable(
                clearSelector
            )
            val textItemTitle = v.findViewById<TextView>(R.id.text_item_name)
            textItemTitle.text = itemModel.name
            textItemTitle.setTextColor(primaryTextColor)

            val imageItem = v.findViewById<ImageView>(R.id.img_item)
            imageHelper.loadImage(imageItem, itemModel.imgUrl, requireContext(), backgroundView)

            val textItemPromoPrice = v.findViewById<TextView>(R.id.text_item_promo_price)
            val textItemPrice = v.findViewById<TextView>(R.id.text_item_price)
            val textItemPromoPricePlus = v.findViewById<TextView>(R.id.text_item_promo_price_plus)
            val textItemPricePlus = v.findViewById<TextView>(R.id.text_item_price_plus)
            val basePrice = getPrice(itemModel.basePriceWithModifiers)
            val promoPrice = getPrice(itemModel.promoPriceWithModifiers)
            val priceStr = getString(
                R.string.general_currency,
                currency.first,
                basePrice,
                currency.second
            )
            val promoPriceStr = getString(R.string.general_currency,
                currency.first,
                promoPrice,
                currency.second)
            if (itemModel.promoPriceWithModifiers ?: -1.0 > 0) {
                textItemPrice.visible(true)
                textItemPromoPrice.text = promoPriceStr
                textItemPrice.text = priceStr
                textItemPrice.paintFlags = textItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                textItemPricePlus.visible(true)
                textItemPromoPricePlus.text = promoPriceStr
                textItemPricePlus.text = priceStr
                textItemPricePlus.paintFlags =textItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            } else {
                textItemPrice.visible(false)
                textItemPromoPrice.text = priceStr

                textItemPricePlus.visible(false)
                textItemPromoPricePlus.text = priceStr
            }
            textItemPromoPrice.setTextColor(primaryTextColor)
            textItemPrice.setTextColor(primaryTextColor)
            textItemPromoPricePlus.setTextColor(primaryTextColor)
            textItemPricePlus.setTextColor(primaryTextColor)

            if (shouldShowPlusButton) {
                v.findViewById<CoordinatorLayout>(R.id.layout_prices_inner).visible(false)
                v.findViewById<CoordinatorLayout>(R.id.layout_prices_plus).visible(true)
            } else {
                v.findViewById<CoordinatorLayout>(R.id.layout_prices_inner).visible(true)
                v.findViewById<CoordinatorLayout>(R.id.layout_prices_plus).visible(false)
            }

            val textItemMeasure = v.findViewById<TextView>(R.id.text_item_measure)
            textItemMeasure.visible(itemModel.isAvailableToOrder)
            textItemMeasure.text = itemModel.measureText
            textItemMeasure.setTextColor(primaryTextColor)

            val textItemCount = v.findViewById<TextView>(R.id.text_item_count)
            textItemCount.visible(itemModel.imgUrl.isNullOrEmpty() && itemModel.count > 0)
            textItemCount.text = itemModel.count.toString()
            textItemCount.setTextColor(appThemeHelper.elementTextColor)
            textItemCount.setRoundedCorners(appThemeHelper.accentColor)

            val imgItemCount = v.findViewById<TextView>(R.id.img_item_count)
            imgItemCount.visible(itemModel.imgUrl.isNullOrEmpty().not() && itemModel.count > 0)
            imgItemCount.text = itemModel.count.toString()
            imgItemCount.setTextColor(appThemeHelper.elementTextColor)
            imgItemCount.setRoundedCorners(appThemeHelper.accentColor)

            val promoWithImgCount = v.findViewById<TextView>(R.id.text_item_in_promo_count)
            promoWithImgCount.text = itemModel.count.toString()
            promoWithImgCount.setTextColor(appThemeHelper.elementTextColor)
            promoWithImgCount.setRoundedCorners(appThemeHelper.accentColor)
            if (itemModel.imgUrl.isNullOrEmpty()) {
                if (itemModel.promoLabelText.isNullOrEmpty())  {
                    textItemCount.visible(itemModel.count > 0)
                    promoWithImgCount.visible(false)
                } else {
                    textItemCount.visible(false)
                    promoWithImgCount.visible(itemModel.count > 0)
                }
            } else {
                promoWithImgCount.visible(false)
                textItemCount.visible(false)
            }

            val foodTypesView = v.findViewById<LinearLayout>(R.id.food_types_view)
            foodTypesView.visible(itemModel.foodTypes.isNotEmpty())
            foodTypesView.removeAllViews()
            itemModel.foodTypes.forEach { foodType ->
                val foodTypeTxtLayout = TextView(requireContext())
                foodTypeTxtLayout.setTextSize(14f)
                foodTypeTxtLayout.setTypeface(Typeface.SANS_SERIF)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.marginEnd = 8
                foodTypeTxtLayout.layoutParams = layoutParams
                foodTypeTxtLayout.gravity = Gravity.TOP or Gravity.START
                foodTypeTxtLayout.setPadding(12, -1, 12, 0)
                foodTypeTxtLayout.setText(
                    getStringResourceByName(requireContext(), res, foodType).lowercase()
                    )
                foodTypeTxtLayout.setTextColor(appThemeHelper.mainTextColor)
                foodTypeTxtLayout.setRoundedCorners(appThemeHelper.blockColor, appThemeHelper.lightGreyColor, 1f, 10)
                foodTypesView.addView(foodTypeTxtLayout)
            }
            val textItemDescription = v.findViewById<TextView>(R.id.text_item_description)
            textItemDescription.visible(itemModel.description.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty())
            textItemDescription.text = itemModel.description
            textItemDescription.setTextColor(primaryTextColor)

            val promoWithImgView = v.findViewById<ConstraintLayout>(R.id.promo_with_count_view)
            promoWithImgView.visible(itemModel.imgUrl.isNullOrEmpty())

            val txtPromoWithImg = v.findViewById<TextView>(R.id.text_promo_img)
            txtPromoWithImg.visible(itemModel.promoLabelText.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty().not())
            txtPromoWithImg.text = itemModel.promoLabelText
            txtPromoWithImg.setTextColor(appThemeHelper.elementTextColor)
            txtPromoWithImg.setRoundedCorners(appThemeHelper.accentColor)

            val txtPromo = v.findViewById<TextView>(R.id.text_promo_item)
            txtPromo.visible(itemModel.promoLabelText.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty())
            txtPromo.text = itemModel.promoLabelText
            txtPromo.setTextColor(appThemeHelper.elementTextColor)
            txtPromo.setRoundedCorners(appThemeHelper.accentColor)

            val textItemNotAvailable = v.findViewById<TextView>(R.id.text_item_not_available)
            textItemNotAvailable.text = res.getString(R.string.item_not_available)
            textItemNotAvailable.visible(itemModel.isAvailableToOrder.not())
            textItemNotAvailable.setTextColor(primaryTextColor)

            v.requestLayout()
            v.invalidate()
        }
    }

    /**
     * Fills the detached copy v with itemModel and adds one to itemModel.count before any badge is
     * written, so the copy shows the count after the add. Each call adds one, and the plus-tap
     * path calls it once on tap and again after a sheet add. The visibility rules for badges,
     * promo labels, chips and description follow the renderer, but the promo layout uses a
     * strictly positive promo price.
     */
    private fun setupFocusedItem(
        v: View,
        itemModel: ItemModel,
        lp: ViewGroup.LayoutParams,
        x: Float,
        y: Float,
        isFromBottomSheet: Boolean
    ) {

        // The width is the list width minus 28 px. The height is the caller's height, plus 36 px
        // when called from the sheet. For example, a 400 px height becomes 436 px from the sheet
        // and stays 400 px otherwise.
        v.layoutParams = LinearLayout.LayoutParams(
            binding.layoutData.recyclerview.getWidth()- 28,
            + lp.height + if (isFromBottomSheet) 36 else 0 )
        // This sets the absolute position; the callers then animate translation on top of it.
        v.x = x
        v.y = y
        itemModel.count++
        val primaryTextColor =
            if (itemModel.isAvailableToOrder) appThemeHelper.mainTextColor else appThemeHelper.greyTextColor

        val layoutItemData = v.findViewById<LinearLayout>(R.id.layout_bottom_info)
        val backgroundView = v.findViewById<View>(R.id.img_background_view)
        if (itemModel.imgUrl.isNullOrEmpty()) {

            layoutItemData.setRoundedCorners(appThemeHelper.blockColor)
        } else {
            backgroundView.setRoundedTopCorners(appThemeHelper.blockColor)
            layoutItemData.setRoundedBottomCorners(appThemeHelper.blockColor)
        }
        var clearButton = v.findViewById<View>(R.id.plus_button)
        clearButton.setRoundedCorners(
            appThemeHelper.blockColor,
            appThemeHelper.lightGreyColor,
            1f, 20
        )
        val clearSelector = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_plus
        )?.apply {
            setTint(
                appThemeHelper.mainTextColor
            )
        }
        v.findViewById<ImageButton>(R.id.plus_button).setImageDrawable(
            clearSelector
        )
        val textItemTitle = v.findViewById<TextView>(R.id.text_item_name)
        textItemTitle.text = itemModel.name
        textItemTitle.setTextColor(primaryTextColor)

        val imageItem = v.findViewById<ImageView>(R.id.img_item)
        imageHelper.loadImage(imageItem, itemModel.imgUrl, requireContext(), backgroundView)

        val textItemPromoPrice = v.findViewById<TextView>(R.id.text_item_promo_price)
        val textItemPrice = v.findViewById<TextView>(R.id.text_item_price)
        val textItemPromoPricePlus = v.findViewById<TextView>(R.id.text_item_promo_price_plus)
        val textItemPricePlus = v.findViewById<TextView>(R.id.text_item_price_plus)
        textItemPromoPricePlus.setTextColor(primaryTextColor)
        textItemPricePlus.setTextColor(primaryTextColor)

        // The same plus-mode switch as the renderer, except that every item shows the plus row in
        // plus mode, whether or not it can be ordered.
        if (shouldShowPlusButton) {
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_inner).visible(false)
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_plus).visible(true)
        } else {
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_inner).visible(true)
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_plus).visible(false)
        }

        val basePrice = getPrice(itemModel.basePriceWithModifiers)
        val promoPrice = getPrice(itemModel.promoPriceWithModifiers)
        val priceStr = getString(R.string.general_currency, currency.first, basePrice, currency.second)
        val promoPriceStr = getString(R.string.general_currency,  currency.first, promoPrice, currency.second)
        // For example, promo 8.0 and base 10.0 show the promo with the base struck through, and a
        // promo of 0.0 or null shows only the base.
        if (itemModel.promoPriceWithModifiers ?: -1.0 > 0) {
            textItemPrice.visible(true)
            textItemPromoPrice.text = promoPriceStr
            textItemPrice.text = priceStr
            textItemPrice.paintFlags = textItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            textItemPricePlus.visible(true)
            textItemPromoPricePlus.text = promoPriceStr
            textItemPricePlus.text = priceStr
            textItemPricePlus.paintFlags =textItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        } else {
            textItemPrice.visible(false)
            textItemPromoPrice.text = priceStr

            textItemPricePlus.visible(false)
            textItemPromoPricePlus.text = priceStr

        }
        textItemPromoPrice.setTextColor(primaryTextColor)
        textItemPrice.setTextColor(primaryTextColor)

        val textItemMeasure = v.findViewById<TextView>(R.id.text_item_measure)
        textItemMeasure.visible(itemModel.isAvailableToOrder)
        textItemMeasure.text = itemModel.measureText
        textItemMeasure.setTextColor(primaryTextColor)

        // The count badge is written after the increment, so an item at 0 shows 1 and its badge
        // becomes visible under the same image and promo-label rules as the card.
        val textItemCount = v.findViewById<TextView>(R.id.text_item_count)
        textItemCount.text = itemModel.count.toString()
        textItemCount.setTextColor(appThemeHelper.elementTextColor)
        textItemCount.setRoundedCorners(appThemeHelper.accentColor)

        val imgItemCount = v.findViewById<TextView>(R.id.img_item_count)
        imgItemCount.visible(itemModel.imgUrl.isNullOrEmpty().not() && itemModel.count > 0)
        imgItemCount.text = itemModel.count.toString()
        imgItemCount.setTextColor(appThemeHelper.elementTextColor)
        imgItemCount.setRoundedCorners(appThemeHelper.accentColor)

        val promoWithImgCount = v.findViewById<TextView>(R.id.text_item_in_promo_count)
        promoWithImgCount.text = itemModel.count.toString()
        promoWithImgCount.setTextColor(appThemeHelper.elementTextColor)
        promoWithImgCount.setRoundedCorners(appThemeHelper.accentColor)
        if (itemModel.imgUrl.isNullOrEmpty()) {
            if (itemModel.promoLabelText.isNullOrEmpty())  {
                textItemCount.visible(itemModel.count > 0)
                promoWithImgCount.visible(false)
            } else {
                textItemCount.visible(false)
                promoWithImgCount.visible(itemModel.count > 0)
            }
        } else {
            promoWithImgCount.visible(false)
            textItemCount.visible(false)
        }

        val foodTypesView = v.findViewById<LinearLayout>(R.id.food_types_view)
        foodTypesView.visible(itemModel.foodTypes.isNotEmpty())
        // The chips are emptied and rebuilt because the copy may still hold chips from the item it
        // showed before.
        foodTypesView.removeAllViews()
        itemModel.foodTypes.forEach { foodType ->
            val foodTypeTxtLayout = TextView(requireContext())
            foodTypeTxtLayout.setTextSize(14f)
            foodTypeTxtLayout.setTypeface(Typeface.SANS_SERIF)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.marginEnd = 8
            foodTypeTxtLayout.layoutParams = layoutParams
            foodTypeTxtLayout.gravity = Gravity.TOP or Gravity.START
            foodTypeTxtLayout.setPadding(12, -1, 12, 0)
            foodTypeTxtLayout.setText(
                getStringResourceByName(requireContext(), res, foodType).lowercase()
            )
            foodTypeTxtLayout.setTextColor(appThemeHelper.mainTextColor)
            foodTypeTxtLayout.setRoundedCorners(appThemeHelper.blockColor, appThemeHelper.lightGreyColor, 1f, 10)
            foodTypesView.addView(foodTypeTxtLayout)
        }

        val promoWithImgView = v.findViewById<ConstraintLayout>(R.id.promo_with_count_view)
        promoWithImgView.visible(itemModel.imgUrl.isNullOrEmpty())

        val textItemDescription = v.findViewById<TextView>(R.id.text_item_description)
        textItemDescription.visible(itemModel.description.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty())
        textItemDescription.text = itemModel.description
        textItemDescription.setTextColor(primaryTextColor)

        val txtPromoWithImg = v.findViewById<TextView>(R.id.text_promo_img)
        txtPromoWithImg.visible(itemModel.promoLabelText.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty().not())
        txtPromoWithImg.text = itemModel.promoLabelText
        txtPromoWithImg.setTextColor(appThemeHelper.elementTextColor)
        txtPromoWithImg.setRoundedCorners(appThemeHelper.accentColor)

        val txtPromo = v.findViewById<TextView>(R.id.text_promo_item)
        txtPromo.visible(itemModel.promoLabelText.isNullOrEmpty().not() && itemModel.imgUrl.isNullOrEmpty())
        txtPromo.text = itemModel.promoLabelText
        txtPromo.setTextColor(appThemeHelper.elementTextColor)
        txtPromo.setRoundedCorners(appThemeHelper.accentColor)

        val textItemNotAvailable = v.findViewById<TextView>(R.id.text_item_not_available)
        textItemNotAvailable.text = res.getString(R.string.item_not_available)
        textItemNotAvailable.visible(itemModel.isAvailableToOrder.not())
        textItemNotAvailable.setTextColor(primaryTextColor)

        v.requestLayout()
        v.invalidate()

    }

    /**
     * Acts on the last child of blurBackgroundView, which is the copy added most recently. With no
     * child, it only fades the overlay. Otherwise, on the UI thread, it slides that child down by
     * ITEM_SLIDE_OUT_HEIGHT; the end action clears both gesture flags, hides the blurred snapshot,
     * removes the child and fades the overlay. The cart button pulses in every case.
     */
    private fun animateAddToCart(v: View, duration: Long = 500, startDelay: Long = 0) {
        val view = binding.blurBackgroundView.children.lastOrNull()
            if (view == null) {
                try {
                    binding.blurOverlayView.animate().alpha(0f)
                } catch (e: Exception) {
                    if (binding.blurOverlayView != null) binding.blurOverlayView.alpha = 0f
                }
            } else {
                // requireActivity throws IllegalStateException when the fragment is not attached.
                // The catch then resets the flags and removes the child at once, without
                // animating.
                try {
                    requireActivity().runOnUiThread {
                        view.animate().translationY(ITEM_SLIDE_OUT_HEIGHT).setDuration(duration)
                            .setStartDelay(startDelay).withEndAction {
                                isItemAnimating = false
                                longPressStarted = false
                                if (binding.blurImageView != null) binding.blurImageView.visibility = View.INVISIBLE
                                if (binding.blurBackgroundView != null) binding.blurBackgroundView.removeView(view)
                                try {
                                    binding.blurOverlayView.animate().alpha(0f)
                                } catch (e: Exception) {
                                    if (binding.blurOverlayView != null) binding.blurOverlayView.alpha = 0f
                                }
                            }.start()
                    }

                } catch (e: Exception) {
                    isItemAnimating = false
                    longPressStarted = false
                    if (binding.blurImageView != null) binding.blurImageView.visibility = View.INVISIBLE
                    if (binding.blurBackgroundView != null) binding.blurBackgroundView.removeView(
                        view
                    )
                }
            }
        animateCartButton()


    }

    /**
     * Fades v out. The end action clears both gesture flags, hides the blurred snapshot, removes v
     * from the blur container and fades the overlay. Alpha is set back to 1 first, so the same
     * view can be shown again later. If v is not a child of the container, the removal changes
     * nothing.
     */
    private fun animateItemCancel(v: View) {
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
     * Scales the cart button up to 1.03 and back to 1 with linear timing, using the animator's
     * default duration for each half.
     */
    private fun animateCartButton() {
        binding.button.animate().scaleX(1.03f).scaleY(1.03f)
            .setInterpolator(LinearInterpolator())
            .withEndAction {
                binding.button.animate().setInterpolator(LinearInterpolator()).scaleX(1f).scaleY(1f)
            }
    }

    /**
     * Opens the item sheet with the company id, item id and a starting count. If the user adds
     * from the sheet while delivery types exist, the overlay dims to 0.3 and the chosen count and
     * modifiers go to the view model. On success, an ItemModel copy is refilled at x 16 with its
     * current y and slid away; on failure, the copy fades. Favourite changes are forwarded to the
     * view model.
     */
    private fun showItemBottomSheetFragment(model: BaseItemModel, itemId: String, itemCount: Int) {
        val bottomSheetFragment = ItemBottomFragment.newInstance(
            companyId = viewModel.companyId,
            itemId = itemId,
            itemCount = itemCount,
            onAddToCartClick = { addedItemCount, modifiers ->
                if (viewModel.deliveryTypes.isEmpty()) {
                    viewModel.showOutOfZoneAlert(requireContext(), res) {
                        findNavController().navigateUp()
                    }
                } else {
                    binding.blurOverlayView.animate().alpha(0.3f)
                    viewModel.addSelectedItemToCart(
                        itemId,
                        addedItemCount,
                        modifiers,
                        requireContext(),
                        res,
                        {
                            if (model is ItemModel) {
                                setupFocusedItem(selectedView, model, selectedView.layoutParams, 16f, selectedView.y, true)
                            }
                            animateAddToCart(selectedView)
                        },
                        {
                            animateItemCancel(selectedView)
                        }
                    )
                }
            },
            onFavoritesClick = { userFavorites ->
                viewModel.updateUserFavorites(userFavorites)
            }
        )
        // showNow runs the fragment transaction at once, so the sheet's dialog normally exists on
        // the next line; if the dialog is null, no cancel listener is set.
        bottomSheetFragment.showNow(parentFragmentManager, bottomSheetFragment.tag)
        // A sheet closed without an add (swiped away, back, a tap outside) ends the focus the plus
        // button started, as a refused add does.
        bottomSheetFragment.dialog?.setOnCancelListener { animateItemCancel(selectedView) }
    }


    /**
     * Scales from 1 to 1.2 about the centre, starting 400 ms after the animation is started and
     * lasting 300 ms with a bounce, so it ends at 700 ms.
     */
    private fun zoomInAnimation(): Animation {
        val anim =
            ScaleAnimation(
                1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
        anim.duration = 300
        anim.startOffset = 400
        anim.interpolator = BounceInterpolator()
        return anim
    }

    /**
     * Scales from 1.2 back to 1 about the centre, starting at 700 ms, when the zoom-in ends, and
     * finishing at 1000 ms.
     */
    private fun zoomOutAnimation(): Animation {
        val anim =
            ScaleAnimation(
                1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
        anim.duration = 300
        anim.startOffset = 700
        anim.interpolator = BounceInterpolator()

        return anim
    }

    /**
     * Enabled when it is created, and navigates up on back. setupListeners registers it with the
     * activity and onPause removes it.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    /**
     * Clears isLayoutManagerSet so the next data arrival rebuilds the grid. It also removes the
     * back callback, so back presses are no longer handled here once the fragment has been paused.
     */
    override fun onPause() {
        super.onPause()
        isLayoutManagerSet = false
        backPressCallback.remove()
    }
}
