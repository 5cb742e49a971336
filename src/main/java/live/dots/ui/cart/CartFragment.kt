/*
 * Shows the shopping cart screen. It takes the mixed list of view models from CartViewModel's view
 * state and splits it by type into four lists: header rows, cart item rows, a main list of
 * cutlery, package, hint and promotion rows, and a two-column grid of recommended items. The three
 * RendererRecyclerViewAdapter lists choose a renderer by model class, and the create…Renderer
 * methods below build those renderers. Counter, plus-button and row clicks go to the view model or
 * to helper functions that receive this fragment, and each new Data state rebuilds every list
 * through setData. Renderers read currency, cartItems and view model state when they bind, so
 * currency has to be set by its flow before any rows are drawn.
 */
package live.dots.ui.cart

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.idapgroup.keyboardktx.onKeyboardShowChanged

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

import live.dots.R
import live.dots.databinding.FragmentCartBinding
import live.dots.model.cart.CartInfoPopupData
import live.dots.model.item.modifiers.Modifier
import live.dots.ui.cart.recommended.RecommendedItemsFragment
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.createCartPromotionRenderer
import live.dots.ui.common.createDeliveryHintRenderer
import live.dots.ui.common.createMinAmountHintRenderer
import live.dots.ui.common.createPackageRenderer
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.common.custom.DotsVerticalCounter
import live.dots.ui.companies.bottominfo.PromotionBottomFragment
import live.dots.ui.companies.bottominfo.item.ItemBottomFragment
import live.dots.ui.models.cart.CartAppliedDiscountsModel
import live.dots.ui.models.cart.CartHintsModel
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.cart.CartItemPromotionModel
import live.dots.ui.models.cart.CartTitleModel
import live.dots.ui.models.cart.CutleryCartItemModel
import live.dots.ui.models.cart.MinAmountHintModel
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.ui.models.cart.PackageModel
import live.dots.ui.models.company.CategoryCartInfoModel
import live.dots.ui.models.company.CategoryInfoModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.item.ItemModel
import live.dots.utils.getDistanceBetweenViews
import live.dots.utils.getModifiersTextInCartItem
import live.dots.utils.getPrice
import live.dots.utils.getStringResourceByName
import live.dots.utils.runAfterDelay
import live.dots.utils.extensions.clickWithThrottle
import live.dots.utils.extensions.createCartItemTitle
import live.dots.utils.extensions.setRoundedBottomCorners
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.setRoundedTopCorners
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.helpers.TextHelper
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper

@AndroidEntryPoint
class CartFragment : Hilt_CartFragment(R.layout.fragment_cart) {

    /**
     * onCreateView sets this field. The binding getter below unwraps it with !!, so binding throws
     * a NullPointerException if it is read while the field is null.
     */
    private var _binding: FragmentCartBinding? = null
    private val binding get() = _binding!!

    /**
     * Used by the cart item renderer to get the item base price, and also handed to each new
     * CartItemsAdapter.
     */
    @Inject
    lateinit var promotionScheduleHelper: PromotionScheduleHelper

    /**
     * Loads the recommended item images in createRecommendedItemRenderer.
     */
    @Inject
    lateinit var imageHelper: ImageHelper
    /**
     * viewModels() scopes this to the fragment, so it survives the view being recreated but not
     * the fragment being destroyed.
     */
    internal val viewModel: CartViewModel by viewModels()

    /**
     * Shows CompanyNameModel rows followed by CategoryInfoModel rows at the top of the screen.
     */
    private lateinit var titleAdapter: RendererRecyclerViewAdapter
    /**
     * Shows the dataSource rows built in setData.
     */
    private lateinit var mainAdapter: RendererRecyclerViewAdapter
    /**
     * Shows ItemModel rows in the two-column recommended grid.
     */
    private lateinit var recommendedAdapter: RendererRecyclerViewAdapter
    /**
     * A new instance is built on every setData, so code that can run before the first setData,
     * such as the currency collector, checks isInitialized first.
     */
    private lateinit var cartItemsAdapter: CartItemsAdapter

    /**
     * The main list content in a fixed order by type. setData rebuilds it each time.
     */
    private lateinit var dataSource: List<ViewModel>
    /**
     * The first value is passed as the first argument of R.string.general_currency and the second
     * as the third, with the formatted price between them. Because it is lateinit, reading it
     * before the currency flow has emitted throws.
     */
    private lateinit var currency: Pair<String, String>

    /**
     * Holds the CartItemModel rows from the latest setData and is passed to CartItemsAdapter.
     * deleteItem removes from it by position, and deleteAllItems checks its size.
     */
    private var cartItems = mutableListOf<CartItemModel>()
    /**
     * deleteAllItems sets this to true once cartItems is empty. While it is true, the deleting
     * runnable stops posting itself.
     */
    var mStopHandler = false

    private var minDeliveryPrice: Double? = null
    private var shouldShowPlusButton: Boolean = false
    /**
     * A Remote Config flag. When it is true and recommendations exist, the first checkout tap
     * shows them in a bottom sheet before navigating.
     */
    private var recommendedAsBottomSheet: Boolean = false

