/*
 * Lets the user type or correct a delivery address, optionally prefilled from a
 * ReverseGeocodingResponse passed in the arguments. On creation it starts observing the view
 * model, then requests address types for the response's city, or for no city. The button collects
 * the form and sends it for validation. Results come back through three flows: list data, field
 * errors and an AddressNavigationState that picks either a dialog or navigation to the company or
 * cities list.
 */
package live.dots.ui.address.manual

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.model.address.ReverseGeocodingResponse
import live.dots.ui.address.AddressNavigationState
import live.dots.ui.address.base.BaseAddressFragment
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.base.VerticalAlignedDialogFragment

@AndroidEntryPoint
class ManualEditAddressFragment : BaseAddressFragment<ManualEditAddressViewModel>() {

    companion object {
        /**
         * Argument key for a serialized ReverseGeocodingResponse; when it is absent the form
         * starts empty and no city id is used.
         */
        const val ARG_RESPONSE = "arg_response"
    }

    private val viewModel by viewModels<ManualEditAddressViewModel>()
    /**
     * Set only from the arguments in onViewCreated and read again in navigateToCompanyList; null
     * means no geocoding result, so validation gets a null cityMonoCompanyId and is_monocompany
     * becomes false.
     */
    private var response: ReverseGeocodingResponse? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing starts before the requests below, so their results reach collectors bound to
        // the view lifecycle.
        setupObserving()

        if (arguments?.getSerializable(ARG_RESPONSE) == null) {
            viewModel.getAddressTypes(null)
        }

        arguments?.getSerializable(ARG_RESPONSE)?.let {

            response = it as ReverseGeocodingResponse
            viewModel.getAddressTypes(response?.cityId)

            // isZoningActive falls back to true while the view model holds no value yet.
            showData(
                cityName = response?.geocodedAddress?.cityName,
                street = response?.geocodedAddress?.street,
                house = response?.geocodedAddress?.house,
                isZoningActive = viewModel.isZoningActive.value ?: true
            )
        }

        binding.button.setOnClick {
            // Disabled to block repeated taps; this class enables it again only on paths that keep
            // the user here: the paused-city dialog and the negative buttons of the delivery and
            // undefined-address popups.
            binding.button.setButtonEnabled(false)
            val address = collectInfo()

            // Both branches differ only in cityMonoCompanyId, which is null when there is no
            // response.
            if (response != null) {
                viewModel.validateUserAddress(
                    address = address,
                    cityMonoCompanyId = response?.cityMonoCompanyId,
                    isZoningActive = viewModel.isZoningActive.value ?: true,
                )
            } else {
                viewModel.validateUserAddress(
                    address = address,
                    cityMonoCompanyId = null,
                    isZoningActive = viewModel.isZoningActive.value ?: true,
                )
            }
        }
    }

    override fun onBackPressed() {
        findNavController().navigateUp()
    }

    override fun onFilterSelected(id: Int) {
        viewModel.onTypeFilterClicked(id)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupObserving() {
        // Data replaces the adapter's items and redraws the whole list; Error opens a dialog; the
        // progress view is visible only while the state is Loading.
        viewModel.viewState.onEach { state ->
            if (state is ViewState.Data) {
                adapter.setItems(state.data)
                adapter.notifyDataSetChanged()
            } else if (state is ViewState.Error) {
                showErrorDialog(state.error)
            }

            binding.progress.isVisible = state is ViewState.Loading
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Field errors from validation go to the base class handler.
        viewModel.errorAction.onEach { errors ->
            handleEmptyFieldsError(errors)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.addressNavigationState.onEach { state ->
            handleValidationAddress(state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Checks run in a fixed order and the first failing one wins. Example: city found, not paused,
     * position valid but outside the zone shows the delivery popup. A null state is ignored.
     */
    private fun handleValidationAddress(addressState: AddressNavigationState?) {
        addressState ?: return

        if (!addressState.isCityIdFound) {
            showCityUnavailableAlert()
        } else if (addressState.isCityOnPause) {
            // Closing this dialog leaves the screen through navigateUp.
            BaseDialogFragment(
                requireContext(),
                res.getString(R.string.service_temporary_unavailable),
                res.getString(R.string.service_unavailable_description),
                res.getString(R.string.general_close),
                positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    findNavController().navigateUp()
                }
            ).show()
            binding.button.setButtonEnabled(true)

        } else if (!addressState.isPositionValid) {
            showUnavailableDeliveryByAddressPopup(addressState.isUserCityUpdated)
        } else if (!addressState.isInDeliveryZone) {
            showUnavailableDeliveryByAddressPopup(addressState.isUserCityUpdated)
        }  else {
            navigateToCompanyList(addressState.isUserCityUpdated)
        }
    }

    /**
     * is_monocompany is true only for a non-empty id; both null and "" give false.
     */
    private fun navigateToCompanyList(isUserCityUpdated: Boolean) {
        // A city with its own mono company id is served by a single company
        val args = bundleOf(
            "is_user_city_updated" to isUserCityUpdated,
            "is_monocompany" to (response?.cityMonoCompanyId?.isNotEmpty() == true),
        )

        findNavController().navigate(
            R.id.manualAddressEditFragment_toCompanyListFragment,
            args
        )
    }

    /**
     * Either button closes the dialog; the positive one still opens the company list with the same
     * city-updated flag, and the negative one keeps the user on the form.
     */
    private fun showUnavailableDeliveryByAddressPopup(isUserCityUpdated: Boolean) {
        VerticalAlignedDialogFragment(
            requireContext(),
            res.getString(R.string.delivery_unavailable),
            res.getString(R.string.delivery_unavailable_description),
            res.getString(R.string.view_all_companies),
            res.getString(R.string.alert_address_unavailable_neg_btn),
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                navigateToCompanyList(isUserCityUpdated)
            },
            negativeListener = { dialog, _ ->
                dialog.dismiss()
                binding.button.setButtonEnabled(true)
            }
        ).show()
    }

    /**
     * Same choices as the delivery popup, with texts for an address that could not be identified.
     */
    private fun showUndefinedAddressPopup(isUserCityUpdated: Boolean) {
        BaseDialogFragment(
            requireContext(),
            res.getString(R.string.alert_undefined_address_title),
            res.getString(R.string.address_unavailable_description),
            res.getString(R.string.alert_address_unavailable_pos_btn),
            res.getString(R.string.alert_address_unavailable_neg_btn),
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                navigateToCompanyList(isUserCityUpdated)
            },
            negativeListener = { dialog, _ ->
                dialog.dismiss()
                binding.button.setButtonEnabled(true)
            },
        ).show()
    }

    /**
     * Offers a single action, which opens the cities list so the user can pick another city.
     */
    private fun showCityUnavailableAlert() {
        BaseDialogFragment(
            requireContext(),
            res.getString(R.string.delivery_unavailable),
            res.getString(R.string.location_city_unavailable_description),
            res.getString(R.string.alert_to_cities_btn),
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                findNavController().navigate(R.id.manualAddressEditFragment_toCitiesListFragment)
            }
        ).show()
    }
}
