/*
 * Shows the company-list filters as a bottom sheet, with check boxes for the company filters and
 * radio buttons for the categories. Both lists come from flows of the fragment's view model. The
 * filter and categories passed in are handed to the view model once the view exists, and each
 * toggle goes back to it as an id. The apply button's count follows the view model's
 * companiesCount; a tap passes the view model's current filter to onApply and closes the sheet.
 */
package live.dots.ui.companies.bottominfo.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentBottomFiltersBinding
import live.dots.model.city.CategoryFilter
import live.dots.ui.common.QueryFilter
import live.dots.ui.models.company.CompanyShortModel
import live.dots.ui.models.filters.CategoryFilterModel
import live.dots.ui.models.filters.CompanyFilterModel

/**
 * Fragment-диалог "Filters" of the company list. It works on its own copy of the filter and hands
 * the chosen one back through [onApply]; until the matching companies are counted, the button
 * shows the number of companies the list shows now.
 */
@AndroidEntryPoint
class FiltersBottomFragment(
    private val queryFilter: QueryFilter = QueryFilter(),
    private val onApply: (QueryFilter) -> Unit = {},
    private val categoriesFilters: List<CategoryFilter> = emptyList(),
    private val companies: MutableList<CompanyShortModel> = mutableListOf(),
) : Hilt_FiltersBottomFragment(R.layout.fragment_bottom_filters, true) {

    @Inject
    lateinit var analyticManager: AnalyticManager

    // Scoped to this fragment, so the working copy of the filter lives as long as the sheet does,
    // not the screen behind it.
    private val viewModel: FiltersBottomViewModel by viewModels()

    private var _binding: FragmentBottomFiltersBinding? = null
    // Valid only between onCreateView and onDestroyView; reading it outside that span throws,
    // because _binding is null there.
    private val binding get() = _binding!!

    // The adapters are fields and outlive each view; each new view gets its layout managers and
    // renderers in onViewCreated before the flows start filling the adapters.
    private val companyFiltersAdapter = RendererRecyclerViewAdapter()
    private val categoriesAdapter = RendererRecyclerViewAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBottomFiltersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system, the sheet has lost its filter and [onApply], and closes.
        if (savedInstanceState != null) return dismiss()
        binding.textFiltersTitle.text = res.getString(R.string.bottom_filters_title)
        binding.textFiltersCompanies.text = res.getString(R.string.bottom_filters_companies)
        binding.textFiltersCategories.text = res.getString(R.string.bottom_filters_categories)
        // Without categories, their heading is hidden. The category list then has nothing to show
        // either, because the view model is set up with the same empty list.
        binding.textFiltersCategories.visibility = if (categoriesFilters.isEmpty()) View.GONE else View.VISIBLE

        binding.recyclerviewFiltersCompanies.layoutManager = LinearLayoutManager(requireContext())
        companyFiltersAdapter.registerRenderer(createCompanyFilterRenderer())
        binding.recyclerviewFiltersCompanies.adapter = companyFiltersAdapter
        binding.recyclerviewFiltersCategories.layoutManager = LinearLayoutManager(requireContext())
        categoriesAdapter.registerRenderer(createCategoryRenderer())
        binding.recyclerviewFiltersCategories.adapter = categoriesAdapter

        // Until the view model counts the matches, the button shows the size of the list passed
        // in. For example, 12 companies shown now give the apply title followed by "(12)".
        showCount(companies.size)
        binding.button.setOnClick {
            // The view model's filter is read at the moment of the tap, so it holds every toggle
            // made in the sheet; the filter passed in is not changed by this sheet.
            onApply(viewModel.queryFilter)
            dismiss()
        }

        // Each emission replaces the whole list and redraws it. Collecting in the view's lifecycle
        // scope stops with the view, so no emission reaches a destroyed binding.
        viewModel.companyFilters
            .onEach {
                companyFiltersAdapter.setItems(it)
                companyFiltersAdapter.notifyDataSetChanged()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.categoryFilters
            .onEach {
                categoriesAdapter.setItems(it)
                categoriesAdapter.notifyDataSetChanged()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // A null count means the matches are not counted yet, and the button keeps its last count.
        viewModel.companiesCount
            .onEach { count -> count?.let { showCount(it) } }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Seeds the view model with the starting filter and the categories; only after this do the
        // flows above have items to emit.
        if (savedInstanceState == null) viewModel.setup(queryFilter, categoriesFilters)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showCount(count: Int) {
        // Does nothing once the view is gone.
        val binding = _binding ?: return
        // The count is appended in brackets. For example, a count of 0 gives the title followed by
        // "(0)" and, by the next line, a disabled button.
        binding.button.setButtonTitle("${res.getString(R.string.bottom_filters_apply)} ($count)")
        // Nothing to show: the filter would leave the list empty.
        binding.button.setButtonEnabled(count > 0)
    }

    // Filter ids: "1" - open now, "2" - payment available, "3" - favorites
    private fun companyFilterTitle(id: String) = res.getString(
        when (id) {
            "1" -> R.string.bottom_filters_open_now
            "2" -> R.string.bottom_filters_online_payment
            else -> R.string.bottom_filters_favorites
        }
    )

    private fun createCompanyFilterRenderer() =
        ViewRenderer<CompanyFilterModel, ViewFinder>(R.layout.item_filter_checkbox, CompanyFilterModel::class.java) { model, finder, _ ->
            finder.find<MaterialCheckBox>(R.id.checkbox).apply {
                // Rows are reused. The old listener is removed first, so setting isChecked for
                // this model does not fire the previous model's listener and toggle a filter
                // nobody tapped.
                setOnCheckedChangeListener(null)
                text = companyFilterTitle(model.id)
                isChecked = model.isChecked
                // Only the id goes to the view model, which decides the new state; the check box
                // is redrawn from the next emission of companyFilters.
                setOnCheckedChangeListener { _, _ -> viewModel.onCompanyFilterClicked(model.id) }
            }
        }

    private fun createCategoryRenderer() =
        ViewRenderer<CategoryFilterModel, ViewFinder>(R.layout.item_filter_radiobutton, CategoryFilterModel::class.java) { model, finder, _ ->
            finder.find<MaterialRadioButton>(R.id.radiobutton).apply {
                text = model.name
                isChecked = model.isSelected
                // A click listener, unlike a change listener, does not fire when isChecked is set
                // during binding. A category without an id is ignored.
                setOnClickListener { viewModel.onCategoryClicked(model.id ?: return@setOnClickListener) }
            }
        }
}
