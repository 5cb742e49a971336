/*
 * Shows the user's order history as a list. After the view is built, the fragment asks the view
 * model for the sign-in state. True triggers the first page load, and false shows the
 * not-signed-in panel. Scrolling to the last row requests the next page, guarded by isLoading,
 * which the Data and Error states clear. Each Data state replaces the whole list, and tapping a
 * row opens the order screen by its id.
 */
package live.dots.ui.orders.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import dagger.hilt.android.AndroidEntryPoint
import java.sql.Timestamp
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentOrdersHistoryBinding
import live.dots.ui.common.ViewState
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.models.order.ArchivedOrderModel
import live.dots.ui.orders.details.OrderFragment
import live.dots.utils.dateToString
import live.dots.utils.extensions.setRoundedCorners

/**
 * The user's finished and cancelled orders, loaded page by page as the list scrolls to its end.
 * A row opens the order's details, where the order can be repeated.
 */
@AndroidEntryPoint
class HistoryOrdersFragment : Hilt_HistoryOrdersFragment(R.layout.fragment_orders_history) {

    private var _binding: FragmentOrdersHistoryBinding? = null
    private val binding get() = _binding!!

    private val viewModel by viewModels<HistoryOrdersViewModel>()

    private lateinit var adapter: RendererRecyclerViewAdapter

    /**
     * Set when a next-page request goes out and cleared only when a Data or Error state arrives.
     * Repeated scroll events therefore send at most one request until an answer comes back.
     */
    private var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrdersHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupObserving()

        // Starts the chain: the isAuth collector set up just above reacts to this result and
        // triggers the first page load.
        viewModel.fetchIsAuth()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupView() = with(binding) {
        containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        toolbar.setToolbarTitle(res.getString(R.string.menu_archived_orders))
        toolbar.setOnBackClick { findNavController().navigateUp() }

        layoutEmpty.layoutEmpty.setBackgroundColor(appThemeHelper.backgroundColor)
        layoutEmpty.imgEmpty.setAnimation(R.raw.orders)
        layoutEmpty.textEmptyTitle.text = res.getString(R.string.empty_title)
        layoutEmpty.textEmptyDescription.text = res.getString(R.string.history_orders_empty_list)

        layoutNotAuth.layoutNotAuth.setBackgroundColor(appThemeHelper.backgroundColor)
        layoutNotAuth.textNotAuthTitle.text = res.getString(R.string.not_auth_title)
        layoutNotAuth.textNotAuth.text = res.getString(R.string.history_orders_not_auth_description)
        layoutNotAuth.btnToProfile.setText(res.getString(R.string.not_auth_btn))
        layoutNotAuth.btnToProfile.setOnClick {
            findNavController().navigate(R.id.ordersHistoryFragment_toProfileFragment)
        }

        adapter = RendererRecyclerViewAdapter()
        adapter.registerRenderer(createArchivedOrderRenderer())
        val manager = LinearLayoutManager(requireContext())
        recyclerview.layoutManager = manager
        recyclerview.adapter = adapter
        // The next page is asked for when the last row comes into view.
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // All three conditions must hold. No request may be in flight, dy must be positive
                // (a layout pass reports 0, and an upward scroll is negative), and the last
                // adapter row must be visible. With 20 rows, position 19 on screen passes the
                // check 19 >= 19.
                if (!isLoading && dy > 0 && manager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    isLoading = true
                    viewModel.loadNextPage(isLoadMore = true)
                }
            }
        })
    }

    private fun setupObserving() {
        viewModel.isAuth.onEach { isAuth ->
            if (isAuth == null) return@onEach
            // A null isAuth is skipped above, so the not-signed-in panel changes only once a true
            // or false value arrives.
            binding.layoutNotAuth.layoutNotAuth.isVisible = !isAuth
            // The first page is requested without the isLoadMore flag, unlike the requests driven
            // by scrolling.
            if (isAuth) viewModel.loadNextPage()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    isLoading = false
                    // The Data payload is taken as the full list to show, not as a page to append,
                    // and the whole adapter is redrawn.
                    adapter.setItems(state.data)
                    adapter.notifyDataSetChanged()
                    // An empty list swaps the recycler view for the empty-state panel.
                    binding.recyclerview.isVisible = state.data.isNotEmpty()
                    binding.layoutEmpty.layoutEmpty.isVisible = state.data.isEmpty()
                }
                is ViewState.Error -> {
                    isLoading = false
                    showErrorDialog(state.error)
                }
                else -> Unit
            }
            // Runs for every state, so the spinner hides on Data, Error and any other non-Loading
            // state.
            binding.progress.isVisible = state is ViewState.Loading
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun createArchivedOrderRenderer() =
        ViewRenderer<ArchivedOrderModel, ViewFinder>(R.layout.item_notification, ArchivedOrderModel::class.java) { model, finder, _ ->
            finder.find<ConstraintLayout>(R.id.container).setRoundedCorners(appThemeHelper.blockColor)
            // Rows reuse the notification item layout. Its image and read marker are hidden here.
            finder.find<View>(R.id.image_notification).isVisible = false
            finder.find<View>(R.id.text_is_read).isVisible = false

            finder.setText(R.id.text_order_number, model.title)
            // Only the non-null parts are joined. A company "Cafe" with status 4 gives "Cafe · "
            // followed by the completed label, and an unknown status leaves just "Cafe".
            finder.setText(
                R.id.text_order_info,
                listOfNotNull(model.companyName, statusText(model.status)).joinToString(" · ")
            )
            // createTime is in seconds and is multiplied by 1000 for the millisecond Timestamp, so
            // 90 becomes 90000. The pattern depends on whether the view model's dateFormatType is
            // "US", and the view model's timezone is passed along.
            finder.setText(
                R.id.text_order_date,
                dateToString(
                    Timestamp(model.createTime * 1000L),
                    if (viewModel.dateFormatType == "US") "HH:mm a MM/dd/yyyy" else "HH:mm dd.MM.yyyy",
                    viewModel.timezone
                )
            )

            finder.find<DotsTextView>(R.id.btn_details).run {
                isVisible = true
                text = res.getString(R.string.notification_btn_details)
                setOnClickListener { openOrder(model.id) }
            }
            // Tapping the row anywhere and tapping the details button both open the same order.
            finder.setOnClickListener { openOrder(model.id) }
        }

    /**
     * Maps status codes 4 and 5 to labels. Any other code gives null, which drops the label from
     * the row text.
     */
    private fun statusText(status: Int): String? = when (status) {
        COMPLETED_STATUS -> res.getString(R.string.history_order_status_completed)
        CANCELLED_STATUS -> res.getString(R.string.history_order_status_cancelled)
        else -> null
    }

    private fun openOrder(orderId: String) {
        findNavController().navigate(
            R.id.ordersHistoryFragment_toOrderFragment,
            bundleOf(OrderFragment.ARG_ORDER_ID to orderId)
        )
    }

    private companion object {
        const val COMPLETED_STATUS = 4
        const val CANCELLED_STATUS = 5
    }
}
