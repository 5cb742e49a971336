/*
 * The sheet gets its items, company id and checkout callback only through newInstance. In
 * onViewCreated it sets up a two-column grid with one renderer, then gives the items and company
 * id to the view model. It shows whatever list the view model publishes as Data. The plus button
 * adds an item directly, or opens the item sheet when the item has modifier groups. Both paths go
 * through the view model's addSelectedItemToCart.
 */
package live.dots.ui.cart.recommended

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentRecommendedItemsBinding
import live.dots.model.item.modifiers.Modifier
import live.dots.ui.common.ViewState
import live.dots.ui.companies.bottominfo.item.ItemBottomFragment
import live.dots.ui.models.item.ItemModel
import live.dots.utils.getPrice
import live.dots.utils.helpers.ImageHelper

/**
 * The upsell sheet shown once on the way to checkout: the cart's recommended items in a grid, each
 * with a plus button (items with modifier groups open the item sheet first), and a button that
 * closes the sheet and goes on to checkout.
 */
@AndroidEntryPoint
class RecommendedItemsFragment :
    Hilt_RecommendedItemsFragment(R.layout.fragment_recommended_items, false) {

    /**
     * Holds the binding only between onCreateView and onDestroyView; binding throws outside that
     * window.
     */
    private var _binding: FragmentRecommendedItemsBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var imageHelper: ImageHelper

    private val viewModel: RecommendedItemsViewModel by viewModels()

    /**
     * These three are set only by newInstance before the sheet is shown; by default they are an
     * empty list, null and a no-op.
     */
    private var items: List<ItemModel> = listOf()
    private var companyId: String? = null
    private var onCheckoutClick: () -> Unit = {}

    private lateinit var adapter: RendererRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRecommendedItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two columns, matching the small dish card layout used by the renderer.
        binding.recommendedRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        adapter = RendererRecyclerViewAdapter()
        adapter.registerRenderer(createItemRenderer())
        binding.recommendedRecyclerView.adapter = adapter

        binding.textCategoryName.text = res.getString(R.string.cart_recommended_items_title)
        binding.textCategoryName.setTextColor(appThemeHelper.mainTextColor)
        binding.button.text = res.getString(R.string.cart_order_checkout)
        // The sheet is dismissed before the callback runs, so checkout goes on with the sheet
        // already closing.
        binding.button.setOnClick {
            dismiss()
            onCheckoutClick()
        }

        // Only Data states change the grid; other states leave the last list in place. Collection
        // stops with the view's lifecycle.
        viewModel.viewState.onEach {
            if (it is ViewState.Data) {
                adapter.setItems(it.data)
                adapter.notifyDataSetChanged()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The arguments are handed over after the observer is attached, so anything the view model
        // publishes in response is collected.
        viewModel.companyId = companyId
        viewModel.recommendedItems = items
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * One renderer binds every ItemModel card and reads the currency and theme at bind time.
     */
    private fun createItemRenderer() =
        ViewRenderer<ItemModel, ViewFinder>(R.layout.item_recommended_dish_small, ItemModel::class.java) { model, finder, _ ->
            val currency = viewModel.currency.value
            // Unavailable items are drawn in grey for the name, prices and not-available label
            // alike.
            val color = if (model.isAvailableToOrder) appThemeHelper.mainTextColor else appThemeHelper.greyTextColor
            finder.find<TextView>(R.id.text_item_name).apply {
                text = model.name
                setTextColor(color)
            }
            // The image area is hidden when there is no URL; loadImage is still called with the
            // views.
            finder.find<View>(R.id.image_container).visibility =
                if (model.imgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            imageHelper.loadImage(
                finder.find<ImageView>(R.id.img_item),
                model.imgUrl,
                requireContext(),
                finder.find<View>(R.id.view_background_image)
            )

            val basePriceText = getString(
                R.string.general_currency, currency.first, getPrice(model.basePriceWithModifiers), currency.second
            )
            val promoPriceText = getString(
                R.string.general_currency, currency.first, getPrice(model.promoPriceWithModifiers), currency.second
            )
            val promoPrice = finder.find<TextView>(R.id.text_item_promo_price_plus)
            val price = finder.find<TextView>(R.id.text_item_price_plus)
            // The base price is struck through beside a positive promo price that differs from it.
            if ((model.promoPriceWithModifiers ?: 0.0) > 0 && model.promoPriceWithModifiers != model.basePriceWithModifiers) {
                price.visibility = View.VISIBLE
                promoPrice.text = promoPriceText
                price.text = basePriceText
                // The strike flag is only ever added here; the other branch hides the view.
                price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                price.visibility = View.GONE
                promoPrice.text = basePriceText
            }
            promoPrice.setTextColor(color)
            price.setTextColor(color)
            // The card layout has several price blocks; only the one with the plus button is used
            // here.
            finder.find<View>(R.id.layout_prices_inner).visibility = View.GONE
            finder.find<View>(R.id.layout_prices_plus).visibility = View.VISIBLE
            // Prices are hidden for unavailable items and the not-available label is shown
            // instead.
            finder.find<View>(R.id.layout_prices).visibility = if (model.isAvailableToOrder) View.VISIBLE else View.GONE
            finder.find<TextView>(R.id.text_item_not_available).apply {
                visibility = if (model.isAvailableToOrder) View.GONE else View.VISIBLE
                text = res.getString(R.string.item_not_available)
                setTextColor(color)
            }
            finder.find<TextView>(R.id.text_item_description).visibility = View.GONE

            val addButton = finder.find<ImageButton>(R.id.plus_button)
            // The drawable is fetched and tinted on every bind; a null drawable leaves the button
            // without an image.
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)
            drawable?.setTint(appThemeHelper.mainTextColor)
            addButton.setImageDrawable(drawable)
            addButton.setOnClickListener {
                // Taps on unavailable items do nothing.
                if (!model.isAvailableToOrder) return@setOnClickListener
                // Items with modifier groups open the item sheet with the model's count. Others
                // add a count of 1 with no modifiers.
                if (model.modifierGroupsIds.isNotEmpty()) {
                    showItemBottomSheetFragment(model.id, model.count)
                } else {
                    viewModel.addSelectedItemToCart(model.id, 1, null, true)
                }
            }
        }

    private fun showItemBottomSheetFragment(itemId: String, count: Int) {
        // Without a company id the item sheet is not opened and the tap does nothing.
        val companyId = viewModel.companyId ?: return
        // The first callback adds the count and modifiers chosen in the item sheet; the second
        // callback is left empty.
        val bottomSheetFragment = ItemBottomFragment.newInstance(
            companyId,
            itemId,
            count,
            true,
            null,
            { cartItemCount: Int, modifiers: List<Modifier>? ->
                viewModel.addSelectedItemToCart(itemId, cartItemCount, modifiers, true)
            },
            {}
        )
        // Shown through the parent fragment manager, so the item sheet sits beside this sheet
        // rather than inside it.
        bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)
    }

    companion object {
        /**
         * Sets the private fields on a new instance; they are not put into the fragment's
         * arguments.
         */
        fun newInstance(
            items: List<ItemModel>,
            companyId: String,
            onCheckoutClick: () -> Unit,
        ) = RecommendedItemsFragment().apply {
            this.items = items
            this.companyId = companyId
            this.onCheckoutClick = onCheckoutClick
        }
    }
}
