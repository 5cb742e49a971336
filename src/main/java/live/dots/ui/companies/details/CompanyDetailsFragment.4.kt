package live.dots.ui.companies.details

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.model.company.Company
import live.dots.model.settings.MediaNotification
import live.dots.ui.common.ViewState
import live.dots.ui.models.company.CategoryItemModel
import live.dots.ui.models.promotion.PromotionsCompositeModel
import live.dots.utils.extensions.setAnimationColor
import live.dots.utils.getAddressFormattedName
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.openUrl
import live.dots.utils.runAfterDelay

@AndroidEntryPoint
class CompanyDetailsFragment : DotsBaseFragment<CompanyDetailViewModel, FragmentCompanyDetailBinding>() {

    @Inject
    lateinit var imageHelper: ImageHelper

    private val SMALL_APP_BAR_OFFSET = 0
    private var APP_BAR_OFFSET = globalInfoHelper.appBarSmallHeight
    private lateinit var adapter: RendererRecyclerViewAdapter
    private lateinit var filtersAdapter: RendererRecyclerViewAdapter
    private var currency: Pair<String, String>? = null
    private var company: Company? = null

    private val CART_BUTTON_ANIMATION_DURATION = 500L
    /**
     * Id 0 marks a mono company; a null company never counts as mono.
     */
    private val isMonoCompany: Boolean get() = viewModel.company?.id == 0

    private var shouldAnimateCartButton = true

    private fun setObserving() {
        //media
        viewModel.mediaNotifications.onEach { mediaList: List<MediaNotification> ->
            // reserve one slot per notification so downloaded images land at their own index
            repeat(mediaList.size) {
                // Slots are appended, not reset, so a second emission grows the list and the new
                // downloads fill indexes from zero, writing over earlier entries rather than the
                // appended nulls.
                mediaNotificationImages.add(null)
            }
            mediaList.forEachIndexed { index, notification ->
                imageHelper.downloadImage(
                    requireContext(),
                    notification.image
                ) { drawable ->
                    mediaNotificationImages[index] = drawable
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.resolvedItemId.onEach {
            if (it != null)
                // The half-second wait gives the list time to lay out the new data before
                // scrolling to the resolved item.
                runAfterDelay(500L) {
                    binding.layoutData.recyclerview.scrollToPositionWithOffset(
                        it,
                        offset = 0
                    )
                    // Collapsing the app bar keeps the scrolled-to item from being hidden under
                    // the expanded header.
                    binding.layoutData.appbarLayout.setExpanded(false, true)
                }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.resolvedCategoryId.onEach {
            if (it != null)
                runAfterDelay(500L) {
                    binding.layoutData.recyclerviewCategories.scrollToPosition(it)
                }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        //view state
        viewModel.viewState.onEach {
            when (it) {
                is ViewState.Data -> {
                    setData(it.data)
                    val promotionItems = it.data.filterIsInstance<PromotionsCompositeModel>()
                    if (promotionItems.isEmpty())
                        // Without promotion items the header has nothing tall to show, so the
                        // offset falls back to the small value of 0.
                        APP_BAR_OFFSET = SMALL_APP_BAR_OFFSET
                    //show if empty list
                    val categoriesItems = it.data.filterIsInstance<CategoryItemModel>()
                    // No category items means the company has no products to list, so the
                    // empty-state animation and title are shown.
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
                        // Decided from the adapter count after setData, so it reflects the items
                        // just set.
                        binding.layoutData.layoutEmptyProducts.visibility =
                            if (adapter.itemCount != 0) View.GONE else View.VISIBLE
                    }

                }
                is ViewState.Error -> {
                    animateLayoutVisibility()
                    showErrorDialog(it.error)
                }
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
            requireActivity().runOnUiThread {
                binding.button.setInformerAndProgress(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //filter
        viewModel.positionOfSelectedCategory.onEach {
            scrollToPosition(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.filtersList.onEach {
            if (it != null) {
                filtersAdapter.setItems(it)
                // The executor only hops back to the UI thread, so the change notification runs
                // after this collector returns.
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
                binding.button.visibility = View.GONE
                // Re-arming here means the slide-in plays again the next time the cart button
                // becomes visible.
                shouldAnimateCartButton = true
            } else {
                //animate layout
                if (shouldAnimateCartButton) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_from_bottom)
                    binding.button.startAnimation(animation)
                    // Suspends this collector for the animation length, so later cart-visibility
                    // emissions wait until the slide finishes before being handled.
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
            // A null price pair leaves the button's last prices in place.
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
            // is one whose id is 0.
            if (!isMonoCompany) return@onEach

            // Only reached for a mono company because of the early return above; flags unread when
            // unread notifications plus active orders exceed zero, e.g. 2 + 0 = 2 marks the icon.
            val isUnread = isMonoCompany && it.run {
                unreadNotificationsCount + activeOrdersCount
            } > 0

            binding.layoutData.addressToolbar.updateMenuNotificationIcon(isUnread)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //update address toolbar name
        viewModel.appBarIsExpanded.onEach {
            // The company name shows in the toolbar only while the app bar is collapsed; a missing
            // company gives an empty name.
            binding.layoutData.addressToolbar.setCompanyNameVisible(!it, viewModel.company?.name ?: "")
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        //external url
        viewModel.externalUrl.onEach {
            // A URL that cannot be parsed or opened is dropped without telling the user.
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
                // The second value is an optional argument bundle, so navigation uses the overload
                // that matches whether it is present.
                if (navArgs.second != null) {
                    findNavController().navigate(navArgs.first, navArgs.second)
                } else {
                    findNavController().navigate(navArgs.first)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    internal var mediaNotificationImages: MutableList<Drawable?> = mutableListOf()

}
