/*
 * Shows one item in a bottom sheet. onCreate reads the ids, count and preselected modifiers from
 * the arguments. onViewCreated wires the modifier list and buttons, subscribes to the view model's
 * flows and only then asks it to load the item. ItemBottomViewModel holds the item, the modifier
 * selection and the favourites; this fragment renders them and recomputes the price after every
 * change. The opener's callbacks live in the companion object, so newInstance must run before the
 * fragment is built, and each sheet clears them on destroy only if they are still its own.
 */
package live.dots.ui.companies.bottominfo.item

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.android.material.radiobutton.MaterialRadioButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentBottomItemBinding
import live.dots.model.favorites.UserFavorites
import live.dots.model.item.modifiers.Modifier
import live.dots.ui.common.ViewState
import live.dots.ui.common.custom.DotsImageView
import live.dots.ui.common.custom.DotsModifierCardCounter
import live.dots.ui.common.custom.DotsModifierCounter
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.models.item.FullItemModel
import live.dots.ui.models.item.ModifierModel
import live.dots.ui.models.item.ModifiersGroupCardsModel
import live.dots.ui.models.item.ModifiersGroupsDividerModel
import live.dots.ui.models.item.ModifiersGroupsFooterModel
import live.dots.ui.models.item.ModifiersGroupsTitleModel
import live.dots.ui.models.item.MonoModifierModel
import live.dots.ui.models.item.MultiModifierModel
import live.dots.utils.getPrice
import live.dots.utils.helpers.ImageHelper

/**
 * Fragment-диалог "Item": the item card with its modifier groups, the count and the add-to-cart
 * button. The chosen count and modifiers go back to the opener through the add-to-cart callback;
 * a favourites change goes back through the favourites callback.
 */
@AndroidEntryPoint
class ItemBottomFragment : Hilt_ItemBottomFragment(R.layout.fragment_bottom_item, true) {

    /**
     * Set by ItemBottomFragment_MembersInjector through a direct field write, so it must stay
     * non-private.
     */
    @Inject
    lateinit var imageHelper: ImageHelper

    @Inject
    lateinit var analyticManager: AnalyticManager

    private val viewModel: ItemBottomViewModel by viewModels()

    private var _binding: FragmentBottomItemBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Code that may run without a view reads
     * _binding and returns on null instead.
     */
    private val binding get() = _binding!!

    /**
     * One adapter draws titles, footers, dividers, card rows and both kinds of modifier, picking
     * the renderer by each item's model class.
     */
    private val adapter = RendererRecyclerViewAdapter()

    private var companyId = ""
    private var itemId = ""
    /**
     * Follows the counter. It multiplies the price and is the count the add button sends back.
     */
    private var count = 1
    private var isRecommendedItem = false
    /**
     * When non-null, the sheet opens on an existing selection, and the button label switches to
     * save.
     */
    private var preSelectedModifiers: List<Modifier>? = null
    /**
     * Captures the companion callbacks when this instance is built, so onDestroy can tell whether
     * a later newInstance call has replaced them.
     */
    private val ownAddToCartCallback = addToCartCallback
    private val ownFavoritesCallback = favoritesCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            companyId = args.getString(ARG_COMPANY_ID, "")
            itemId = args.getString(ARG_ITEM_ID, "")
            // A count of 0 (item not in the cart yet) opens the sheet with one.
            count = args.getInt(ARG_COUNT, 1).coerceAtLeast(1)
            isRecommendedItem = args.getBoolean(ARG_IS_RECOMMENDED, false)
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            preSelectedModifiers = args.getSerializable(ARG_MODIFIERS) as? List<Modifier>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBottomItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers one renderer per model class that the view model can put into modifiersGroups;
        // the divider's renderer binds nothing.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.registerRenderer(createTitleRenderer())
        adapter.registerRenderer(createFooterRenderer())
        adapter.registerRenderer(ViewRenderer<ModifiersGroupsDividerModel, ViewFinder>(R.layout.item_divider_view, ModifiersGroupsDividerModel::class.java) { _, _, _ -> })
        adapter.registerRenderer(createCardsRenderer())
        adapter.registerRenderer(createMonoModifierRenderer())
        adapter.registerRenderer(createMultiModifierRenderer())
        binding.recyclerView.adapter = adapter

