/*
 * Connects the search field, the list and the empty block to CompanySearchViewModel. Typed text
 * goes to onSearchTextChanged. The viewState flow is collected while the view exists: Data refills
 * the adapter and toggles the empty block, Error shows an error dialog, and any other state leaves
 * the screen as it is. Cancel pops this screen off the back stack.
 */
package live.dots.ui.companies.search

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentCompanySearchBinding
import live.dots.ui.common.ViewState
import live.dots.ui.common.createCompaniesRenderer
import live.dots.ui.companies.list.CompanyListFragment
import live.dots.utils.helpers.ImageHelper

/**
 * Company search screen: a search field, the matching companies and an empty state; a company
 * opens its menu.
 */
@AndroidEntryPoint
class CompanySearchFragment : Hilt_CompanySearchFragment(R.layout.fragment_company_search) {

    @Inject
    lateinit var imageHelper: ImageHelper

    private val viewModel: CompanySearchViewModel by viewModels()
    private var _binding: FragmentCompanySearchBinding? = null
    /**
     * Valid only from onViewCreated to onDestroyView; reading it outside that span throws, because
     * _binding is then null.
     */
    private val binding get() = _binding!!
    /**
     * Created with the fragment, not the view, so the same adapter is attached again whenever the
     * view is recreated.
     */
    private val adapter = RendererRecyclerViewAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentCompanySearchBinding.bind(view)
        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // A tapped company's id is passed to companyDetailsFragment under the
        // CompanyListFragment.ARG_COMPANY_ID key.
        adapter.registerRenderer(
            createCompaniesRenderer(requireActivity(), requireContext(), appThemeHelper, imageHelper, null) { id ->
                findNavController().navigate(
                    R.id.companyDetailsFragment,
                    bundleOf(CompanyListFragment.ARG_COMPANY_ID to id)
                )
            }
        )
        binding.imgEmpty.setAnimation(R.raw.search)
        binding.textEmptyTitle.text = res.getString(R.string.search_companies_not_found_title)
        binding.textEmptyDescription.text = res.getString(R.string.search_companies_not_found_description)
        binding.inputCompanySearch.setHint(res.getString(R.string.search_hint))
        binding.inputCompanySearch.showSearch()
        binding.inputCompanySearch.setAddTextChangedListener { viewModel.onSearchTextChanged(it) }
        binding.btnCancel.setOnClickListener { findNavController().popBackStack() }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and never touches a nulled binding.
        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    adapter.setItems(state.data)
                    adapter.notifyDataSetChanged()
                    // Example: a query that matches nothing gives Data with an empty list, which
                    // shows the empty animation and texts over the list.
                    binding.layoutEmpty.visibility = if (state.data.isEmpty()) View.VISIBLE else View.GONE
                }
                is ViewState.Error -> showErrorDialog(state.error)
                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Issued after the collector is set up, so the first result fills the list as soon as the
        // screen opens.
        viewModel.onSearchTextChanged("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
