package live.dots.ui.companies.details

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.model.company.Company
import live.dots.ui.companies.bottominfo.DetailsBottomFragment
import live.dots.ui.companies.bottominfo.InfoBottomFragment
import live.dots.ui.companies.bottominfo.item.ItemBottomFragment
import live.dots.ui.companies.bottominfo.rating.RatingBottomFragment
import live.dots.ui.models.item.BaseItemModel
import live.dots.utils.helpers.KeyboardUtils

@AndroidEntryPoint
class CompanyDetailsFragment : Hilt_CompanyDetailsFragment() {

    private val isMonoCompany: Boolean = false

    private var hasNavigatedToFavorites: Boolean = false

    private lateinit var keyboardToggleListener: KeyboardUtils.SoftKeyboardToggleListener
    private lateinit var backPressCallback: OnBackPressedCallback
    private lateinit var timer: Timer

    private var isLayoutManagerSet: Boolean = false
    private var isFromCart: Boolean = false

    private var company: Company? = null
    private var companyId: String? = null

    private fun navigateToCompanyMapFragment(companyId: String, addressId: String) {
        isFromCart = true
        // Clearing this flag makes the layout manager get set up again when the view is rebuilt
        // after the map screen.
        isLayoutManagerSet = false
        val bundle = Bundle().apply {
            putString("arg_company_id", companyId)
            putString("arg_address_id", addressId)
        }
        // isMonoCompany is always false here, so the details-screen route is the one taken.
        if (isMonoCompany) {
            findNavController().navigate(R.id.mainCompanyFragment_toCompanyMapFragment, bundle)
        } else {
            findNavController().navigate(R.id.companyDetailsFragment_toCompanyMapFragment, bundle)
        }
    }

    private fun startPromoAutoScroll(recyclerView: RecyclerView) {
        // Runs on the Timer's background thread, first after 5 s and then every 5 s, so the scroll
        // itself must be posted to the UI thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val count = recyclerView.adapter?.itemCount ?: 0
                // An empty adapter is skipped here, which also keeps the modulo below from
                // dividing by zero.
                if (count == 0) return
                // Move to the next slide, wrapping around after the last one
                val nextPosition = (layoutManager.findFirstCompletelyVisibleItemPosition() + 1) % count
                scrollPromoSlider(nextPosition, recyclerView)
            }
        }, 5000L, 5000L)
    }

    private fun scrollPromoSlider(position: Int, recyclerView: RecyclerView) {
        // The timer can fire after the fragment is detached. requireActivity would throw then, so
        // such ticks are dropped.
        if (isAdded) {
            requireActivity().runOnUiThread { recyclerView.smoothScrollToPosition(position) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set only after opening the company map from the info sheet. Returning from there clears
        // the category filter and the selected category.
        if (isFromCart) {
            viewModel.resetCategoryFilters()
            viewModel.positionOfSelectedCategory.value = null
        }
    }

    override fun onPause() {
        super.onPause()
        binding.layoutData.inputProductsSearch.clearFocus()
        isLayoutManagerSet = false
        // The back-press callback is removed on every pause, so it has to be registered again when
        // the fragment comes back.
        backPressCallback.remove()
    }

    private fun showItemBottomSheetFragment(model: BaseItemModel?, itemId: String, itemCount: Int) {
        ItemBottomFragment.newInstance(
            viewModel.companyId,
            itemId,
            itemCount,
            false,
            null,
            { itemCount, listOfModifiers ->
                if (viewModel.deliveryTypes.isEmpty()) {
                    // With no delivery types the item cannot be added. The out-of-zone alert is
                    // shown instead, and the blur is cleared when it is dismissed.
                    viewModel.showOutOfZoneAlert(requireContext(), res) {
                        binding.blurOverlayView.animate().alpha(0f)
                    }
                    return@newInstance
                }
                // The blur stays at 30% while the add-to-cart call runs. The first callback fades
                // it out again.
                binding.blurOverlayView.animate().alpha(0.3f)
                viewModel.addSelectedItemToCart(itemId, itemCount, listOfModifiers, requireContext(), res, {
                    binding.blurOverlayView.animate().alpha(0f)
                }, {}) }
        ) { dynamicInfo -> viewModel.updateUserFavorites(dynamicInfo) }
            .also { fragment ->
                binding.layoutData.inputProductsSearch.clearFocus()
                // Focus is cleared and the keyboard closed before the sheet opens, so the keyboard
                // does not cover it.
                KeyboardUtils.forceCloseKeyboard(binding.layoutData.inputProductsSearch)
                fragment.show(parentFragmentManager, fragment.tag)
            }
        // The keyboard toggle listener is detached once an item sheet has been opened.
        KeyboardUtils.removeKeyboardToggleListener(keyboardToggleListener)
    }

    private fun onInfoClick(id: Int) {
        // Every info action needs the loaded company. Clicks before it is loaded do nothing.
        val company = company ?: return
        when (id) {
            // Favorites
            1 -> {
                // Records that favorites was opened from this screen.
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
                // Missing delivery text is shown as empty strings rather than being skipped.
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
                InfoBottomFragment.newInstance(company, viewModel.dateFormatType, viewModel.timezone) { addressId ->
                    analyticManager.logEvent(AnalyticEvent.OnAddressOnInfoTabClick)
                    navigateToCompanyMapFragment(company.id, addressId)
                }.also { fragment -> fragment.show(parentFragmentManager, fragment.tag) }
            }
            // Share
            7 -> {
                // With no share path there is nothing to send, so no event is logged and no
                // chooser is opened.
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

    companion object
}