        binding.layoutAddItem.layoutCounter.count = count
        // Every counter change redraws the price. For example, a price of 100 with 20 of modifiers
        // at count 3 shows 360.
        binding.layoutAddItem.layoutCounter.setOnCountChanged {
            count = it
            showPrice()
        }
        // An item already in the cart (a count was passed) is saved, a new one is added.
        binding.layoutAddItem.btnItemAdd.text = res.getString(
            if (preSelectedModifiers != null) R.string.bottom_item_save else R.string.bottom_item_add
        )
        binding.layoutAddItem.btnItemAdd.setOnClickListener {
            // Sends a copy of the chosen modifiers, so later changes in the view model do not
            // reach the caller. It then closes the sheet, and nothing is sent when no callback is
            // set.
            addToCartCallback?.invoke(count, viewModel.selectedModifiers?.toList())
            dismiss()
        }
        binding.favoriteButton.setOnClickListener {
            // The view model toggles the favourite and runs this block when it is done. The block
            // redraws the icon and passes the whole updated favourites to the opener.
            viewModel.itemFavoriteDidTap(itemId) {
                showFavorite()
                favoritesCallback?.invoke(viewModel.userFavorites)
            }
        }
        binding.shareButton.setOnClickListener { shareItem() }
        binding.shareTitleButton.setOnClickListener { shareItem() }

