/*
 * Shows a list of cities from the view model, followed by an "another city" row, and lets the user
 * pick one. setupObserving sends each ViewState to the adapter, the progress indicator or an error
 * dialog. Two renderers share one row layout and are picked by model class. Tapping an active city
 * saves it as current, returns its center under the "city_center" result key and leaves the
 * screen. A non-active city opens a dialog instead, and the other-city row logs an event and opens
 * the address editor.
 */
package live.dots.ui.city

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentCityListBinding
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.custom.DotsImageView
import live.dots.ui.models.city.AnotherCityModel
import live.dots.ui.models.city.CityShortModel
import live.dots.utils.extensions.setRoundedCorners

@AndroidEntryPoint
class CityListFragment: Hilt_CityListFragment(R.layout.fragment_city_list) {
    /**
     * City status codes are compared with model.status. Only CITY_STATUS_ACTIVE can be selected,
     * and every other value opens the unavailable dialog.
     */
    companion object {
        const val AGR_SHOULD_SHOW_BTN_BACK = "should_show_button_back"
        const val CITY_STATUS_INACTIVE = 0
        const val CITY_STATUS_ACTIVE = 1
        const val CITY_STATUS_PAUSED = 2
        const val CITY_STATUS_SOON = 3
    }

    /**
     * Set in onCreateView. The binding getter throws if it is read before that point.
     */
    private var _binding: FragmentCityListBinding? = null
    private val binding get() = _binding!!

    private val viewModel: CityListViewModel by viewModels()

    /**
     * Read again on every access. If the arguments or the key are missing, it gives false, so
     * leaving by back is off by default.
     */
    private val shouldShowButtonBack
        get() = arguments?.getBoolean(AGR_SHOULD_SHOW_BTN_BACK) ?: false

    private lateinit var adapter: RendererRecyclerViewAdapter

    @Inject lateinit var analyticManager: AnalyticManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is created enabled and never disabled, so it always consumes the system
        // back press. When shouldShowButtonBack is false, the press does nothing and the user
        // stays on this screen.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (shouldShowButtonBack) onBackPressed()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCityListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)

        binding.toolbar.setToolbarTitle(res.getString(R.string.city_list_toolbar_title))

        // Both renderers are registered before any items arrive. They inflate the same
        // item_general layout, and the adapter picks one by the item's class.
        adapter = RendererRecyclerViewAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.registerRenderer(createCityListRenderer())
        adapter.registerRenderer(createAnotherCityRenderer())
        binding.recyclerView.setBackgroundColor(appThemeHelper.backgroundColor)

        binding.toolbar.setIsBtnBackVisible(shouldShowButtonBack)
        binding.toolbar.setOnBackClick { onBackPressed() }
        setupObserving()
    }

    private fun onBackPressed() {
        findNavController().navigateUp()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupObserving() {
        // Collected in the view lifecycle scope, so collection is cancelled when the view is
        // destroyed.
        viewModel.viewState.onEach { state ->
            when(state) {
                is ViewState.Data -> {
                    // Replaces the whole list and redraws every row, which is why the lint warning
                    // is suppressed.
                    adapter.setItems(state.data)
                    adapter.notifyDataSetChanged()
                }

                is ViewState.Error -> showErrorDialog(state.error)

                else -> {

                }
            }

            // Runs for every state, so the progress indicator is shown only for Loading and hidden
            // after Data, Error or any other state.
            binding.progress.visibility = if(state is ViewState.Loading) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun createCityListRenderer() =
        ViewRenderer<CityShortModel, ViewFinder>(R.layout.item_general, CityShortModel::class.java) { model, finder, _ ->
            finder.setText(R.id.text_item_list, model.name)

            finder.find<ConstraintLayout>(R.id.container).apply {
                setRoundedCorners(appThemeHelper.blockColor)

                setOnClickListener {
                    if (model.status == CITY_STATUS_ACTIVE) {
                        // The save is launched but not awaited. The result is posted and the back
                        // stack is popped straight away, so the save runs alongside the
                        // navigation.
                        lifecycleScope.launch {
                            viewModel.saveSelectedCityIdAsCurrent(model.id)
                        }
                        // Hand the selected city's center back to the calling screen
                        setFragmentResult(
                            "city_center",
                            bundleOf("arg_city_center_coordinates" to model.centerCoordinates)
                        )

                        // Pops this screen so the caller that listens for "city_center" becomes
                        // visible again with the coordinates.
                        findNavController().popBackStack()
                    } else {
                        // Reached for any status other than 1, for example 0, 2 or 3. The dialog
                        // only offers a close button that dismisses it.
                        BaseDialogFragment(
                            requireContext(),
                            res.getString(R.string.service_temporary_unavailable),
                            res.getString(R.string.service_unavailable_description),
                            res.getString(R.string.general_close),
                            null,
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                            null
                        ).show()
                    }
                }
            }
        }

    private fun createAnotherCityRenderer() =
        ViewRenderer<AnotherCityModel, ViewFinder>(R.layout.item_general, AnotherCityModel::class.java) { _, finder, _ ->
            val view = finder.find<TextView>(R.id.text_item_list)

            // The text is fixed and does not depend on the item, so the model parameter is
            // ignored.
            finder.setText(R.id.text_item_list, res.getText(R.string.address_list_i_am_in_another_city))
            // The primary color on the text and icon sets this row apart from the city rows, which
            // keep their default colors.
            view.setTextColor(appThemeHelper.primaryColor)
            finder.find<DotsImageView>(R.id.img_item_list)
                .setColorFilter(appThemeHelper.primaryColor)

            finder.find<ConstraintLayout>(R.id.container).apply {
                setRoundedCorners(appThemeHelper.blockColor)
                setOnClickListener {
                    // The analytics event is logged before navigating to the address editor.
                    analyticManager.logEvent(AnalyticEvent.TapOtherCityZoning)
                    findNavController()
                        .navigate(R.id.cityListFragment_toEditAddressFragment)
                }
            }
        }
}
