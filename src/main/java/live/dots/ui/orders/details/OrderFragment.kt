/*
 * Shows one order's details after loading it by the id passed in the fragment arguments. The view
 * model is asked for the order once the view exists, and its view-state flow then drives the
 * screen. A Data state sets the toolbar title, builds the pager pages and cross-fades from the
 * skeleton to the content. An Error state does the same fade and then shows a dialog.
 */
package live.dots.ui.orders.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentOrdersBinding
import live.dots.model.order.OrderDetail
import live.dots.ui.common.ViewPagerAdapter
import live.dots.ui.common.ViewState
import live.dots.ui.orders.details.detail.OrderDetailViewModel
import live.dots.ui.orders.details.detail.OrderDetailsFragment
import live.dots.ui.orders.details.review.OrderDetailsOrderReviewFragment

@AndroidEntryPoint
class OrderFragment : Hilt_OrderFragment(R.layout.fragment_orders) {

    private var _binding: FragmentOrdersBinding? = null
    /**
     * Throws if read before onCreateView sets _binding, so only use it while the view exists.
     */
    private val binding get() = _binding!!

    private val viewModel: OrderDetailViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.viewPager.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutSkeleton.skeleton.setBackgroundColor(appThemeHelper.backgroundColor)

        // If the id argument is missing, no load is requested and no state arrives, so the
        // skeleton stays visible.
        arguments?.getString(ARG_ORDER_ID)
            ?.let { viewModel.getOrderInfo(it) }

        setupObserving()

        binding.toolbar.setOnBackClick { findNavController().navigateUp() }
    }

    private fun setupObserving() {
        // Collection is tied to the view lifecycle and stops when the view is destroyed; each Data
        // emission rebuilds the pages and replaces the adapter.
        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    setupView(state.data)
                    animateLayoutVisibility()
                }
                is ViewState.Error -> {
                    // The skeleton is faded out before the dialog, so the error does not appear
                    // over the loading placeholder.
                    animateLayoutVisibility()
                    showErrorDialog(state.error)
                }
                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun animateLayoutVisibility() {
        // Both fades run at the same time over 500 ms, the content going to fully opaque and the
        // skeleton to fully transparent.
        binding.layoutData.animate().alpha(1f).setDuration(500).start()
        binding.layoutSkeleton.skeleton.animate().alpha(0f).setDuration(500).start()
    }

    private fun setupView(data: OrderDetail) {
        binding.toolbar.setToolbarTitle(res.getString(R.string.order_number_toolbar_title, data.number))
        setupViewPager(data)
    }

    private fun setupViewPager(data: OrderDetail) {
        // The tabs are only needed when the order has a review page
        binding.tabLayout.isVisible = data.reviewData?.id != null

        val pages: ArrayList<Fragment> = arrayListOf<Fragment>()
            .apply {
                add(
                    OrderDetailsFragment.newInstance(
                        viewModel.currency, viewModel.timezone, data
                    )
                )
                // This uses the same test as the tab visibility above, so there is either one page
                // or two, and the tabs show only when there are two.
                if (data.reviewData?.id != null) {
                    add(OrderDetailsOrderReviewFragment().apply {
                        arguments = bundleOf(
                            "arg_order_details_review" to data.reviewData,
                            "arg_company_name" to data.companyName,
                            "arg_order_number" to data.number
                        )
                    })
                }
            }

        binding.viewPager.adapter = ViewPagerAdapter(pages, requireActivity())

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                // Position 0 is always the details page, so any other position can only be the
                // review page.
                0 -> res.getString(R.string.order_details_tab_title)
                else -> res.getString(R.string.order_review_tab_title)
            }
        }.attach()
    }

    companion object {

        const val ARG_ORDER_ID = "arg_order_id"
    }
}