    /**
     * Inflates with attachToRoot false, because the fragment manager attaches the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCartBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Adapters and renderers are set up before data is requested and before the flows are
     * collected. That way the first Data state always finds every renderer registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        titleAdapter = RendererRecyclerViewAdapter()
        binding.titleRecyclerView.adapter = titleAdapter

        binding.cartItemsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.mainRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mainAdapter = RendererRecyclerViewAdapter()
        binding.mainRecyclerView.adapter = mainAdapter

        // Recommended items are laid out two per row.
        binding.recommendedRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        recommendedAdapter = RendererRecyclerViewAdapter()
        binding.recommendedRecyclerView.adapter = recommendedAdapter

        // Header list: the company name row and the category schedule info row.
        titleAdapter.registerRenderer(createTitleRenderer())
        titleAdapter.registerRenderer(createCategoryInfoTextRenderer())

        // A CartItemModel renderer is registered here as well, but setData puts the cart items
        // into cartItemsRecyclerView through CartItemsAdapter.
        mainAdapter.registerRenderer(createCartItemRenderer())
        mainAdapter.registerRenderer(createCutleryItemRenderer())
        mainAdapter.registerRenderer(createCategoryTitleRenderer())
        // These renderers come from shared factory functions that need the context and the theme
        // helper.
        mainAdapter.registerRenderer(createPackageRenderer(requireContext(), appThemeHelper))
        mainAdapter.registerRenderer(createHintsTitleRenderer())
        mainAdapter.registerRenderer(createDeliveryHintRenderer(requireContext(), appThemeHelper))
        mainAdapter.registerRenderer(
            createMinAmountHintRenderer(requireContext(), appThemeHelper) {
                // Tapping a minimum amount hint opens a PromotionBottomFragment for the tapped
                // value, with a close callback that does nothing.
                val bottomSheetFragment = PromotionBottomFragment(it) {}
                bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)
            }
        )
        mainAdapter.registerRenderer(createAppliedPromotionsTitleRenderer())
        mainAdapter.registerRenderer(
            createCartPromotionRenderer(requireContext(), appThemeHelper) {
                // Tapping an applied promotion opens the same kind of promotion bottom sheet.
                val bottomSheetFragment = PromotionBottomFragment(it) {}
                bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)
            }
        )

        recommendedAdapter.registerRenderer(createRecommendedItemRenderer())

        // Both flags are read once per view creation. FirebaseRemoteConfig.getBoolean returns
        // false for keys it has no value for.
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        shouldShowPlusButton = remoteConfig.getBoolean("shouldShowPlusButton")
        recommendedAsBottomSheet = remoteConfig.getBoolean("recommendedAsBottomSheet")

        // The cart contents come back through viewModel.viewState, which setObserving routes to
        // setData.
        viewModel.getCartItems()

        setupView()
        setObserving()
        setupListeners()
    }

    /**
     * Detaches the back callback that setupListeners registered on the activity, so it stops
     * handling back presses once this fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        onBackPressCallback.remove()
    }

    /**
     * Applies the theme colours to the screen and the toolbar, and sets the toolbar and checkout
     * button texts.
     */
    private fun setupView() {
        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.toolbar.setDetailsImage(R.drawable.ic_delete)
        binding.toolbar.setToolbarTitle(res.getString(R.string.cart_toolbar_title))
        binding.button.setButtonTitle(res.getString(R.string.cart_order_checkout))
        binding.mainRecyclerView.setBackgroundColor(appThemeHelper.backgroundColor)
        // Android only draws statusBarColor when this window flag is set, so the next line depends
        // on it.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.statusBarColor = appThemeHelper.statusBarBackgroundColor
    }

