/*
 * Shows a company's addresses as map markers and frames one of them. onViewCreated starts the
 * MapView and asks for the map. Once onMapReady has the map, it applies the dark style when needed
 * and asks CompanyMapViewModel to load, so that load always starts after googleMap is set. Each
 * Data state goes to showAddresses, which redraws markers, draws the chosen address's zone and
 * then fades out the plug layout that covers the map until then. The MapView's lifecycle calls are
 * passed on by hand from the fragment's own callbacks.
 */
package live.dots.ui.companies.details.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentCompanyMapBinding
import live.dots.model.company.Company
import live.dots.model.company.CompanyAddress
import live.dots.model.settings.AppThemeMode
import live.dots.ui.common.ViewState
import live.dots.utils.getCompanyMarkerIcon
import live.dots.utils.getPolygonLatLngBounds

/**
 * The company's addresses on the map (arg_company_id), centred on the one tapped in the info
 * sheet (arg_address_id), with that address's delivery zone drawn.
 */
@AndroidEntryPoint
class CompanyMapFragment : Hilt_CompanyMapFragment(R.layout.fragment_company_map), OnMapReadyCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if it is read outside that
     * window.
     */
    private var _binding: FragmentCompanyMapBinding? = null
    private val binding: FragmentCompanyMapBinding
        get() = _binding!!

    private val viewModel by viewModels<CompanyMapViewModel>()
    /**
     * Null until onMapReady; showAddresses does nothing while it is null.
     */
    private var googleMap: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCompanyMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutPlug.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.toolbar.setOnBackClick { findNavController().navigateUp() }

        // MapView does not follow the fragment's lifecycle by itself, so onCreate, onResume,
        // onPause, onDestroy and onLowMemory are passed to it from the matching fragment
        // callbacks.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)

        // Idle and Loading change nothing, so the plug keeps covering the map until data arrives;
        // on Error it stays and a dialog shows.
        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> showAddresses(state.data.first, state.data.second)
                is ViewState.Error -> showErrorDialog(state.error)
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        if (appThemeHelper.appTheme == AppThemeMode.DarkMode) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_dark_mode))
        }
        // A missing company id becomes an empty string, while a missing address id stays null, so
        // nothing is selected and showAddresses falls back to the first located address.
        viewModel.loadCompanyAddresses(
            arguments?.getString(ARG_COMPANY_ID).orEmpty(),
            arguments?.getString(ARG_ADDRESS_ID)
        )
    }

    private fun showAddresses(company: Company, selected: CompanyAddress?) {
        // A Data state kept by the ViewModel from an earlier view can arrive before the map is
        // ready; it is dropped here, and onMapReady loads again.
        val map = googleMap ?: return
        binding.toolbar.setToolbarTitle(company.name)
        // Removes the markers and polygon of an earlier Data state so a reload does not stack
        // them.
        map.clear()
        company.addresses.forEach { address ->
            address.location?.let {
                map.addMarker(
                    MarkerOptions()
                        .position(LatLng(it.latitude, it.longitude))
                        .title(address.title)
                        .icon(getCompanyMarkerIcon(requireContext(), appThemeHelper.accentColor))
                )
            }
        }
        // Example: with no selected address, and addresses A without a location and B with one, B
        // is framed.
        val address = selected ?: company.addresses.firstOrNull { it.location != null }
        // With a zone, the camera frames the zone's bounds; otherwise it centres on the address
        // point at zoom 15; with no address or no location the camera is left where it was.
        if (address != null && address.polygon.isNotEmpty()) {
            // The outline uses the accent colour and the fill uses the same colour at alpha 40 of
            // 255, a faint tint.
            map.addPolygon(
                PolygonOptions()
                    .addAll(address.polygon.map { LatLng(it.latitude, it.longitude) })
                    .strokeColor(appThemeHelper.accentColor)
                    .fillColor(ColorUtils.setAlphaComponent(appThemeHelper.accentColor, 40))
            )
            // 50 is the padding in pixels kept between the zone's bounds and the map edges.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(getPolygonLatLngBounds(address.polygon), 50))
        } else {
            address?.location?.let {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 15f))
            }
        }
        // The plug fades only after markers and camera are set, so the map is never seen half
        // drawn.
        binding.layoutPlug.animate().alpha(0f)
            .setDuration(resources.getInteger(R.integer.integer_LayoutAlphaAnimationDuration).toLong()).start()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    /**
     * The MapView is destroyed while the binding still reaches it; _binding is cleared last so the
     * fragment does not hold the old view.
     */
    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // onLowMemory can arrive when no view exists, so it reads _binding, not binding, which
        // would throw.
        _binding?.mapView?.onLowMemory()
    }

    companion object {
        /**
         * Argument keys read in onMapReady: the company to load and the address to centre on.
         */
        const val ARG_COMPANY_ID = "arg_company_id"
        const val ARG_ADDRESS_ID = "arg_address_id"
    }
}
