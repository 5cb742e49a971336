/*
 * Lists the signed-in user's saved addresses. The screen re-checks login on every resume. A
 * non-null isAuth toggles the not-signed-in panel and the add button, and when true loads the
 * addresses. Those arrive as ViewState: Data fills the list and the empty panel, Error shows a
 * dialog, Loading shows progress. Both tapping a row and tapping add open the same edit screen,
 * with the address or with null.
 */
package live.dots.ui.address.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentAddressListBinding
import live.dots.model.address.UserAddress
import live.dots.ui.address.edit.AddressEditFragment
import live.dots.ui.common.ViewState
import live.dots.ui.models.address.AddressesListItemModel
import live.dots.utils.extensions.setRoundedCorners

/**
 * The user's saved addresses (drawer "My addresses", or a profile/addresses deep link). A row opens
 * the address for editing; the button opens an empty one to create.
 */
@AndroidEntryPoint
class AddressListFragment : Hilt_AddressListFragment(R.layout.fragment_address_list) {

    @Inject
    lateinit var analyticManager: AnalyticManager

    /**
     * _binding lives from onCreateView to onDestroyView. Reading binding outside that window
     * throws, because of the non-null assertion.
     */
    private var _binding: FragmentAddressListBinding? = null
    private val binding get() = _binding!!
    private val viewModel: AddressListViewModel by viewModels()
    /**
     * Created in onViewCreated, so any use before that throws.
     */
    private lateinit var adapter: RendererRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddressListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.toolbar.setToolbarTitle(res.getString(R.string.menu_addresses))
        binding.toolbar.setOnBackClick { findNavController().navigateUp() }

        adapter = RendererRecyclerViewAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The renderer must be registered before items arrive, or rows of that model type have
        // nothing to draw them.
        adapter.registerRenderer(createAddressRenderer())

        binding.layoutEmpty.textEmptyTitle.setMainText(res.getString(R.string.empty_title))
        binding.layoutNotAuth.textNotAuthTitle.setMainText(res.getString(R.string.not_auth_title))
        binding.layoutNotAuth.btnToProfile.setText(res.getString(R.string.not_auth_btn))
        // The not-signed-in button just goes back to the previous screen.
        binding.layoutNotAuth.btnToProfile.setOnClick { findNavController().navigateUp() }

        binding.button.setText(res.getString(R.string.picker_add_address))
        // A null address tells the edit screen to start empty for a new address.
        binding.button.setOnClick { openAddress(null) }

        setupObserving()
    }

    override fun onResume() {
        super.onResume()
        // Checking on resume means coming back from another screen, such as a login, updates the
        // panels and reloads.
        viewModel.refreshAuth()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupObserving() {
        // Null means not yet known and is skipped. Every true emission loads the addresses again.
        viewModel.isAuth.filterNotNull().onEach { isAuth ->
            binding.layoutNotAuth.root.visibility = if (isAuth) View.GONE else View.VISIBLE
            binding.button.visibility = if (isAuth) View.VISIBLE else View.GONE
            // Addresses are requested only for a signed-in user, so a signed-out user never
            // triggers the request.
            if (isAuth) viewModel.getUserAddresses()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    // The whole list is replaced and redrawn, not diffed.
                    adapter.setItems(state.data)
                    adapter.notifyDataSetChanged()
                    // An empty Data list shows the empty panel. For example, a user with zero
                    // addresses sees it instead of an empty list.
                    binding.layoutEmpty.root.visibility =
                        if (state.data.isEmpty()) View.VISIBLE else View.GONE
                }
                is ViewState.Error -> showErrorDialog(state.error)
                else -> {}
            }
            // Progress shows only while the state is Loading and hides on every other state.
            binding.progressBar.visibility = if (state is ViewState.Loading) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun createAddressRenderer() =
        ViewRenderer<AddressesListItemModel, ViewFinder>(R.layout.item_general, AddressesListItemModel::class.java) { model, finder, _ ->
            finder.setText(R.id.text_item_list, addressText(model.address))
            finder.find<ConstraintLayout>(R.id.container).apply {
                setRoundedCorners(appThemeHelper.blockColor)
                // The row passes its own address, so the edit screen opens prefilled with it.
                setOnClickListener { openAddress(model.address) }
            }
        }

    private fun openAddress(address: UserAddress?) {
        findNavController().navigate(
            R.id.addressListFragment_toAddressEditFragment,
            bundleOf(AddressEditFragment.ARG_ADDRESS to address)
        )
    }

    /**
     * The address's own title when it has one, else "street, house[, flat]".
     */
    private fun addressText(address: UserAddress): String =
        address.title?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(address.street, address.house, address.flat)
                .filter { it.isNotBlank() }
                .joinToString(", ")

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views while the fragment itself may live on in the
        // back stack.
        _binding = null
    }
}
