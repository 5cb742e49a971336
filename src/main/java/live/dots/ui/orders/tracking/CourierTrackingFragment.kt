/*
 * Shows a courier's live position on a map and moves a marker to each new position the view model
 * emits. The map loads asynchronously: onViewCreated starts the MapView and state collection, then
 * onMapReady stores the map, sets zoom limits and the dark style, and asks the view model for the
 * position of the order id in the arguments. On a Data state the first position places the marker
 * and jumps the camera, and later ones animate the marker from where it stands at the view model's
 * speed; an Error state shows a dialog. Lifecycle callbacks are forwarded to the MapView, and
 * onResume asks for the position again once the map exists.
 */
package live.dots.ui.orders.tracking

import android.animation.ValueAnimator
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentOrderTrackingBinding
import live.dots.model.address.Position
import live.dots.model.settings.AppThemeMode
import live.dots.ui.common.ViewState
import live.dots.utils.getCourierMarker
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.sign

@AndroidEntryPoint
class CourierTrackingFragment :
    Hilt_CourierTrackingFragment(R.layout.fragment_order_tracking),
    OnMapReadyCallback {

    companion object {
        /**
         * Bundle key read by getCourierPosition; if it is absent, an empty id is sent to the view
         * model.
         */
        const val ARG_COURIER_ORDER_ID = "agr_courier_order_id"
    }

    private var _binding: FragmentOrderTrackingBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding: FragmentOrderTrackingBinding
        get() = _binding!!

    /**
     * Null until onMapReady; calls made through it before then do nothing, so no marker is added.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Null means the next position is treated as the first: the marker is created and the camera
     * jumps instead of animating.
     */
    private var marker: Marker? = null
    private var valueAnimator: ValueAnimator? = null
    private val viewModel by viewModels<CourierTrackingViewModel>()

    /**
     * Also serves as a sentinel: a camera zoom equal to this value is replaced by 15 when
     * following the courier.
     */
    private var minZoomPreference = 5f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderTrackingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Background color
        binding.containerLayout.setBackgroundColor(getAppThemeHelper().backgroundColor)

        // Toolbar
        binding.toolbar.setToolbarTitle(res.getString(R.string.tracking_toolbar_title))
        binding.toolbar.setOnBackClick { findNavController().navigateUp() }

        binding.layoutPlug.setBackgroundColor(getAppThemeHelper().backgroundColor)

        // Map
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)

        setupObserving()
    }

    private fun setupObserving() {
        // Collected in the view lifecycle scope, so collection ends when the view is destroyed.
        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    showMarker(state.data)
                }
                is ViewState.Error -> {
                    showErrorDialog(state.error)
                }
                else -> {
                    // nothing to do
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showMarker(position: Position) {

        val positionNew = LatLng(position.latitude, position.longitude)

        if (marker == null) {
            marker = googleMap?.addMarker(
                MarkerOptions().position(positionNew).icon(requireContext().getCourierMarker(getAppThemeHelper().accentColor))
            )

            // Keeps the user's zoom unless it equals the minimum; for example 12 stays 12, but 5
            // becomes 15.
            var zoom = googleMap?.cameraPosition?.zoom
            zoom = if (zoom != null && zoom != minZoomPreference) {
                zoom
            } else {
                15f
            }

            val cameraPosition = CameraPosition.Builder().target(positionNew).zoom(zoom).build()
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        } else {
            // Starts from the marker's current spot, which may be partway through the previous
            // animation.
            val startPosition = LatLng(marker!!.position.latitude, marker!!.position.longitude)
            val endPosition = LatLng(positionNew.latitude, positionNew.longitude)
            val distanceMeters = calculateDistanceBetweenPoints(
                Position(startPosition.latitude, startPosition.longitude),
                Position(endPosition.latitude, endPosition.longitude)
            )

            // Metres divided by speed give whole seconds, truncated; for example 250 m at speed 10
            // gives 25 s, while 9 m gives 0 s, so the marker jumps. A zero speed makes the result
            // non-finite, which falls back to 0.
            val animationSeconds = (distanceMeters / viewModel.speed).let { if (it.isFinite()) it.toLong() else 0L }

            val latLngInterpolator: LatLngInterpolator = LatLngInterpolator.LinearFixed()
            valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            // absoluteValue keeps a negative speed from giving a negative duration, which
            // ValueAnimator rejects.
            valueAnimator?.duration = animationSeconds.absoluteValue * 1000
            valueAnimator?.interpolator = LinearInterpolator()
            valueAnimator?.addUpdateListener { animation ->
                try {
                    val v = animation.animatedFraction
                    val newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition)
                    // An exception here is swallowed so that a single failed frame does not crash
                    // the animation callback.
                    marker!!.position = newPosition
                } catch (_: Exception) {
                    // nothing
                }
            }
            valueAnimator?.start()
        }

        // Runs for every position, so the camera follows the courier; on the first fix it animates
        // to the point moveCamera already set.
        var zoom = googleMap?.cameraPosition?.zoom
        zoom = if (zoom != null && zoom != minZoomPreference) {
            zoom
        } else {
            15f
        }

        googleMap?.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(positionNew).zoom(zoom).build()
            )
        )

        // Scene animation
        binding.layoutPlug.animate().alpha(0f).setDuration(resources.getInteger(R.integer.integer_LayoutAlphaAnimationDuration).toLong()).start()
    }

    /**
     * Location.distanceTo returns metres along the WGS84 ellipsoid, as a Float widened here to
     * Double.
     */
    private fun calculateDistanceBetweenPoints(p1: Position, p2: Position): Double {
        val loc1 = Location("")
        loc1.latitude = p1.latitude
        loc1.longitude = p1.longitude

        val loc2 = Location("")
        loc2.latitude = p2.latitude
        loc2.longitude = p2.longitude

        return loc1.distanceTo(loc2).toDouble()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Together with the minimum, clamps the zoom to between 5 and 21.
        this.googleMap?.setMaxZoomPreference(21f)
        this.googleMap?.setMinZoomPreference(minZoomPreference)

        setupMapStyle()
        getCourierPosition()
    }

    private fun getCourierPosition() {
        val courierOrderId = arguments?.getString(ARG_COURIER_ORDER_ID) ?: ""
        viewModel.getCourierPosition(courierOrderId)
    }

    private fun setupMapStyle() {
        if (getAppThemeHelper().appTheme == AppThemeMode.DarkMode) {
            googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_dark_mode))
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()

        // On first start the map is still null and onMapReady makes the request; later resumes
        // refresh the position.
        if (googleMap != null) {
            getCourierPosition()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    private interface LatLngInterpolator {

        fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

        class LinearFixed : LatLngInterpolator {

            // Takes the shorter way across the antimeridian
            override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
                // Latitude moves linearly, and longitude uses the shortest signed difference. For
                // example, going from 170 to -170 gives a delta of -340, which becomes +20, so at
                // a fraction of 0.5 the longitude is 180. LatLng normalises any longitude beyond
                // ±180.
                val lat = (b.latitude - a.latitude) * fraction + a.latitude
                var lngDelta = b.longitude - a.longitude
                if (abs(lngDelta) > 180) {
                    lngDelta -= sign(lngDelta) * 360
                }
                val lng = lngDelta * fraction + a.longitude
                return LatLng(lat, lng)
            }
        }
    }
}
