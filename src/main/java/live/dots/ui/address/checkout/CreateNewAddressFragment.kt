/*
 * The address form used from checkout. The button sends the form values to the view model. Loading
 * disables the button and shows progress. Success posts the view model's newAddress as a fragment
 * result and pops back. On creation the screen loads the address types and the current city name.
 * The name arrives later through cityName and fills the form with street and house left empty.
 */
package live.dots.ui.address.checkout

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.ui.address.base.BaseAddressFragment
import live.dots.ui.common.ViewState

/**
 * Opened by checkoutFragment_toCreateNewAddressFragment; hands the new address back under
 * [REQUEST_KEY_ADDRESS]/[DATA_KEY_ADDRESS] and closes.
 */
class CreateNewAddressFragment : BaseAddressFragment<CreateNewAddressViewModel>() {

    companion object {
        const val REQUEST_KEY_ADDRESS = "request_key_adress"
        const val DATA_KEY_ADDRESS = "data_key_address"
    }

    private val viewModel: CreateNewAddressViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observation starts before any request is made, so the first states from
        // getUserAddressTypes and getCurrentCityName are not missed.
        super.onViewCreated(view, savedInstanceState)
        setupObserving()
        binding.toolbar.setIsBtnDetailsVisible(false)
        binding.button.setOnClick {
            // collectInfo gathers the fields at tap time; empty required fields come back through
            // errorAction.
            viewModel.validateOrCreateAddress(collectInfo())
        }
        viewModel.getUserAddressTypes()
        viewModel.getCurrentCityName()
    }

    /**
     * Back closes this screen without posting a result, so checkout keeps its previous address.
     */
    override fun onBackPressed() {
        findNavController().navigateUp()
    }

    override fun onFilterSelected(id: Int) {
        // The chosen address-type id goes to the view model, which owns the selection.
        viewModel.onTypeFilterClicked(id)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupObserving() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewModel.viewState.onEach {
            when (it) {
                is ViewState.Data -> {
                    adapter.setItems(it.data)
                    adapter.notifyDataSetChanged()
                }
                is ViewState.Error -> showErrorDialog(it.error)
                is ViewState.Success -> {
                    // The result is set before navigating up, so it is already stored when
                    // checkout resumes. It carries newAddress as it stands at Success.
                    setFragmentResult(
                        REQUEST_KEY_ADDRESS,
                        bundleOf(DATA_KEY_ADDRESS to viewModel.newAddress.value)
                    )
                    findNavController().navigateUp()
                }
                else -> {}
            }
            binding.progress.visibility = if (it is ViewState.Loading) View.VISIBLE else View.GONE
            // A disabled button during Loading stops a second submit while the first is running.
            binding.button.setButtonEnabled(it !is ViewState.Loading)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.errorAction.onEach {
            handleEmptyFieldsError(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.cityName.onEach {
            showData(
                cityName = it,
                street = null,
                house = null,
                isZoningActive = viewModel.isZoningActive.value ?: true
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
