/*
 * Edits or creates a user address, taking an optional serialized address from the fragment
 * arguments to prefill the form. On view creation it starts collecting the view model's flows
 * before requesting address types and the current city name, so those results reach the form and
 * type list. The save button either validates and creates a new address or updates the opened one,
 * keeping its id; deletion goes through a confirmation dialog. A success state from the view model
 * closes the screen by navigating up.
 */
package live.dots.ui.address.edit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.model.address.UserAddress
import live.dots.ui.address.base.BaseAddressFragment
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment

class AddressEditFragment : BaseAddressFragment<AddressEditViewModel>() {
    companion object {
        const val ARG_ADDRESS = "arg_address"
    }

    /**
     * Null when the screen opens without an argument, and this null makes the save button create
     * rather than update.
     */
    private var address: UserAddress? = null
    private val viewModel: AddressEditViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObserving()
        setListeners()
        arguments?.let {
            // The form is prefilled only when an address was passed; zoning counts as active while
            // the view model holds no value yet.
            address = it.getSerializable(ARG_ADDRESS) as UserAddress?
            address?.apply {
                showData(
                    cityName,
                    street,
                    house,
                    flat,
                    stage,
                    note,
                    title,
                    type,
                    viewModel.isZoningActive.value ?: true
                )
            }
        }
        // With no address, 0 is passed as the type to preselect.
        viewModel.getUserAddressTypes(address?.type ?: 0)
        viewModel.getCurrentCityName()
        // The details button, which opens the delete confirmation, shows only for an address that
        // already has an id.
        binding.toolbar.setIsBtnDetailsVisible(address?.id != null)
    }

    override fun onBackPressed() {
        findNavController().navigateUp()
    }

    private fun setListeners() {
        binding.toolbar.setOnDetailsClick {
            handleOnDeleteAddressClick()
        }
        binding.button.setOnClick {
            val newAddress: UserAddress = collectInfo()
            if (address == null) {
                viewModel.validateOrCreateAddress(newAddress, true)
            } else {
                // Copies the opened address id onto the form data so the update targets the same
                // record.
                newAddress.id = address?.id
                viewModel.updateAddress(newAddress)
            }
        }
    }

    /**
     * showing Delete address alert confirmation
     */
    private fun handleOnDeleteAddressClick() {
        val confirmationAlert = BaseDialogFragment(
            requireContext(),
            res.getString(R.string.address_confirmation_delete_title),
            res.getString(R.string.address_confirmation_delete),
            res.getString(R.string.alert_delete_yes),
            res.getString(R.string.general_close),
            { dialogInterface, _ ->
                dialogInterface.dismiss()
                viewModel.deleteAddress(address?.id ?: "")
            },
            { dialogInterface, _ -> dialogInterface.dismiss() }
        )
        confirmationAlert.show()
    }

    override fun onFilterSelected(id: Int) {
        viewModel.onTypeFilterClicked(id)
    }

    /**
     * Handling fields error view and show response dialogs
     */
    fun setupObserving() {
        viewModel.viewState.onEach {
            when (it) {
                is ViewState.Data -> {
                    adapter.setItems(it.data)
                    adapter.notifyDataSetChanged()
                }
                is ViewState.Error -> showErrorDialog(it.error)
                is ViewState.Success -> findNavController().navigateUp()
                else -> {}
            }
            // Recomputed for every state, so any state other than Loading hides the spinner and
            // reenables saving.
            binding.progress.visibility = if (it is ViewState.Loading) View.VISIBLE else View.GONE
            binding.button.setButtonEnabled(it !is ViewState.Loading)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.errorAction.onEach {
            handleEmptyFieldsError(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Each city name redraws the form with that city, while the other fields keep the opened
        // address values, or null for a new address.
        viewModel.cityName.onEach {
            showData(
                cityName = it,
                street = address?.street,
                house = address?.house,
                flat = address?.flat,
                stage = address?.stage,
                note = address?.note,
                title = address?.title,
                type = address?.type,
                isZoningActive = viewModel.isZoningActive.value ?: true
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

}
