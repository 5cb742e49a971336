package live.dots.ui.orders.checkout

import android.content.res.ColorStateList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.idapgroup.keyboardktx.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.model.address.UserAddress
import live.dots.model.checkout.CheckoutCompanyAddress
import live.dots.ui.common.custom.DotsFilter
import live.dots.ui.common.custom.DotsTipVariant
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.filters.PaymentTypeModel
import live.dots.ui.models.filters.TipTypeModel
import live.dots.ui.models.filters.TipValueModel
import live.dots.ui.orders.checkout.helpers.CheckoutPicker
import live.dots.utils.getAddressFormattedName
import live.dots.utils.getPrice
import live.dots.utils.extensions.smoothSnapToPosition

@AndroidEntryPoint
class CheckoutFragment :
    BaseViewModelFragment<FragmentCheckoutBinding, CheckoutViewModel>(R.layout.fragment_checkout),
    OpenStreetMapView.PermissionsListener,
    CheckoutEditFragment.OnCheckoutEditCommentListener,
    CheckoutRUCEnterFragment.OnPersonalTaxIdNumberSelectedListener,
    MainActivity.MainFragmentInterface {

    // Whether text updates should be tracked; turned off when the user address picker is opened
    private var shouldTrackTextUpdates = true

    private fun createPaymentTypesRenderer() = ViewRenderer<PaymentTypeModel, ViewFinder>(
        R.layout.item_filter,
        PaymentTypeModel::class.java
    ) { viewModel, viewFinder, _ ->

        viewFinder.find<DotsFilter>(R.id.filter).apply {
            // The title is set as it is, and the selection state comes only from the model's
            // isSelected flag.
            val titleWithIconRes = viewModel.title
            setText(titleWithIconRes)

            if (viewModel.isSelected) setSelectedFilter()
            else setUnselectedFilter()

            // The click sends only the payment type; the selection change comes back through a new
            // model.
            setOnClickListener { this@CheckoutFragment.viewModel.onPaymentTypeClicked(viewModel.type) }
        }
    }

    private fun createTipTypesRenderer() = ViewRenderer<TipTypeModel, ViewFinder>(
        R.layout.item_filter,
        TipTypeModel::class.java
    ) { viewModel, viewFinder, _ ->

        viewFinder.find<DotsFilter>(R.id.filter).apply {
            when (viewModel.type) {
                "percent" -> {
                    setText(res.getString(R.string.checkout_percent_text))
                }
                "amount" -> {
                    // The currency label is built from the view model's currency pair, in the same
                    // order as in the amount tip values below.
                    val currency = this@CheckoutFragment.getString(
                        R.string.general_currency_without_amount,
                        this@CheckoutFragment.viewModel.currency.first,
                        this@CheckoutFragment.viewModel.currency.second
                    )
                    setText("${res.getString(R.string.checkout_amount_text)} $currency")
                }
            }

            if (viewModel.isSelected) setSelectedFilter()
            else setUnselectedFilter()

            setOnClickListener {
                // Switching between percent and amount clears the custom tip input first, so an
                // amount typed for the old type is not kept under the new one.
                binding.checkoutLayout.layoutTipsView.inputTips.setText(null)
                binding.checkoutLayout.layoutTipsView.inputTips.hideKeyboard()
                binding.checkoutLayout.layoutTipsView.inputTips.clearFocus()
                // This runs after the input is cleared, so the view model gets the type change
                // with an empty custom field.
                this@CheckoutFragment.viewModel.onTipTypeClicked(viewModel.type)
            }
        }
    }

    private fun createTipValuesRenderer() = ViewRenderer<TipValueModel, ViewFinder>(
        R.layout.item_tip_variant,
        TipValueModel::class.java
    ) { viewModel, viewFinder, _ ->

        viewFinder.find<DotsTipVariant>(R.id.variant).apply {
            when (viewModel.type) {
                "percent" -> setText("${viewModel.value}%")
                "amount" -> {
                    // Amount values go through getPrice and are wrapped with the currency pair;
                    // percent values are shown as the raw number followed by a percent sign.
                    val price = this@CheckoutFragment.getString(
                        R.string.general_currency,
                        this@CheckoutFragment.viewModel.currency.first,
                        getPrice(viewModel.value),
                        this@CheckoutFragment.viewModel.currency.second
                    )
                    setText(price)
                }
            }

            if (viewModel.isSelected) setSelectedVariant()
            else setUnselectedVariant()

            setOnClickListener {
                // 10: the variant toggles its selection, 20: the variant reports a plain click
                when (viewModel.status) {
                    // With status 10, a second tap on a selected variant deselects it. With status
                    // 20, every tap goes to onTipValueClicked whatever the selection state.
                    10 -> {
                        if (viewModel.isSelected) this@CheckoutFragment.viewModel.onTipValueDeselected(
                            viewModel.value
                        )
                        else this@CheckoutFragment.viewModel.onTipValueSelected(viewModel.value)
                    }
                    20 -> this@CheckoutFragment.viewModel.onTipValueClicked(
                        viewModel.value
                    )
                }
                // Any preset tip choice clears the custom tip input and drops its focus and
                // keyboard, so a typed amount and a preset value are never shown together.
                binding.checkoutLayout.layoutTipsView.inputTips.setText(null)
                binding.checkoutLayout.layoutTipsView.inputTips.hideKeyboard()
                binding.checkoutLayout.layoutTipsView.inputTips.clearFocus()
            }
        }
    }

    private fun setUserAddressesPicker(addresses: List<UserAddress>, selectedAddressIndex: Int) {
        val addressesNames = addresses
            .map { it.title ?: getAddressFormattedName(res, it.street, it.house) }
            .toMutableList()
        // This extra entry must stay last, because handleUserAddressPickerChoice treats index ==
        // addresses.size as the add-address choice.
        addressesNames.add(res.getString(R.string.picker_add_address))
        binding.checkoutLayout.layoutEditAddress
            .layoutAddress
            .setOnClickListener {
                // Text tracking is paused while the picker is open and resumed by the picker's
                // second callback, so address fields filled in from a chosen address are not
                // treated as user edits.
                shouldTrackTextUpdates = false
                CheckoutPicker(
                    addressesNames,
                    selectedAddressIndex,
                    { index -> handleUserAddressPickerChoice(addresses, index) },
                    { shouldTrackTextUpdates = true }
                ).also { picker -> picker.show(parentFragmentManager, picker.tag) }
            }
    }

    /**
     * Unlike the user address picker, this list has no add-address entry and does not pause text
     * tracking, so every index maps directly into addresses.
     */
    private fun setCompanyAddressesPicker(addresses:List<CheckoutCompanyAddress>, selectedAddressIndex: Int) {
        val addressesNames = addresses.map { it.address }
        binding.checkoutLayout.layoutEditAddress
            .layoutAddress
            .setOnClickListener {
                CheckoutPicker(
                    addressesNames,
                    selectedAddressIndex,
                    { index -> handleCompanyAddressPickerChoice(addresses, index) }
                ).also { picker -> picker.show(parentFragmentManager, picker.tag) }
            }
    }

    internal fun handleUserAddressPickerChoice(addresses: List<UserAddress>, addressIndex: Int) {
        binding.checkoutLayout.layoutEditAddress.imgAddress.apply {
            // Choosing an address resets the icon tint and divider colour to the theme's normal
            // colours. This happens before the branch, so it applies to the add-address choice as
            // well.
            imageTintList = ColorStateList.valueOf(appThemeHelper.mainTextColor)
        }
        binding.checkoutLayout.layoutEditAddress.dividerView.setBackgroundColor(appThemeHelper.strokeColor)

        // The picker list is the addresses plus one trailing "add address" entry, so an index
        // equal to addresses.size means that entry; any other index maps directly into addresses.
        if (addressIndex == addresses.size) { // last item position means "add address item" click, everything else is usual pick
            transitionTo(R.id.checkoutFragment_toCreateNewAddressFragment, false)
        } else {
            val address = addresses[addressIndex]
            // The note, flat and stage fields are filled from the chosen address before the view
            // model is told, so the form matches the selection.
            binding.checkoutLayout.layoutEditAddress.inputAddressNote.setText(address.note)
            binding.checkoutLayout.layoutEditAddress.inputFlat.setText(address.flat)
            binding.checkoutLayout.layoutEditAddress.inputStage.setText(address.stage)
            viewModel.onUserAddressClicked(address)
        }
    }

    internal fun handleCompanyAddressPickerChoice(addresses:List<CheckoutCompanyAddress>, addressIndex: Int) {
        binding.checkoutLayout.layoutEditAddress.imgAddress.apply {
            imageTintList = ColorStateList.valueOf(appThemeHelper.mainTextColor)
        }
        binding.checkoutLayout.layoutEditAddress.dividerView.setBackgroundColor(appThemeHelper.strokeColor)

        val address = addresses[addressIndex]
        // Only the id of the company address is passed on; the view model receives no other field
        // of it.
        viewModel.onCompanyAddressClicked(address.id)
    }

    /**
     * Delivery types;
     */
    private fun createParentDeliveryTypesRenderer() =
        CompositeViewRenderer<FiltersCompositeModel, ViewFinder>(
            R.layout.item_filters,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { _, viewFinder, _ ->
            if (
                this@CheckoutFragment.viewModel.selectedDeliveryTypeIndex != RecyclerView.NO_POSITION
            ) {
                // The inner list is set up and scrolled only when a delivery type is selected;
                // with NO_POSITION its layout stays as it was.
                with(viewFinder.find<RecyclerView>(R.id.recycler_view)) {
                    makeFlexRecyclerView(this)
                    smoothSnapToPosition(
                        requireContext(),
                        this@CheckoutFragment.viewModel.selectedDeliveryTypeIndex
                    )
                }
            }
        }

    /**
     * Delivery times;
     */
    private fun createParentDeliveryTimesRenderer() =
        CompositeViewRenderer<FiltersCompositeModel, ViewFinder>(
            R.layout.item_filters,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { _, viewFinder, _ ->
            if (
                this@CheckoutFragment.viewModel.selectedDeliveryTimeIndex != RecyclerView.NO_POSITION
            ) {
                with(viewFinder.find<RecyclerView>(R.id.recycler_view)) {
                    makeFlexRecyclerView(this)
                    smoothSnapToPosition(
                        requireContext(),
                        this@CheckoutFragment.viewModel.selectedDeliveryTimeIndex
                    )
                }
            }
        }

    /**
     * Payment types;
     */
    private fun createParentPaymentTypesRenderer() =
        CompositeViewRenderer<FiltersCompositeModel, ViewFinder>(
            R.layout.item_filters,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { _, viewFinder, _ ->
            if (
                this@CheckoutFragment.viewModel.selectedPaymentTypeIndex != RecyclerView.NO_POSITION
            ) {
                with(viewFinder.find<RecyclerView>(R.id.recycler_view)) {
                    makeFlexRecyclerView(this)
                    smoothSnapToPosition(
                        requireContext(),
                        this@CheckoutFragment.viewModel.selectedPaymentTypeIndex
                    )
                }
            }
        }

    /**
     * TIPS types (percent/amount);
     */
    private fun createParentTipTypesRenderer() =
        CompositeViewRenderer<FiltersCompositeModel, ViewFinder>(
            R.layout.item_filters,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { _, viewFinder, _ ->
            if (
                this@CheckoutFragment.viewModel.selectedTipTypeIndex != RecyclerView.NO_POSITION
            ) {
                with(viewFinder.find<RecyclerView>(R.id.recycler_view)) {
                    makeFlexRecyclerView(this)
                    smoothSnapToPosition(requireContext(), this@CheckoutFragment.viewModel.selectedTipTypeIndex)
                }
            }
        }

    /**
     * TIPS values;
     */
    private fun createParentTipValuesRenderer() =
        CompositeViewRenderer<FiltersCompositeModel, ViewFinder>(
            R.layout.item_tips_filters,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { viewModel, viewFinder, _ ->
            with(viewFinder.find<RecyclerView>(R.id.recycler_view)) {
                // The span count equals the number of tip values and each item takes one span, so
                // all values share a single row evenly. Three values give three columns of one
                // span each. An empty item list would make a span count of 0, which
                // GridLayoutManager does not accept.
                val manager = GridLayoutManager(requireContext(), viewModel.items.size)

                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = 1
                }
                layoutManager = manager

                // The snap is skipped when no tip value is selected, since NO_POSITION is not a
                // valid adapter position.
                if (
                    this@CheckoutFragment.viewModel.selectedTipValueIndex != RecyclerView.NO_POSITION
                ) {
                    smoothSnapToPosition(
                        requireContext(),
                        this@CheckoutFragment.viewModel.selectedTipValueIndex
                    )
                }
            }
        }

}