        // Collected in the view's lifecycle scope, so collection ends with the view. An error
        // closes the sheet, and other states leave it as it is.
        viewModel.viewState
            .onEach { state ->
                when (state) {
                    is ViewState.Data -> showItem(state.data)
                    is ViewState.Error -> dismiss()
                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.modifiersGroups
            .onEach { list ->
                adapter.setItems(list.orEmpty())
                adapter.notifyDataSetChanged()
                binding.layoutModifiers.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // -1 means there is no row to refresh.
        viewModel.indexOfRefreshItem
            .onEach { if (it != -1) adapter.notifyItemChanged(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The pair is passed as the start position and the number of rows.
        viewModel.rangeOfRefreshItems
            .onEach { range -> range?.let { adapter.notifyItemRangeChanged(it.first, it.second) } }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Loading starts only after every collector is in place, so no state is missed.
        viewModel.getItem(companyId, itemId, isRecommendedItem, preSelectedModifiers)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared callbacks only while they are still the ones this sheet captured, so
        // destroying an older sheet never removes a newer sheet's callbacks.
        if (addToCartCallback === ownAddToCartCallback) addToCartCallback = null
        if (favoritesCallback === ownFavoritesCallback) favoritesCallback = null
    }

    private fun showItem(item: FullItemModel) {
        // Reached from flow handlers, so it returns if the view is already gone.
        val binding = _binding ?: return
        binding.textItemTitle.text = item.name
        binding.textItemDescription.text = item.description
        binding.textItemDescription.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.layoutAddItem.textWeight.text = item.measureText
        imageHelper.loadImage(binding.imgItem, item.image, requireContext(), dividingView = binding.dividingView)
        binding.layoutPromotions.visibility = if (item.promotions.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.layoutNutritionalValue.visibility = if (item.nutrientsData.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textNutritionalValue.text = item.nutrientsDataTitle
        // An item that cannot be ordered gets a disabled button with a not-available label in
        // place of add or save.
        binding.layoutAddItem.btnItemAdd.isEnabled = item.isAvailableToOrder
        if (!item.isAvailableToOrder) binding.layoutAddItem.btnItemAdd.text = res.getString(R.string.item_not_available)
        // Sharing is offered only when the view model gives a non-empty path, the same check that
        // shareItem makes.
        binding.shareButton.visibility = if (viewModel.itemSharePath().isEmpty()) View.GONE else View.VISIBLE
        binding.shareTitleButton.visibility = View.GONE
        // The price is drawn last; by now viewState already holds the item that showPrice reads.
        showFavorite()
        showPrice()
    }

    private fun showFavorite() {
        val binding = _binding ?: return
        binding.favoriteButton.visibility = if (viewModel.isItemFavoritesSupported) View.VISIBLE else View.GONE
        binding.favoriteButton.setImageResource(
            if (viewModel.isItemFavorite(itemId)) R.drawable.ic_heart_filled else R.drawable.ic_heart_outlined
        )
    }

    /**
     * The price of [count] items with the chosen modifiers; the promotional price, when the item
     * has one, is shown beside it.
     */
    private fun showPrice() {
        val binding = _binding ?: return
        // Nothing can be priced before the item loads. Counter or modifier changes made earlier
        // are priced when showItem runs.
        val item = (viewModel.viewState.value as? ViewState.Data)?.data ?: return
        val currency = viewModel.currency.value
        // Modifiers with no price count as 0.
        val modifiersPrice = viewModel.getSelectedModifiersPrice() ?: 0.0
        // For example, a price of 100 with modifiers at 20 and count 2 gives 240.
        val price = (item.price + modifiersPrice) * count
        binding.layoutAddItem.textItemPrice.text =
            res.getString(R.string.general_currency, currency.first, getPrice(price), currency.second ?: "")
        // The promotional total uses the modifiers' promo price when the view model has one and
        // falls back to their full price. For example, promo 80 with modifiers 20 at count 2 gives
        // 200.
        val promoPrice = item.promotionPrice?.let { promo ->
            (promo + (viewModel.getSelectedPromoModifiersPrice() ?: modifiersPrice)) * count
        }
        binding.layoutAddItem.textItemPromoPrice.visibility = if (promoPrice != null) View.VISIBLE else View.GONE
        promoPrice?.let {
            // The promotional price leads; the full price is shown under it.
            binding.layoutAddItem.textItemPromoPrice.text = binding.layoutAddItem.textItemPrice.text
            binding.layoutAddItem.textItemPrice.text =
                res.getString(R.string.general_currency, currency.first, getPrice(it), currency.second ?: "")
        }
    }

    private fun shareItem() {
        val path = viewModel.itemSharePath()
        // Without a path there is nothing to share, so the tap is ignored.
        if (path.isEmpty()) return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, path)
        }
        // A chooser lets the user pick the app that gets the path as plain text.
        startActivity(Intent.createChooser(intent, res.getString(R.string.bottom_item_share_title)))
    }

    /**
     * Formats a price between the two parts of the current currency; a null second part prints as
     * empty.
     */
    private fun modifierPriceText(price: Double): String {
        val currency = viewModel.currency.value
        return res.getString(R.string.general_currency, currency.first, getPrice(price), currency.second ?: "")
    }

    private fun createTitleRenderer() =
        ViewRenderer<ModifiersGroupsTitleModel, ViewFinder>(R.layout.item_modifiers_group_title, ModifiersGroupsTitleModel::class.java) { model, finder, _ ->
            finder.find<DotsTextView>(R.id.text_modifiers_group_title).text = model.title
            finder.find<DotsTextView>(R.id.text_modifiers_max_count).apply {
                visibility = if (model.modifiersLimit == null) View.GONE else View.VISIBLE
                // The limit line shows only when the group has a limit.
                text = model.modifiersLimit?.let { res.getString(R.string.bottom_item_modifiers_limit, it) }
            }
            // Display type 10 is the expanded group.
            finder.find<DotsImageView>(R.id.display_type_image_view).rotation = if (model.displayType == 10) 180f else 0f
            // The header tap passes the group id to the view model. The list changes only through
            // the flows collected in onViewCreated.
            finder.find<View>(R.id.modifier_group_container).setOnClickListener {
                viewModel.onModifierGroupClick(model.modifiersGroupId)
            }
        }

    private fun createFooterRenderer() =
        ViewRenderer<ModifiersGroupsFooterModel, ViewFinder>(R.layout.item_modifiers_group_footer, ModifiersGroupsFooterModel::class.java) { model, finder, _ ->
            finder.find<DotsTextView>(R.id.text_modifiers_group_title).text = res.getString(R.string.bottom_item_more_modifiers)
            // The footer tap passes the group id to the view model. Any change comes back through
            // the same flows.
            finder.find<View>(R.id.modifier_group_container).setOnClickListener {
                viewModel.onMoreModifiersGroupClick(model.modifiersGroupId)
            }
        }

    private fun createMonoModifierRenderer() =
        ViewRenderer<MonoModifierModel, ViewFinder>(R.layout.item_rbt_modifier, MonoModifierModel::class.java) { model, finder, _ ->
            finder.find<DotsTextView>(R.id.text_title_mono_modifier).text = model.title
            // The price row shows only for a modifier that costs more than zero.
            finder.find<LinearLayout>(R.id.layout_price).visibility = if (model.price > 0) View.VISIBLE else View.GONE
            finder.find<android.widget.TextView>(R.id.text_price_mono_modifier).text = modifierPriceText(model.price)
            val radioButton = finder.find<MaterialRadioButton>(R.id.rbt_modifier)
            radioButton.isChecked = model.isChecked
            // The radio button and the whole row share one listener, so both select the modifier
            // in the same way and redraw the price at once.
            val onClick = View.OnClickListener {
                viewModel.onMonoModifierClick(model.id, model.modifiersGroupId)
                showPrice()
            }
            radioButton.setOnClickListener(onClick)
            finder.find<View>(R.id.container).setOnClickListener(onClick)
        }

    private fun createMultiModifierRenderer() =
        ViewRenderer<MultiModifierModel, ViewFinder>(R.layout.item_multi_modifier, MultiModifierModel::class.java) { model, finder, _ ->
            finder.find<DotsTextView>(R.id.text_title_multi_modifier).text = model.title
            finder.find<DotsTextView>(R.id.text_price_multi_modifier).text = modifierPriceText(model.price)
            val counter = finder.find<DotsModifierCounter>(R.id.counter_multi_modifier)
            // An unchecked modifier shows zero, whatever count its model carries.
            counter.count = if (model.isChecked) model.count else 0
            counter.setOnCountChanged { newCount ->
                // A count above the group's limit is refused and the counter goes back.
                if (newCount > counter.count && viewModel.isModifiersLimitReached(model.modifiersGroupId)) {
                    // Rebinding the row sets the counter back to the model's count. If the model
                    // is no longer in the list, the tap is dropped.
                    adapter.notifyItemChanged(viewModel.modifiersGroups.value?.indexOf(model) ?: return@setOnCountChanged)
                    return@setOnCountChanged
                }
                // Going to zero, or changing an unchecked modifier, toggles it. Any other change
                // sets the new count, for example 2 to 3 on a checked modifier.
                if (newCount == 0 || !model.isChecked) viewModel.onMultiModifierClick(model.id, model.modifiersGroupId)
                else viewModel.onMultiModifierCountClick(model.id, newCount, model.modifiersGroupId)
                showPrice()
            }
            // A row tap toggles the modifier, whatever its count.
            finder.find<View>(R.id.container).setOnClickListener {
                viewModel.onMultiModifierClick(model.id, model.modifiersGroupId)
                showPrice()
            }
        }

    private fun createCardsRenderer() =
        ViewRenderer<ModifiersGroupCardsModel, ViewFinder>(R.layout.item_modifiers_group_cards, ModifiersGroupCardsModel::class.java) { model, finder, _ ->
            val recyclerView = finder.find<RecyclerView>(R.id.recycler_view)
            // Every bind builds a new inner adapter with its own card renderers for this group.
            val cardsAdapter = RendererRecyclerViewAdapter()
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // Re-reads this group's cards from the view model, redraws them and the price. The
            // card handlers run it once the view model has applied a tap.
            fun refresh() {
                cardsAdapter.setItems(viewModel.getModifiersCardsModels(model.modifiersGroupId).orEmpty())
                cardsAdapter.notifyDataSetChanged()
                showPrice()
            }
            // Mono cards only select. Multi cards also take a count change.
            cardsAdapter.registerRenderer(createCardRenderer(MonoModifierModel::class.java) { card ->
                viewModel.onMonoModifierCardClick(card.id, card.modifiersGroupId) { refresh() }
            })
            cardsAdapter.registerRenderer(createCardRenderer(MultiModifierModel::class.java, { card, newCount ->
                viewModel.onMultiModifierCardCountClick(card.id, newCount, card.modifiersGroupId) { refresh() }
            }) { card ->
                viewModel.onMultiModifierCardClick(card.id, card.modifiersGroupId) { refresh() }
            })
            recyclerView.adapter = cardsAdapter
            refresh()
        }

    /**
     * Shared card binder. The counter shows only when a count handler exists and the card is
     * checked, and the container's selected state marks a checked card.
     */
    private fun <M : ModifierModel> createCardRenderer(
        modelClass: Class<M>,
        onCountChanged: ((M, Int) -> Unit)? = null,
        onClick: (M) -> Unit,
    ) = ViewRenderer<M, ViewFinder>(R.layout.item_modifier_card, modelClass) { model, finder, _ ->
        finder.find<android.widget.TextView>(R.id.text_item_name).text = model.title
        finder.find<android.widget.TextView>(R.id.text_price_modifier).text = modifierPriceText(model.price)
        imageHelper.loadModifierImage(finder.find<ImageView>(R.id.img_item), model.image)
        val counter = finder.find<DotsModifierCardCounter>(R.id.counter)
        counter.visibility = if (onCountChanged != null && model.isChecked) View.VISIBLE else View.GONE
        counter.count = if (model.isChecked) model.count else 0
        // The counter listener is set only when a count handler was given.
        onCountChanged?.let { listener -> counter.setOnCountChanged { listener(model, it) } }
        finder.find<View>(R.id.container).isSelected = model.isChecked
        finder.find<View>(R.id.container).setOnClickListener { onClick(model) }
    }

    companion object {

        /**
         * Held in the companion, not in the arguments, so they are not restored from a Bundle; the
         * latest newInstance call wins.
         */
        private var addToCartCallback: ((Int, List<Modifier>?) -> Unit)? = null
        private var favoritesCallback: ((UserFavorites) -> Unit)? = null

        /**
         * [preSelectedModifiers] opens the sheet with that selection instead of the item's defaults.
         */
        fun newInstance(
            companyId: String,
            itemId: String,
            quantity: Int,
            isRecommendedItem: Boolean,
            preSelectedModifiers: List<Modifier>?,
            onAddToCartClick: (Int, List<Modifier>?) -> Unit,
            onFavoritesClick: (UserFavorites) -> Unit,
        ): ItemBottomFragment {
            // Set before the instance is built, so the new fragment's captured fields hold exactly
            // these callbacks.
            addToCartCallback = onAddToCartClick
            favoritesCallback = onFavoritesClick
            return ItemBottomFragment().apply {
                arguments = android.os.Bundle().apply {
                    putString(ARG_COMPANY_ID, companyId)
                    putString(ARG_ITEM_ID, itemId)
                    // onCreate raises a quantity below one to one.
                    putInt(ARG_COUNT, quantity)
                    putBoolean(ARG_IS_RECOMMENDED, isRecommendedItem)
                    // Copied into an ArrayList so the value is Serializable. A null list is stored
                    // as null and read back as null.
                    putSerializable(ARG_MODIFIERS, preSelectedModifiers?.let { ArrayList(it) })
                }
            }
        }

        /**
         * The form the favourites screen calls: no recommended flag, no preselected modifiers.
         */
        fun newInstance(
            companyId: String,
            itemId: String,
            itemCount: Int,
            onAddToCartClick: (Int, List<Modifier>?) -> Unit,
            onFavoritesClick: (UserFavorites) -> Unit,
        ): ItemBottomFragment =
            newInstance(companyId, itemId, itemCount, false, null, onAddToCartClick, onFavoritesClick)

        /**
         * Keys shared by newInstance and onCreate; the writer and the reader must use the same
         * constant.
         */
        private const val ARG_COMPANY_ID = "arg_company_id"
        private const val ARG_ITEM_ID = "arg_item_id"
        private const val ARG_COUNT = "arg_count"
        private const val ARG_IS_RECOMMENDED = "arg_is_recommended"
        private const val ARG_MODIFIERS = "arg_modifiers"
    }
}
