package live.dots.ui.companies.details

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.idapgroup.keyboardktx.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.ui.models.company.CategoryInfoModel
import live.dots.ui.models.company.CategoryTitleModel
import live.dots.ui.models.item.BaseItemModel
import live.dots.utils.getEmptyAttributeSet
import live.dots.utils.helpers.KeyboardUtils

@AndroidEntryPoint
class CompanyDetailsFragment(
    private val onClick: (() -> Unit)? = null,
    private val enableDrawerMenuSwipe: ((Boolean) -> Unit)? = null,
    private val isMonoCompany: Boolean = false,
) : Fragment() {

    private lateinit var adapter: RendererRecyclerViewAdapter
    private var hasNavigatedToFavorites = false
    private var isFromCart = false
    private var isLayoutManagerSet = false
    lateinit var keyboardToggleListener: KeyboardUtils.SoftKeyboardToggleListener
    private var layoutManager: GridLayoutManager? = null
    private var isNetworkConnected = false
    private var backPressCallback: OnBackPressedCallback

    //region Search
    private fun cancelSearch() {
        viewModel.searchText.value = null
        binding.layoutData.inputProductsSearch.text = null
        binding.layoutData.inputProductsSearch.hideKeyboard()
        binding.layoutData.inputProductsSearch.clearFocus()
        binding.layoutData.toolbarProductsSearch.visibility = View.GONE
        // Expanding without animation restores the header at once, before the list is shown again.
        binding.layoutData.appBarDetails.setExpanded(true, false)
        binding.layoutData.recyclerview.isNestedScrollingEnabled = true
        binding.layoutData.layoutEmptyProducts.visibility = View.GONE
        binding.layoutData.recyclerview.visibility = View.VISIBLE
        // Drawer swipe is turned off while searching in the mono-company layout and turned back on
        // here.
        if (isMonoCompany) enableDrawerMenuSwipe?.invoke(true)
    }

    private fun setupListeners() = with(binding.layoutData) {
        if (isMonoCompany) {
            // In the mono-company layout back runs the host callback, which is required to be
            // non-null here, and with no connection it only shows the dialog; both handlers are
            // bound when this method runs.
            if (isNetworkConnected) addressToolbar.setOnBackClick { onClick!!.invoke() }
            else addressToolbar.setOnBackClick { showNoInternetDialog() }
        } else {
            addressToolbar.setBackImage(R.drawable.ic_back)
            addressToolbar.setOnBackClick { findNavController().navigateUp() }
        }

        addressToolbar.setOnDetailsClick {
            if (isNetworkConnected.not()) {
                showNoInternetDialog()
                return@setOnDetailsClick
            }

            // Search opens only once the list has loaded items; an empty or unset adapter leaves
            // the toolbar unchanged.
            if (!::adapter.isInitialized || adapter.itemCount == 0) return@setOnDetailsClick
            // The app bar collapses and nested scrolling stops while searching, and cancelSearch
            // restores both, so these two steps must stay paired.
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

        inputProductsSearch.setAddTextChangedListener {
            // The search text goes to the view model on the view's lifecycle scope, so updates
            // stop once the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.searchText.value = it
            }
            if (::adapter.isInitialized) {
                // The empty state shows only for a non-empty query with no results; an empty query
                // with no items keeps it hidden.
                layoutEmptyProducts.visibility =
                    if (adapter.itemCount == 0 && it.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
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
                if (layoutManager == null) return
                var firstPosition: Int = layoutManager!!.findFirstVisibleItemPosition()
                // The +1 shifts both positions past the first visible row, so the category is read
                // from the item just below the top edge; positions run from -1+1=0 upward, and
                // itemCount bounds them next.
                firstPosition = firstPosition + 1
                var lastPosition: Int = layoutManager!!.findLastCompletelyVisibleItemPosition()
                lastPosition = lastPosition + 1
                if (adapter.itemCount == 0) return
                if (firstPosition >= adapter.itemCount) return
                val currentCategoryItem: ViewModel = adapter.getItem(firstPosition)
                // lastPosition equals itemCount only when the final row is fully visible, so the
                // list bottom selects the last item's category even if its title never reaches the
                // top.
                if (lastPosition == adapter.itemCount) {
                    try {
                        val tst = adapter.getItem<ViewModel>(
                            lastPosition - 1
                        )
                        val item = tst as BaseItemModel
                        viewModel.switchCategory(item.id)
                    } catch (e: Exception) {}
                } else if (currentCategoryItem is BaseItemModel) {
                    val item = currentCategoryItem as BaseItemModel
                    viewModel.switchCategory(item.id)
                } else if (currentCategoryItem is CategoryTitleModel) {
                    val item: ViewModel = adapter.getItem(firstPosition - 1)
                    if (item is BaseItemModel) {
                        val baseItemModel = item as BaseItemModel
                        viewModel.switchCategory(baseItemModel.id)
                    }
                } else if (currentCategoryItem is CategoryInfoModel) {
                    val item: ViewModel = adapter.getItem(firstPosition + 1)
                    if (item is BaseItemModel) {
                        val baseItemModel = item as BaseItemModel
                        viewModel.switchCategory(baseItemModel.id)
                    }
                }
            }
        })
        binding.button.setOnClick {
            // Both flags are set before leaving for the cart, so the layout manager is set again
            // on return.
            isFromCart = true
            isLayoutManagerSet = false
            if (isMonoCompany) {
                findNavController().navigate(R.id.mainCompanyFragment_toCartFragment)
            } else {
                if (isMonoCompany.not()) findNavController()
                    .navigate(R.id.companyDetailsFragment_toCartFragment)
            }
        }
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

        val appBarParams = appBarDetails.layoutParams as CoordinatorLayout.LayoutParams
        // The app bar behavior is replaced in code, so any behavior set in the layout is
        // overridden.
        appBarParams.behavior = FixedAppBarLayoutBehavior(requireContext(), getEmptyAttributeSet())

        // The callback is tied to the activity's lifecycle, not the fragment's view.
        activity?.onBackPressedDispatcher?.addCallback(
            requireActivity(),
            backPressCallback,
        )
        this@CompanyDetailsFragment.keyboardToggleListener = object :
            KeyboardUtils.SoftKeyboardToggleListener {
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
                // The cart button only follows the keyboard while shouldShowCartLayout is true:
                // hidden while the keyboard is up, shown again when it closes.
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

        findNavController().addOnDestinationChangedListener { controller, destination, bundle ->
            controller.currentDestination?.id?.let {
                // Returning to this destination after favorites reloads data once; the flag is
                // cleared first so later destination changes do not repeat the reload.
                if (it == R.id.companyDetailsFragment && hasNavigatedToFavorites) {
                    hasNavigatedToFavorites = false
                    viewModel.onResume()
                }
            }
        }
    }
    //endregion

    companion object
}