    /**
     * The toolbar's details icon clears the cart after confirmation. The bottom button leads to
     * checkout.
     */
    @SuppressLint("RestrictedApi")
    private fun setupListeners() {
        binding.toolbar.setOnBackClick {
            findNavController().navigateUp()
        }
        binding.toolbar.setOnDetailsClick {
            showClearCartDialog()
        }
        // Every path ends in the same navigation to checkout, passing cutleryCount as
        // arg_cutlery_count when it is not null and an empty bundle otherwise. The recommended
        // bottom sheet is inserted only when recommendations exist, companyId is known, the Remote
        // Config flag is on, and the view model reports that the sheet has not been shown yet.
        binding.button.setOnClick {
            if (!viewModel.recommendedItems.isNullOrEmpty() && viewModel.companyId != null) {
                if (recommendedAsBottomSheet && !viewModel.isRecommendedShown) {
                    val recommendedBottomSheet = RecommendedItemsFragment.newInstance(
                        viewModel.recommendedItems,
                        viewModel.companyId!!
                    ) {
                        // Runs when the recommended sheet finishes, so in this branch navigation
                        // waits for the sheet instead of happening at once.
                        val bundle =
                            viewModel.cutleryCount?.let { bundleOf("arg_cutlery_count" to it) } ?: bundleOf()
                        findNavController().navigate(
                            R.id.cartFragment_toCheckoutFragment,
                            bundle
                        )
                    }
                    // The view model is told before the sheet is shown, so a second tap on
                    // checkout takes the direct navigation branch.
                    viewModel.recommendedItemsDidShow()
                    recommendedBottomSheet.show(parentFragmentManager, recommendedBottomSheet.tag)
                } else {
                    val bundle =
                        viewModel.cutleryCount?.let { bundleOf("arg_cutlery_count" to it) } ?: bundleOf()
                    findNavController().navigate(
                        R.id.cartFragment_toCheckoutFragment,
                        bundle
                    )
                }
            } else {
                val bundle = viewModel.cutleryCount?.let { bundleOf("arg_cutlery_count" to it) } ?: bundleOf()
                findNavController().navigate(
                    R.id.cartFragment_toCheckoutFragment,
                    bundle
                )
            }
        }
        // Hides the checkout button visually while the software keyboard is open by setting its
        // alpha to 0, and restores full opacity when the keyboard closes.
        activity?.onKeyboardShowChanged { isOpen, _ ->
            if (binding.button == null) return@onKeyboardShowChanged
            binding.button.alpha = if (isOpen) 0f else 1f
        }
        // Registered with the activity as lifecycle owner. Back presses on this screen then
        // navigate up until onPause removes the callback.
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(), onBackPressCallback)
    }

    /**
     * Opens the item sheet with the item's own count and the row's selected modifiers, so the
     * sheet starts from the current cart choice.
     */
    private val onOpenBottomSheetClickListener: (CartItemModel) -> Unit = {
        showItemBottomSheetFragment(
            it.item.id,
            it.item.count,
            selectedModifiers = it.modifiers
        )
    }

    /**
     * Plays a 300 ms slide-out on the row, then removes that position from cartItems after the
     * same delay. The removal happens only once the animation has had time to finish.
     */
    private fun deleteItem(rowView: View, position: Int) {
        val slideAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out).apply {
            duration = 300
        }
        rowView.startAnimation(slideAnimation)
        Handler(Looper.getMainLooper()).postDelayed({
            // Returns without doing anything if the list has already been emptied, so removeAt is
            // never called on an empty list.
            if (cartItems.size == 0) {
                return@postDelayed
            }
            cartItems.removeAt(position)
            cartItemsAdapter.notifyItemRemoved(position)
            cartItemsAdapter.notifyDataSetChanged()
        }, 300)
    }

    /**
     * Removes the rows one by one from the top. Each run removes position 0 and reposts itself
     * after 320 ms. That is 20 ms after the previous deleteItem has removed its row, so the next
     * row has moved to position 0. The completion callback runs once cartItems is empty.
     */
    internal fun deleteAllItems(completion: () -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        val run = object : Runnable {
            override fun run() {
                // On an empty list the completion runs and all pending posts on this handler are
                // cleared. Because mStopHandler is now true, the else branch below also runs.
                if (cartItems.size == 0) {
                    mStopHandler = true
                    completion()
                    handler.removeCallbacksAndMessages(null)
                }
                if (!mStopHandler) {
                    val indexInAdapter = 0
                    // If no row is bound at adapter position 0, run returns without reposting. The
                    // chain then ends and completion is not called.
                    val rowView = binding.cartItemsRecyclerView.findViewHolderForAdapterPosition(0)?.itemView ?: return
                    deleteItem(rowView, indexInAdapter)
                    handler.postDelayed(this, 320)
                } else {
                    handler.removeCallbacksAndMessages(null)
                }
            }
        }
        // The first run starts on the UI thread, so rows are looked up and animated on the main
        // thread.
        requireActivity().runOnUiThread(run)
    }

    /**
     * Asks for confirmation before clearing the cart. Only the positive button does anything
     * beyond dismissing.
     */
    private fun showClearCartDialog() {
        BaseDialogFragment(
            requireContext(),
            res.getString(R.string.order_alert_delete_title),
            res.getString(R.string.order_alert_delete_msg),
            res.getString(R.string.order_alert_delete_yes),
            res.getString(R.string.order_alert_delete_no),
            { dialog, _ ->
                dialog.dismiss()
                // runBlocking makes the click handler wait until clearCartInBackground, which
                // receives this fragment, returns.
                runBlocking {
                    clearCartInBackground(this@CartFragment)
                }
            },
            { dialog, _ ->
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * A single-button information dialog, opened from the info icon in the applied promotions
     * header.
     */
    private fun showAppliedPromotionsDialog() = BaseDialogFragment(
        requireContext(),
        res.getString(R.string.general_important),
        res.getString(R.string.cart_applied_alert_text),
        res.getString(R.string.general_ok),
        null,
        { dialog, _ -> dialog.dismiss() },
        null
    ).show()

    /**
     * Enabled from creation, so while it is registered it takes every back press and navigates up
     * instead of running the default back handling.
     */
    private val onBackPressCallback = object : OnBackPressedCallback(
        true
    ) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    /**
     * All four collectors are tied to the view lifecycle scope, so they stop when the view is
     * destroyed and start again with the next view.
     */
    private fun setObserving() {
        viewModel.viewState.onEach {
            // Loading and other states leave the lists as they are. Errors go to showErrorDialog.
            when (it) {
                is ViewState.Data -> setData(it.data)
                is ViewState.Error -> showErrorDialog(it.error)
                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Stores the pair for the renderers and rebinds the cart item rows. The adapter check
        // covers the case where currency arrives before the first setData.
        viewModel.currency.onEach {
            currency = it
            if (::cartItemsAdapter.isInitialized) cartItemsAdapter.notifyDataSetChanged()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The pair's first and second values go to the button. Checkout is enabled only when the
        // second is positive, so (12.0, 0.0) gives a disabled button.
        viewModel.prices.onEach {
            if (it == null) return@onEach
            binding.button.setPrices(it.first, it.second)
            binding.button.setButtonEnabled(it.second > 0)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // showCartPopupData ignores null emissions.
        viewModel.showCartInfoPopupData.onEach {
            showCartPopupData(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Splits one mixed list by model type. filterIsInstance keeps the relative order within each
     * type, but the order between types is fixed by this method, not by the input.
     */
    private fun setData(data: List<ViewModel>) {
        // Company name rows always come before category info rows, whatever their order in data.
        titleAdapter.setItems(data.filterIsInstance<CompanyNameModel>() + data.filterIsInstance<CategoryInfoModel>())
        titleAdapter.notifyDataSetChanged()

        // A fresh list and a fresh adapter are made on every call, so rows that deleteItem removed
        // earlier are replaced by whatever the new state holds.
        cartItems = data.filterIsInstance<CartItemModel>().toMutableList()
        cartItemsAdapter = CartItemsAdapter(
            requireContext(),
            cartItems,
            appThemeHelper,
            promotionScheduleHelper,
            currency,
            viewModel,
            onOpenBottomSheetClickListener
        )
        binding.cartItemsRecyclerView.adapter = cartItemsAdapter
        cartItemsAdapter.notifyDataSetChanged()

        // Main list order: cutlery, package, hints title, minimum delivery hints, minimum amount
        // hints, applied discounts title, promotions, then the recommended items title last.
        dataSource = (data.filterIsInstance<CutleryCartItemModel>() +
                data.filterIsInstance<PackageModel>() +
                data.filterIsInstance<CartHintsModel>() +
                data.filterIsInstance<MinDeliveryHintModel>() +
                data.filterIsInstance<MinAmountHintModel>() +
                data.filterIsInstance<CartAppliedDiscountsModel>() +
                data.filterIsInstance<CartItemPromotionModel>() +
                data.filterIsInstance<CartTitleModel>())

        mainAdapter.setItems(dataSource)
        mainAdapter.notifyDataSetChanged()

        // all() is true on an empty list, so a cart with no item rows also clears the cart id,
        // just like one where every count is 0.
        if (cartItems.all { it.count == 0 }) {
            viewModel.clearCartId()
        }

        // The recommended grid shows every ItemModel in the state, in the order the state gives
        // them.
        recommendedAdapter.setItems(data.filterIsInstance<ItemModel>())
        recommendedAdapter.notifyDataSetChanged()
    }

    /**
     * Null popup data shows nothing. Otherwise one OK dialog shows the title and all messages.
     */
    private fun showCartPopupData(cartInfoPopupData: CartInfoPopupData?) {
        cartInfoPopupData ?: return

        // Each message is followed by a blank line, and the trim then drops the trailing one. For
        // example, messages A and B give "A\n\nB\n\n", and the dialog shows "A\n\nB".
        val message = buildString {
            cartInfoPopupData.messages.forEach {
                append(it).append("\n\n")
            }
        }

        BaseDialogFragment(
            requireContext(),
            cartInfoPopupData.title,
            message.trim { it <= ' ' },
            res.getString(R.string.general_ok),
            null,
            { dialog, _ -> dialog.dismiss() },
            null
        ).show()
    }

    /**
     * Header row that shows the company name from the model.
     */
    private fun createTitleRenderer() =
        ViewRenderer<CompanyNameModel, ViewFinder>(R.layout.item_company_name_cart, CompanyNameModel::class.java) { model, finder, _ ->
            finder.setText(R.id.text_company_name, model.companyName)
        }

    /**
     * Shows a fixed schedule-availability notice on a rounded background tinted from the primary
     * colour. The model's fields are not read.
     */
    private fun createCategoryInfoTextRenderer() =
        ViewRenderer<CategoryCartInfoModel, ViewFinder>(R.layout.item_cart_category_info_text, CategoryCartInfoModel::class.java) { model, finder, _ ->
            val textInfo = finder.find<DotsTextView>(R.id.text_category_info)
            val infoBackground = finder.find<CoordinatorLayout>(R.id.text_category_info_view)
            textInfo.text = res.getText(R.string.cart_available_by_schedule)
            infoBackground.setRoundedCorners(appThemeHelper.colorWith(appThemeHelper.primaryColor, true))
            // setMargins takes pixels, so these margins do not scale with screen density.
            val layoutParams = (infoBackground.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(16, 8, 16, 8)
            }
            infoBackground.layoutParams = layoutParams
        }

    /**
     * Title above the recommended items. Only the model's type is used, and the text is a fixed
     * string.
     */
    private fun createCategoryTitleRenderer() =
        ViewRenderer<CartTitleModel, ViewFinder>(R.layout.item_category_name_cart, CartTitleModel::class.java) { _, finder, _ ->
            finder.setText(R.id.text_category_name, res.getString(R.string.cart_recommended_items_title))
        }

    /**
     * Title above the hints section, again using only the model's type.
     */
    private fun createHintsTitleRenderer() =
        ViewRenderer<CartHintsModel, ViewFinder>(R.layout.item_category_name_cart, CartHintsModel::class.java) { _, finder, _ ->
            finder.setText(R.id.text_category_name, res.getString(R.string.cart_hints_title))
        }

    /**
     * Applied promotions title with an info button tinted to the main text colour. Tapping the
     * button opens showAppliedPromotionsDialog.
     */
    private fun createAppliedPromotionsTitleRenderer() =
        ViewRenderer<CartAppliedDiscountsModel, ViewFinder>(R.layout.item_category_name_with_informer_cart, CartAppliedDiscountsModel::class.java) { _, finder, _ ->
            finder.setText(R.id.text_category_name, res.getString(R.string.cart_applied_promotions_title))
            // getDrawable can return null, so both the tint and the drawable set on the button are
            // skipped or null when the resource cannot be loaded.
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_info)
            drawable?.setTint(appThemeHelper.mainTextColor)
            finder.find<ImageButton>(R.id.category_info_button).setImageDrawable(drawable)
            finder.find<ImageButton>(R.id.category_info_button).setOnClickListener {
                showAppliedPromotionsDialog()
            }
        }

    /**
     * Binds one cart item row: a title with the count, one or two prices, the modifiers text, the
     * add and delete counter, and a click on the whole row.
     */
    private fun createCartItemRenderer() =
        ViewRenderer<CartItemModel, ViewFinder>(R.layout.item_cart, CartItemModel::class.java) { model, finder, _ ->
            finder.find<TextView>(R.id.text_item_title)
                .createCartItemTitle(
                    context = requireContext(),
                    count = model.count,
                    itemName = model.item.name,
                    accentTextColor = appThemeHelper.primaryColor,
                    mainTextColor = appThemeHelper.mainTextColor
                )
            val promoPriceTextView = finder.find<TextView>(R.id.text_item_promo_price)
            val priceTextView = finder.find<TextView>(R.id.text_item_price)
            // The total modifier cost for one unit of the item. For example, modifiers (20 × 1)
            // and (5 × 2) give 30. No modifiers give 0.0.
            val modifiersPrice = model.modifiers?.sumOf { it.price * it.count } ?: 0.0
            // Line total at the item price. For example, price 100, count 2 and modifiers 30 give
            // 100 × 2 + 30 × 2 = 260.
            val promoPrice = model.item.price * model.count + modifiersPrice * model.count
            val price =
                getString(
                    R.string.general_currency,
                    currency.first,
                    getPrice(promoPrice),
                    currency.second
                )
            // The base price comes from the schedule helper with an empty cart list. Package price
            // is included only when the view model's packagePrice is not 0.0.
            val itemBasePrice = promotionScheduleHelper.getItemBasePromotionPrice(
                cartItems = listOf(),
                item = model.item,
                includePackagePrice = viewModel.packagePrice != 0.0,
                selectedDeliveryType = viewModel.selectedDeliveryType
            )
            // Line total at the base price, with the same modifier cost per unit as above.
            val basePrice = itemBasePrice * model.count + modifiersPrice * model.count
            val basePriceText = getString(
                R.string.general_currency,
                currency.first,
                getPrice(basePrice),
                currency.second
            )
            // When the item base price is zero or less, only the computed price is shown and the
            // struck-through view is hidden.
            if (itemBasePrice > 0) {
                priceTextView.visibility = View.VISIBLE
                // In this branch the upper view shows the base total and the struck-through view
                // shows the total at the item price.
                promoPriceTextView.text = basePriceText
                priceTextView.text = price
                priceTextView.paintFlags = priceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                priceTextView.visibility = View.GONE
                promoPriceTextView.text = price
            }
            // The modifiers line is hidden when there are no modifiers. The text is still set from
            // the null or empty list.
            finder.find<TextView>(R.id.text_item_modifiers).apply {
                visibility = if (!model.modifiers.isNullOrEmpty()) View.VISIBLE else View.GONE
                text = getModifiersTextInCartItem(model.modifiers)
            }
            // Add and delete go to helper functions that receive this fragment and the row's
            // model.
            val counter = finder.find<DotsVerticalCounter>(R.id.counter)
            counter.setOnAddClick { cartItemAddClick(this@CartFragment, model) }
            counter.setOnDeleteClick { cartItemDeleteClick(this@CartFragment, model) }
            // Rows with a count of 0 or less get the background fill with a light grey outline and
            // no delete button. Other rows get the block colour and show the delete button.
            finder.find<LinearLayout>(R.id.container).let { containerLayout ->
                if (model.count <= 0) {
                    containerLayout.setRoundedCorners(
                        appThemeHelper.backgroundColor,
                        appThemeHelper.lightGreyColor
                    )
                    counter.hideDeleteButton()
                } else {
                    containerLayout.setRoundedCorners(appThemeHelper.blockColor)
                    counter.showDeleteButton()
                }
                // A row click is throttled and goes to cartItemClick with the model and this
                // fragment.
                containerLayout.clickWithThrottle {
                    cartItemClick(model, this@CartFragment)
                }
            }
        }

        /**
         * Binds the cutlery row in the item_cart layout. The count is shown without multiplying,
         * modifiers are hidden, and the price is always shown as a formatted 0.0.
         */
        private fun createCutleryItemRenderer() =
            ViewRenderer<CutleryCartItemModel, ViewFinder>(R.layout.item_cart, CutleryCartItemModel::class.java) { model, finder, _ ->
                finder.find<TextView>(R.id.text_item_title)
                    .createCartItemTitle(
                        context = requireContext(),
                        count = model.count,
                        itemName = res.getString(R.string.cart_cutlery),
                        accentTextColor = appThemeHelper.primaryColor,
                        mainTextColor = appThemeHelper.mainTextColor,
                        multiplyCount = false
                    )
                finder.find<TextView>(R.id.text_item_modifiers).visibility = View.GONE

                val promoPriceTextView = finder.find<TextView>(R.id.text_item_promo_price)
                val priceTextView = finder.find<TextView>(R.id.text_item_price)
                finder.find<TextView>(R.id.text_item_promo_price).text =
                    getString(
                        R.string.general_currency,
                        currency.first,
                        getPrice(0.0),
                        currency.second
                    )
                priceTextView.visibility = View.GONE
                promoPriceTextView.text = finder.find<TextView>(R.id.text_item_promo_price).text

                val counter = finder.find<DotsVerticalCounter>(R.id.counter)
                // Cutlery add and delete go to helper functions that receive only this fragment,
                // since there is a single cutlery row.
                counter.setOnAddClick { cutleryAddClick(this@CartFragment) }
                counter.setOnDeleteClick { cutleryDeleteClick(this@CartFragment) }

                finder.find<LinearLayout>(R.id.container).let { containerLayout ->
                    if (model.count <= 0) {
                        containerLayout.setRoundedCorners(
                            appThemeHelper.backgroundColor,
                            appThemeHelper.lightGreyColor
                        )
                        counter.hideDeleteButton()
                    } else {
                        containerLayout.setRoundedCorners(appThemeHelper.blockColor)
                        counter.showDeleteButton()
                    }
                }
            }

        /**
         * Binds one recommended item card in the grid: image area, name, food type chips, prices,
         * count badge, description, promo label, favourite marks, availability, and a plus button.
         */
        private fun createRecommendedItemRenderer() =
            ViewRenderer<ItemModel, ViewFinder>(R.layout.item_recommended_dish_small, ItemModel::class.java) { model, finder, _ ->
                val color = if (model.isAvailableToOrder) appThemeHelper.mainTextColor else appThemeHelper.greyTextColor

                // Items that cannot be ordered draw their name, prices and measure in grey text
                // instead of the main text colour.
                val container = finder.find<ConstraintLayout>(R.id.layout_item_data)
                val imageContainer = finder.find<View>(R.id.view_background_image)
                val imageHolder = finder.find<FrameLayout>(R.id.image_container)
                // hasImage is true exactly when imgUrl is null or empty, and the image holder is
                // hidden in that case. The branches below follow this value as it stands.
                val hasImage = if (!model.imgUrl.isNullOrEmpty()) {
                    imageHolder.visibility = View.VISIBLE
                    false
                } else {
                    imageHolder.visibility = View.GONE
                    true
                }
                // When hasImage is true the whole data container is rounded. Otherwise the image
                // background gets rounded top corners and the data container gets rounded bottom
                // corners.
                if (hasImage) {
                    container.setRoundedCorners(appThemeHelper.blockColor)
                } else {
                    imageContainer.setRoundedTopCorners(appThemeHelper.blockColor)
                    container.setRoundedBottomCorners(appThemeHelper.blockColor)
                }

                // The plus button has a 1f grey outline with radius 20 on the block colour fill.
                val addButton = finder.find<ImageButton>(R.id.plus_button)
                addButton.setRoundedCorners(
                    colorFill = appThemeHelper.blockColor,
                    colorStroke = appThemeHelper.lightGreyColor,
                    strokeSize = 1f,
                    radius = 20
                )
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)
                drawable?.setTint(appThemeHelper.mainTextColor)
                addButton.setImageDrawable(drawable)
                // A tap briefly shows the accent fill with the element text tint, and restores the
                // normal look after 100 ms. Items with modifier groups open the item sheet as a
                // recommended item. All other items are added directly with a count of 1 and no
                // modifiers.
                addButton.setOnClickListener {
                    it.setRoundedCorners(
                        colorFill = appThemeHelper.accentColor,
                        colorStroke = appThemeHelper.lightGreyColor,
                        strokeSize = 1f,
                        radius = 20
                    )
                    drawable?.setTint(appThemeHelper.elementTextColor)
                    finder.find<ImageButton>(R.id.plus_button).setImageDrawable(drawable)

                    runAfterDelay(100) {
                        it.setRoundedCorners(
                            appThemeHelper.blockColor,
                            appThemeHelper.lightGreyColor,
                            1F,
                            20
                        )
                        drawable?.setTint(appThemeHelper.mainTextColor)
                        finder.find<ImageButton>(R.id.plus_button).setImageDrawable(drawable)
                    }

                    // The return only ends the listener early, because showItemBottomSheetFragment
                    // returns Unit.
                    if (model.modifierGroupsIds.isNotEmpty()) {
                        return@setOnClickListener showItemBottomSheetFragment(model.id, model.count, true)
                    }
                    viewModel.addSelectedItemToCart(model.id, 1, null, true)
                }

                val name = finder.find<TextView>(R.id.text_item_name)
                name.text = model.name
                name.setTextColor(color)
                // Line limits for the name: 3 when hasImage is true, or 2 if the item also has
                // food types and is a favourite. Otherwise 2, or 1 if it has food types.
                if (hasImage) {
                    name.maxLines = 3
                    if (model.foodTypes.isNotEmpty() && viewModel.isItemFavorite(model.id)) {
                        name.maxLines = 2
                    }
                } else {
                    name.maxLines = 2
                    if (model.foodTypes.isNotEmpty()) {
                        name.maxLines = 1
                    }
                }
                val image = finder.find<ImageView>(R.id.img_item)
                // The completion block shows the image holder again and rounds only the bottom
                // corners of the data container.
                imageHelper.loadImage(
                    target = image,
                    imageUrl = model.imgUrl,
                    context = requireContext(),
                    imgBackgroundView = imageContainer,
                    completionBlock = {
                        imageHolder.visibility = View.VISIBLE
                        container.setRoundedBottomCorners(appThemeHelper.blockColor)
                    }
                )

                // Old chips are removed first, because a recycled card may still hold chips from
                // another item.
                val foodTypesContainer = finder.find<LinearLayout>(R.id.food_types_view).apply {
                    visibility = if (model.foodTypes.isNotEmpty()) View.VISIBLE else View.GONE
                    removeAllViews()
                }
                if (model.foodTypes.isNotEmpty()) {
                    // The first food type is shown through the string resource named by that
                    // value, in lower case.
                    val firstItem = getStringResourceByName(
                        requireContext(),
                        res,
                        model.foodTypes.first()
                    ).lowercase()
                    foodTypesContainer.addView(
                        TextView(requireContext()).apply {
                            textSize = 14f
                            typeface = Typeface.SANS_SERIF
                            val tvParam = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                marginEnd = 8
                            }
                            layoutParams = tvParam
                            gravity = Gravity.TOP or Gravity.START
                            // setPadding and marginEnd take pixel values.
                            setPadding(12, -1, 12, 0)
                            text = firstItem
                            setTextColor(appThemeHelper.mainTextColor)
                            setRoundedCorners(
                                colorFill = appThemeHelper.blockColor,
                                colorStroke = appThemeHelper.lightGreyColor,
                                strokeSize = 1f,
                                radius = 10
                            )
                        }
                    )
                    // A second chip counts the remaining types. For example, three food types give
                    // the first type's chip followed by "+2".
                    if (model.foodTypes.size - 1 > 0) {
                        foodTypesContainer.addView(
                            TextView(requireContext()).apply {
                                textSize = 14f
                                typeface = Typeface.SANS_SERIF
                                val tvParam = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    marginEnd = 8
                                }
                                layoutParams = tvParam
                                gravity = Gravity.TOP or Gravity.START
                                setPadding(12, -1, 12, 0)
                                setTextColor(appThemeHelper.mainTextColor)
                                setRoundedCorners(
                                    colorFill = appThemeHelper.blockColor,
                                    colorStroke = appThemeHelper.lightGreyColor,
                                    strokeSize = 1f,
                                    radius = 10
                                )
                                text = "+${model.foodTypes.size - 1}"
                            }
                        )
                    }
                }

                // The inner prices layout is hidden below, and only layout_prices_plus is shown.
                // Both pairs of price views still get the same texts.
                val promoPrice = finder.find<TextView>(R.id.text_item_promo_price)
                val price = finder.find<TextView>(R.id.text_item_price)
                val plusPromoPrice = finder.find<TextView>(R.id.text_item_promo_price_plus)
                val plusPrice = finder.find<TextView>(R.id.text_item_price_plus)
                val plusBasePriceText = getPrice(model.basePriceWithModifiers)
                val plusPromoPriceText = getPrice(model.promoPriceWithModifiers)
                val priceText =
                    getString(
                        R.string.general_currency,
                        currency.first,
                        plusBasePriceText,
                        currency.second
                    )
                val promoPriceText =
                    getString(
                        R.string.general_currency,
                        currency.first,
                        plusPromoPriceText,
                        currency.second
                    )
                // The promo price is shown only when promoPriceWithModifiers is positive and
                // differs from basePriceWithModifiers. For example, base 150 and promo 120 show
                // 120 with a struck 150. A null promo counts as 0.0, so only the base price is
                // shown.
                if ((model.promoPriceWithModifiers
                        ?: 0.0) > 0 && model.promoPriceWithModifiers != model.basePriceWithModifiers
                ) {
                    price.visibility = View.VISIBLE
                    promoPrice.text = promoPriceText
                    price.text = priceText
                    price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    plusPrice.visibility = View.VISIBLE
                    plusPromoPrice.text = promoPriceText
                    plusPrice.text = priceText
                    plusPrice.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    price.visibility = View.GONE
                    promoPrice.text = priceText
                    plusPrice.visibility = View.GONE
                    plusPromoPrice.text = priceText
                }
                promoPrice.setTextColor(color)
                price.setTextColor(color)
                plusPromoPrice.setTextColor(color)
                plusPrice.setTextColor(color)
                // On this card the plus layout takes the place of the inner prices layout.
                finder.find<CoordinatorLayout>(R.id.layout_prices_inner).visibility = View.GONE
                finder.find<CoordinatorLayout>(R.id.layout_prices_plus).visibility = View.VISIBLE

                val measure = finder.find<TextView>(R.id.text_item_measure).also {
                    it.visibility = if (model.isAvailableToOrder) View.VISIBLE else View.GONE
                    it.setTextColor(color)
                }

                // This count badge shows when hasImage is true and the count is positive. The one
                // below shows when hasImage is false and the count is positive, so at most one of
                // the two is visible.
                finder.find<TextView>(R.id.text_item_count).let {
                    it.visibility = if (hasImage && model.count > 0) View.VISIBLE else View.GONE
                    it.text = model.count.toString()
                    it.setTextColor(appThemeHelper.elementTextColor)
                    it.setRoundedCorners(appThemeHelper.accentColor)
                }
                finder.find<TextView>(R.id.img_item_count).let {
                    it.visibility = if (!hasImage && model.count > 0) View.VISIBLE else View.GONE
                    it.text = model.count.toString()
                    it.setTextColor(appThemeHelper.elementTextColor)
                    it.setRoundedCorners(appThemeHelper.accentColor)
                }

                // The values set first are overwritten by the branch below. A shown description
                // gets 3 lines, or 4 for favourites. A hidden one is set to GONE with zero height.
                val description = finder.find<TextView>(R.id.text_item_description).also {
                    it.visibility =
                        if (!model.description.isNullOrEmpty() && hasImage) View.VISIBLE else View.INVISIBLE
                    it.text = if (!model.description.isNullOrEmpty() && hasImage) model.description else null
                    it.setTextColor(color)
                    if (!model.description.isNullOrEmpty() && hasImage) {
                        it.visibility = View.VISIBLE
                        it.text = model.description
                        it.minHeight = 0
                        it.maxLines = 3
                        if (viewModel.isItemFavorite(model.id)) it.maxLines = 4
                    } else {
                        it.visibility = View.GONE
                        it.text = null
                        it.height = 0
                    }
                }

                // Of the two promo labels, this one is used when hasImage is false and the one
                // below when it is true. Each appears only when promoLabelText is not null or
                // empty.
                finder.find<TextView>(R.id.text_promo_img).let {
                    it.visibility =
                        if (!model.promoLabelText.isNullOrEmpty() && !hasImage) View.VISIBLE else View.GONE
                    it.text = model.promoLabelText
                    it.setTextColor(appThemeHelper.elementTextColor)
                    it.setRoundedCorners(appThemeHelper.accentColor)
                }
                val promoText = finder.find<TextView>(R.id.text_promo).also {
                    it.visibility =
                        if (!model.promoLabelText.isNullOrEmpty() && hasImage) View.VISIBLE else View.GONE
                    it.text = model.promoLabelText
                    it.setTextColor(appThemeHelper.elementTextColor)
                    it.setRoundedCorners(appThemeHelper.accentColor)
                }

                // This favourite mark depends only on the favourite state.
                finder.find<ImageView>(R.id.favoriteImageView).visibility = if (viewModel.isItemFavorite(model.id)) View.VISIBLE else View.GONE
                finder.find<ImageView>(R.id.favoritePromoImageView).let {
                    if (hasImage) {
                        // The promo favourite mark needs hasImage to be true, the item to be a
                        // favourite, and the view model to report favourites as supported.
                        val isItemFavorite = viewModel.isItemFavorite(model.id)
                        val isFavoritesSupported = viewModel.isItemFavoritesSupported
                        it.visibility = if(isItemFavorite && isFavoritesSupported) View.VISIBLE else View.GONE
                    } else {
                        it.visibility = View.GONE
                    }
                }
                // Prices and the not-available text are shown the other way round from each other,
                // depending on isAvailableToOrder.
                val prices = finder.find<CoordinatorLayout>(R.id.layout_prices).apply {
                    visibility = if (model.isAvailableToOrder) View.VISIBLE else View.GONE
                }
                val nAvailable = finder.find<TextView>(R.id.text_item_not_available).apply {
                    visibility = if (!model.isAvailableToOrder) View.VISIBLE else View.GONE
                }

                if (model.isAvailableToOrder) {
                    // Posted so that it runs after layout, when prices.measuredWidth holds the
                    // real width used in the fit checks below.
                    prices.post {
                        val fits: Boolean
                        // Измерение влезает ли текст при резервном отображении в одну строку, если да, то занимаем одну строку
                        if ((model.promoPrice ?: 0.0) > 0) {
                            // This branch tests model.promoPrice, not promoPriceWithModifiers,
                            // which decided the texts above.
                            fits = TextHelper().viewsFitsWidth(
                                sequenceOf(promoPrice, price, measure),
                                sequenceOf(promoPriceText, priceText, model.measureText.orEmpty()),
                                prices.measuredWidth,
                                48f
                            )

                            // If all three do not fit, the measure text is dropped. The
                            // struck-through price is then hidden only if the two prices alone
                            // still do not fit.
                            if (fits) {
                                measure.text = model.measureText
                            } else {
                                val priceInline =
                                    TextHelper().viewsFitsWidth(
                                        sequenceOf(promoPrice, price),
                                        sequenceOf(promoPriceText, priceText),
                                        prices.measuredWidth,
                                        48f
                                    )
                                measure.text = null
                                if (!priceInline) {
                                    price.visibility = View.GONE
                                }
                            }
                        } else {
                            // Without a positive promo price, only the base price text and the
                            // measure are shown.
                            price.visibility = View.GONE
                            promoPrice.text = priceText
                            measure.text = model.measureText
                        }

                        // Posted again so that both views are laid out. A distance under 10
                        // together with a name longer than two lines caps the description at 3
                        // lines. A null distance changes nothing.
                        promoText.post {
                            getDistanceBetweenViews(description, promoText)?.let {
                                if (it < 10 && name.lineCount > 2) {
                                    description.maxLines = 3
                                }
                            }
                        }
                    }
                } else {
                    // For unavailable items only the not-available text is set, in the grey colour
                    // chosen above.
                    nAvailable?.let {
                        it.text = res.getString(R.string.item_not_available)
                        it.setTextColor(color)
                    }
                }

                // A card click is throttled and goes to recommendedItemClick with this fragment
                // and the model.
                finder.find<View>(R.id.container).let {
                    it.clickWithThrottle { recommendedItemClick(this@CartFragment, model) }
                }
            }

    /**
     * Returns without showing anything when the view model has no companyId. Otherwise it opens
     * the item sheet with the given count and modifiers.
     */
    internal fun showItemBottomSheetFragment(itemId: String, count: Int, isRecommendedItem: Boolean = false, selectedModifiers: List<Modifier>? = null) {
        val companyId = viewModel.companyId ?: return
        val bottomSheetFragment = ItemBottomFragment.newInstance(
            companyId,
            itemId,
            count,
            isRecommendedItem,
            selectedModifiers,
            {
                    // A confirmed selection is added to the cart with the sheet's count and
                    // modifiers, keeping the recommended flag this method was called with. A
                    // favourites change from the sheet goes to updateUserFavorites.
                    cartItemCount: Int,
                    modifiers: List<Modifier>?,
                ->
                viewModel.addSelectedItemToCart(itemId, cartItemCount, modifiers, isRecommendedItem)
            },
            {
                viewModel.updateUserFavorites(it)
            }
        )
        bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)
    }
}
