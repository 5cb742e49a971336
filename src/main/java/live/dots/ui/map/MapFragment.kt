/*
 * Lets the user pick a delivery address on a map: every time the camera stops, its target is
 * reverse geocoded, and the toolbar and confirm button reflect the result. Confirming checks the
 * delivery zone, city support and city status before the view model saves the address. Saved
 * addresses appear as filter chips in a recycler; picking one moves the camera and remembers it as
 * `selectedAddress`, and a later camera move clears it again. The geo button starts a chain:
 * runtime permission, then a location-settings check, then an optional system resolution dialog,
 * then fused location updates that feed `showLocation`. The flags `showMarker`, `animateCamera`
 * and `clearFilters` are shared between listeners and must be set before the camera move they
 * govern, and coroutines started with `launch` run on the main dispatcher under a supervisor job
 * that `onDestroy` cancels.
 */
package live.dots.ui.map

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentMapBinding
import live.dots.local.LocalStorageService
import live.dots.model.address.Position
import live.dots.model.address.ReverseGeocodingResponse
import live.dots.model.address.UserAddress
import live.dots.model.settings.AppThemeMode
import live.dots.network.ApiResult
import live.dots.ui.city.CityListFragment.Companion.CITY_STATUS_ACTIVE
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.base.VerticalAlignedDialogFragment
import live.dots.ui.common.custom.DotsFilter
import live.dots.ui.models.address.AddressFilterModel
import live.dots.ui.models.intro.IntroCompositeModel
import live.dots.utils.extensions.clickWithThrottle
import live.dots.utils.extensions.smoothSnapToPosition
import live.dots.utils.getAddressFormattedName
import live.dots.utils.getMarkerWithBorderIcon
import live.dots.utils.toUserAddress

@AndroidEntryPoint
class MapFragment : Hilt_MapFragment(R.layout.fragment_map),
    OnMapReadyCallback, CoroutineScope {

    /**
     * Scoped to this fragment, so it survives view recreation while the fragment instance lives.
     */
    internal val viewModel: MapViewModel by viewModels()

    /**
     * Throws NullPointerException if read before `onCreateView` assigns `_binding`.
     */
    internal val binding get() = _binding!!
    private var _binding: FragmentMapBinding? = null

    /**
     * The fragment is its own coroutine scope, so every bare `launch` below runs on the main
     * thread. The `SupervisorJob` keeps one failing child from cancelling the others, and the
     * scope lasts until `onDestroy`, not only as long as the view.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job
    private val job: CompletableJob = SupervisorJob()
    private val dispatcher: MainCoroutineDispatcher = Dispatchers.Main

    /**
     * Assigned in `setupRecyclerview`, which `onViewCreated` calls before `setupObserving`,
     * because the viewState collector uses it straight away.
     */
    private lateinit var adapter: RendererRecyclerViewAdapter
    private var googleMap: GoogleMap? = null

    /**
     * Last device fix, or the geocoded position stored just before navigating away. `onMapReady`
     * recenters on it when `cityCenter` is null.
     */
    private var currentAddress: Pair<Double, Double>? = null

    /**
     * Comes from the `CITY_CENTER` fragment result or from `showCityCenter`, and takes priority
     * over every other position in `onMapReady`.
     */
    internal var cityCenter: Position? = null

    /**
     * False means the next camera move is started by code: the move-start listener hides the
     * marker and flips this to true. While it is false, each location fix recenters the camera;
     * once it is true, fixes are ignored.
     */
    private var showMarker: Boolean = false
    /**
     * One-shot flag: `showLocation` reads it to choose between an animated move and a jump, then
     * resets it to false.
     */
    private var animateCamera: Boolean = false
    /**
     * Read from the arguments. `onMapReady` shows the saved address only when this is set and no
     * other position is known.
     */
    private var isFromCompaniesList: Boolean = false

    /**
     * The saved address behind the selected chip. `createAddress` reuses it instead of building a
     * new address, and every camera move start sets it back to null.
     */
    private var selectedAddress: UserAddress? = null

    /**
     * When true, the next camera move start clears the chip selection in the view model.
     * `onAddressFilterClicked` sets it to false so its own camera move keeps the chip, and the
     * listener sets it back to true after each move start.
     */
    private var clearFilters: Boolean = true

    /**
     * Latest reverse-geocoding result. It stays null until the first camera-idle lookup succeeds,
     * and the confirm and edit actions do nothing until then.
     */
    internal var responseLocation: ReverseGeocodingResponse? = null

    @Inject
    lateinit var localStorageService: LocalStorageService
    @Inject
    lateinit var analyticManager: AnalyticManager

    // Fused Location Provider Client to get the last known location
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    // Define the last known location variable
    private lateinit var lastLocation: Location

    // Whether location updates were started, so they can be restarted in onResume
    private var isRequestingLocationUpdates: Boolean = false

    /**
     * Marks the first map launch as done, then takes the same fallback as a negative dialog
     * choice: the mono-city center, or the city list without a back button.
     */
    internal suspend fun checkIsMonoCityAndResolveNavigation() {
        localStorageService.setIsFirstMapScreenLaunch(false)
        val isMonoCity = viewModel.isMonoCity()
        onNegativeButtonClick(isMonoCity, viewModel.getMonoCityId())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * `mapView.onCreate` must come before `getMapAsync`. Any arguments bundle, whatever it holds,
     * turns off the automatic permission request in `onResume`.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticManager.logEvent(AnalyticEvent.ViewUserMap)
        // MapView needs every lifecycle call forwarded: `onCreate` here, and `onResume`,
        // `onPause`, `onDestroy` and `onLowMemory` below.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
        binding.mapView.visibility = View.VISIBLE
        setupView()
        setupRecyclerview()
        setupObserving()
        setupListeners()
        // The result arrives through `viewModel.viewState`, which `setupObserving` already
        // collects.
        viewModel.getUserAddresses()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        arguments?.let {
            isFromCompaniesList = it.getBoolean(ARG_IS_FROM_COMPANIES_LIST)
            shouldTrackUserLocation = false
        }
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.statusBarColor = appThemeHelper.statusBarBackgroundColor
    }

    private fun setupView() {
        binding.containerLayout.setPadding(0, 0, 0, 0)
        binding.addressToolbar.setAddressText("")
        binding.addressToolbar.setDetailsImage(R.drawable.ic_note_black)
        binding.addressToolbar.setBackImage(R.drawable.ic_city_list)
        // `isMonoCity` suspends, so the back button's visibility is set a little after the view
        // appears; a mono-city setup has no city list to go back to.
        launch {
            binding.addressToolbar.setIsBtnBackVisible(visible = !(viewModel.isMonoCity()))
        }
        binding.button.setText(res.getString(R.string.map_btn_here))

        // Set theme
        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.recyclerviewAddresses.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.toolbarContainer.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.dividerView.setBackgroundColor(appThemeHelper.strokeColor)
        binding.imgGeo.setImageResource(
            if (appThemeHelper.appTheme == AppThemeMode.LightMode) R.drawable.ic_geo else R.drawable.ic_geo_dark
        )

        binding.marker.setImageDrawable(
            getMarkerWithBorderIcon(
                context = requireContext(),
                markerColor = appThemeHelper.accentColor
            )
        )

        // The skeleton covers the screen until `showGeocodedAddress` fades it out on the first
        // result.
        binding.layoutSkeleton.apply {
            skeleton.setBackgroundColor(appThemeHelper.backgroundColor)
            toolbarViewSkeleton.setBackgroundColor(appThemeHelper.blockColor)
            buttonViewSkeleton.setBackgroundColor(appThemeHelper.blockColor)
        }
    }

    /**
     * A single composite renderer hosts an inner horizontal recycler, and the inner filter
     * renderer draws one chip per saved address.
     */
    private fun setupRecyclerview() {
        binding.recyclerviewAddresses.layoutManager = LinearLayoutManager(requireContext())
        adapter = RendererRecyclerViewAdapter()
        binding.recyclerviewAddresses.adapter = adapter

        adapter.registerRenderer(
            createAddressFiltersParentRenderer()
                .registerRenderer(createAddressFiltersRenderer())
        )
    }

    private fun setupListeners() {
        binding.addressToolbar.apply {
            setOnBackClick { navigateToCityList() }
            setOnDetailsClick {
                analyticManager.logEvent(AnalyticEvent.TapEnterAddressManually)
                navigateToAddressEditFragment()
            }
            setOnAddressClick {
                analyticManager.logEvent(AnalyticEvent.TapEnterAddressManually)
                navigateToAddressEditFragment()
            }
        }

        // Confirm reads `responseLocation`, so it does nothing before the first geocode.
        binding.button.setOnClick { handleButtonConfirmClick() }

        // Setting `showMarker` to false lets the next location fix move the camera, and
        // `animateCamera` makes that move smooth; then the permission chain starts.
        binding.imgGeo.clickWithThrottle {
            showMarker = false
            animateCamera = true
            analyticManager.logEvent(AnalyticEvent.TapUserGeo)
            checkLocationPermission()
        }
    }

    private fun setupObserving() {
        // Only `Data` states change the list; loading and error states are ignored here, and an
        // empty list hides the recycler.
        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    binding.recyclerviewAddresses.isVisible = state.data.isNotEmpty()
                    adapter.setItems(state.data)
                    // A full refresh re-runs every binder, so the chip binder writes
                    // `selectedAddress` again for the selected chip.
                    adapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)


        // Null values are skipped. The pair is (city updated, single company in city), and each
        // one triggers navigation to the company list.
        viewModel.isUserCityUpdated.onEach {
            it?.let { (isUserCityUpdated, isMonocompanyInCity) ->
                navigateToCompanyList(
                    isUserCityUpdated,
                    isMonoCompanyInCity = isMonocompanyInCity
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Expects a `Position` stored as Serializable under `ARG_CITY_CENTER`. Storing it also
        // lets `onMapReady` use it if the map is not ready yet.
        setFragmentResultListener(CITY_CENTER) { _, bundle ->
            cityCenter = bundle.getSerializable(ARG_CITY_CENTER) as Position
            launch {
                cityCenter?.let {
                    showLocation(it.latitude, it.longitude)
                }
            }
        }

    }

    /**
     * Checks run in a fixed order. An address outside the delivery zone with a known city gets the
     * popup that can still save it; a missing or unsupported city disables confirm; otherwise the
     * address is saved only if the city is active. For example, `isInDeliveryZone` false with
     * `cityId` "5" shows the delivery popup even when `isCitySupported` is false.
     */
    internal fun handleButtonConfirmClick() = launch {
        // Returns before logging when no geocoding result has arrived yet.
        responseLocation ?: return@launch
        analyticManager.logEvent(AnalyticEvent.TapLocationConfirmationButton)
        val geocodedResponse = responseLocation!!
        val userAddress = createAddress(geocodedResponse)
        val cityId = geocodedResponse.cityId

        if (!geocodedResponse.isInDeliveryZone && cityId != null) {
            showUnavailableDeliveryByAddressPopup(
                userAddress,
                cityId,
                cityMonoCompanyId = geocodedResponse.cityMonoCompanyId
            )
        } else if (!(geocodedResponse.isCitySupported) || cityId == null) {
            binding.button.setButtonEnabled(false)
            showCityUnavailableDialog()
        } else {
            // `getCityById` suspends; a city whose status is not `CITY_STATUS_ACTIVE` gets the
            // temporary-unavailable dialog and nothing is saved.
            val currentCity = viewModel.getCityById(cityId)
            if (currentCity.status == CITY_STATUS_ACTIVE) {
                viewModel.saveUserAddress(
                    userAddress,
                    cityId,
                    cityMonoCompanyId = geocodedResponse.cityMonoCompanyId
                )
            } else {
                BaseDialogFragment(
                    context = requireContext(),
                    title = res.getString(R.string.service_temporary_unavailable),
                    message = res.getString(R.string.service_unavailable_description),
                    positiveText = res.getString(R.string.general_close),
                    positiveListener = { dialog, _ -> dialog.dismiss() }
                ).show()
            }
        }
    }

    private fun createAddress(result: ReverseGeocodingResponse): UserAddress {
        // A picked saved address is reused, and only its zone flag is updated in place. Otherwise
        // a new address without an id is built from the camera target. That path requires googleMap to
        // be ready, or the non-null assertion throws.
        return this.selectedAddress?.apply {
            this.inCityPolygon = result.isInDeliveryZone
        } ?: UserAddress(
            id = null,
            cityName = result.geocodedAddress.cityName,
            street = result.geocodedAddress.street,
            house = result.geocodedAddress.house,
            position = Position(
                latitude = googleMap?.cameraPosition?.target?.latitude!!,
                longitude = googleMap?.cameraPosition?.target?.longitude!!
            ),
            inCityPolygon = result.isInDeliveryZone
        )
    }

    /**
     * After binding, finds which chip is selected among all `AddressFilterModel` items in the
     * current state and snaps the inner list to it. For example, chips [A, B selected, C] give
     * index 1; with nothing selected, `indexOfFirst` returns -1 and the list does not scroll.
     */
    private fun createAddressFiltersParentRenderer(): CompositeViewRenderer<IntroCompositeModel, ViewFinder> {
        return CompositeViewRenderer(
            R.layout.item_filters,
            R.id.recycler_view,
            IntroCompositeModel::class.java
        ) { _, innerViewFinder, _ ->
            val adapter = (viewModel.viewState.value as? ViewState.Data<List<ViewModel>>)?.data
            // The index is counted across all composite models flattened together, so it matches
            // the inner list position only when a single composite model is present.
            adapter?.filterIsInstance<IntroCompositeModel>()
                ?.flatMap { it.items.filterIsInstance<AddressFilterModel>() }
                ?.indexOfFirst { it.isSelected }
                ?.let { selectedPosition ->
                    if (selectedPosition != -1) {
                        innerViewFinder.find<RecyclerView>(R.id.recycler_view).smoothSnapToPosition(
                            snapPosition = selectedPosition,
                            context = requireContext()
                        )
                    }
                }
        }
    }

    /**
     * The chip label falls back to the formatted street and house when there is no title. Binding
     * a selected chip also writes `selectedAddress`, as a side effect of rendering.
     */
    private fun createAddressFiltersRenderer(): ViewRenderer<AddressFilterModel, ViewFinder> {
        return ViewRenderer(
            R.layout.item_filter,
            AddressFilterModel::class.java
        ) { address, finder, _ ->
            finder.find<DotsFilter>(R.id.filter).apply {
                setText(address.title ?: getAddressFormattedName(
                    resources = res,
                    street = address.street,
                    house = address.house
                ))
                if (address.isSelected) {
                    setSelectedFilter()
                    selectedAddress = address.toUserAddress()
                } else {
                    setUnselectedFilter()
                }
                setOnClickListener {
                    analyticManager.logEvent(AnalyticEvent.SelectExistingUserAddress)
                    onAddressFilterClicked(address)
                }
            }
        }
    }

    /**
     * Confirm stays disabled until the geocode for the new camera position re-enables it.
     * `clearFilters` set to false keeps this chip selected through the move it triggers, and
     * `showMarker` set to false hides the marker during that code-driven move.
     */
    private fun onAddressFilterClicked(address: AddressFilterModel) {
        binding.button.setButtonEnabled(enabled = false)
        // A chip without an id is reported as an empty string.
        viewModel.onAddressFilterClicked(address.id.orEmpty())
        showMarker = false
        clearFilters = false
        binding.addressToolbar.setAddressText(
            address = address.title ?: getAddressFormattedName(
                resources = res,
                street = address.street,
                house = address.house
            )
        )
        animateCamera = true
        // With no stored position, the camera goes to the current city's center instead.
        if (address.position != null) {
            showLocation(
                address.position.latitude,
                address.position.longitude
            )
        } else {
            launch {
                showCurrentCityCenter()
            }
        }
        // Set after the camera call, so the move-start listener's reset does not leave it null.
        selectedAddress = address.toUserAddress()
    }

    private fun checkLocationPermission() {
        requestPermission.launch(permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is started. On a grant, the settings check runs. On a denial, the first
     * map launch goes silently to the fallback navigation, and later launches show the rationale
     * alert.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                analyticManager.logEvent(AnalyticEvent.TapOnLocationTrackingAllowed)
                checkEnableGpsAndStartLocationUpdates()
            } else {
                analyticManager.logEvent(AnalyticEvent.TapOnLocationTrackingDenied)
                launch {
                    if (localStorageService.getIsFirstMapScreenLaunch()) {
                        checkIsMonoCityAndResolveNavigation()
                    } else {
                        showDeniedPermissionAlert()
                    }
                }
            }
        }

    /**
     * Asks the settings client whether the device settings meet `locationRequest`. Success starts
     * updates; an `ApiException` goes to `handleGoogleApiException`.
     */
    private fun checkEnableGpsAndStartLocationUpdates() {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val settingsClient = LocationServices.getSettingsClient(requireContext())
        val task = settingsClient.checkLocationSettings(builder.build())

        task.addOnCompleteListener { locationTask ->
            try {
                locationTask.getResult(ApiException::class.java)
                requestCurrentLocation()
                requestCurrentLocation()
            } catch (exception: ApiException) {
                handleGoogleApiException(exception)
            }
        }
    }

    /**
     * Only two status codes are acted on; any other code ends the flow with no feedback.
     */
    private fun handleGoogleApiException(exception: ApiException) {
        when (exception.statusCode) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                startResolution(exception)
            }

            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                showDeniedGpsAlert()
            }
        }
    }

    /**
     * A `RESOLUTION_REQUIRED` failure comes as a `ResolvableApiException`, whose pending intent
     * shows the system dialog to turn location on; the result returns to `sender`.
     */
    private fun startResolution(exception: ApiException) {
        val resolvable = exception as ResolvableApiException
        val senderRequest =
            IntentSenderRequest
                .Builder(resolvable.resolution)
                .build()
        sender.launch(senderRequest)
    }

    // Function to request the current location
    private fun requestCurrentLocation() {
        // Confirm is disabled until the camera reaches the fix and a new geocode arrives, and the
        // flag lets `onResume` register the updates again.
        binding.button.setButtonEnabled(false)
        isRequestingLocationUpdates = true
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    // Callback to receive the current location
    private val locationCallback = object : LocationCallback() {
        // Fixes arrive every 5 seconds, but only move the camera while `showMarker` is false. The
        // first camera move flips it to true, so later fixes leave the map alone until the geo
        // button, a chip click or `onPause` resets it.
        override fun onLocationResult(locationResult: LocationResult) {
            // Handle the received location here
            if (!showMarker) {
                lastLocation = locationResult.lastLocation!!
                // Kept so `onMapReady` can restore this position after the view is recreated.
                currentAddress = Pair(lastLocation.latitude, lastLocation.longitude)
                showLocation(lastLocation.latitude, lastLocation.longitude)
            }
        }
    }

    // Parameters (LocationRequest) for the location updates
    private val locationRequest = LocationRequest().apply {
        // Set the desired interval for location updates (5 seconds)
        interval = 5000

        // Set the fastest interval for location updates (5 seconds)
        fastestInterval = 5000

        // Set the priority of the location request (high accuracy)
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * `RESULT_OK` means the user turned location on in the system dialog; any other result shows
     * the GPS alert.
     */
    private val sender =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                requestCurrentLocation()
                requestCurrentLocation()
            } else {
                showDeniedGpsAlert()
            }
        }

    /**
     * Zoom is clamped to 5–21. The start position is chosen in order: `cityCenter`, then
     * `currentAddress`, then the saved address when opened from the companies list; otherwise the
     * camera stays put until a fix or result arrives.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        setupMapStyle()

        this.googleMap?.setMaxZoomPreference(21.0f)
        this.googleMap?.setMinZoomPreference(5.0f)

        setupGoogleMapListeners(this.googleMap!!)

        if (cityCenter != null) {
            showLocation(cityCenter!!.latitude, cityCenter!!.longitude)
        } else if (currentAddress != null) {
            showLocation(currentAddress!!.first, currentAddress!!.second)
        } else if (isFromCompaniesList) {
            showSavedUserAddress()
        }
    }

    private fun setupMapStyle() {
        // Only dark mode loads a custom style; light mode keeps the default map style.
        if (appThemeHelper.appTheme == AppThemeMode.DarkMode) {
            googleMap?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_dark_mode)
            )
        }
        binding.mapView.visibility = View.VISIBLE
    }

    /**
     * `selectedAddress` takes the saved address even when it is null; without a position, the
     * camera falls back to the current city center.
     */
    private fun showSavedUserAddress() = launch {
        viewModel.getSavedUserAddress().also { address ->
            selectedAddress = address
            if (address?.position != null) {
                showLocation(address.position.latitude, address.position.longitude)
            } else {
                showCurrentCityCenter()
            }
        }
    }

    /**
     * When the city has no center coordinates, the camera does not move.
     */
    private suspend fun showCurrentCityCenter() {
        viewModel.getCenterCoordinatesOfCurrentCity(viewModel.getCurrentCityId())
            ?.let { coordinates ->
                showLocation(coordinates.latitude, coordinates.longitude)
            }
    }

    private fun setupGoogleMapListeners(googleMap: GoogleMap) {
        // Each idle shows a loading text, then geocodes the camera target in its own coroutine. A
        // success fills the toolbar, an error shows a dialog, and a null response changes nothing.
        // Marker visibility is set at once, before the lookup finishes.
        googleMap.setOnCameraIdleListener {
            binding.addressToolbar.setAddressText(res.getString(R.string.location_loading_text))
            launch {
                val searchPoint = Position(
                    googleMap.cameraPosition.target.latitude,
                    googleMap.cameraPosition.target.longitude
                )
                val response = viewModel.loadReverseGeocodingAsync(searchPoint).await()

                if (response != null) {
                    if (response is ApiResult.Success) {
                        // Show loaded address
                        showGeocodedAddress(response.value)
                    } else {
                        (response as ApiResult.Error).apply {
                            BaseDialogFragment(
                                context = requireContext(),
                                title = res.getString(R.string.error_cannot_load_city_by_location),
                                positiveText = res.getString(R.string.general_ok),
                                positiveListener = { dialog, _ -> dialog.dismiss() }
                            ).show()
                        }
                    }
                }
            }
            binding.marker.isVisible = showMarker
        }

        // Any camera move drops `selectedAddress`, so confirm builds a fresh address from the new
        // camera target.
        googleMap.setOnCameraMoveStartedListener {
            if (showMarker) {
                binding.marker.isVisible = true
            } else {
                showMarker = true
                binding.marker.isGone = true
            }
            selectedAddress = null
            if (clearFilters) {
                viewModel.clearFilters()
            }
            clearFilters = true
        }
    }

    /**
     * Zoom is fixed at 15. Only when `animateCamera` is set does the camera move over 400 ms;
     * otherwise it jumps, and the flag is cleared after every call. With no map yet, nothing
     * happens.
     */
    internal fun showLocation(latitude: Double, longitude: Double) {
        val latLng = LatLng(latitude, longitude)
        val cameraPosition = CameraPosition.Builder().target(latLng).zoom(15f).build()
        if (animateCamera) {
            googleMap?.animateCamera(
                CameraUpdateFactory.newCameraPosition(cameraPosition),
                400,
                null
            )
        } else {
            googleMap?.moveCamera(
                CameraUpdateFactory.newCameraPosition(cameraPosition)
            )
        }
        animateCamera = false
    }

    /**
     * A null response gives empty toolbar text but still enables confirm, whose handler then
     * returns early. The skeleton fades to alpha 0 over 500 ms.
     */
    internal fun showGeocodedAddress(response: ReverseGeocodingResponse?) {
        responseLocation = response
        val address = responseLocation?.geocodedAddress?.formattedName.orEmpty()
        binding.addressToolbar.apply {
            setAddressText(address)
            visibility = View.VISIBLE
        }
        binding.button.setButtonEnabled(true)
        binding.layoutSkeleton.skeleton.animate().alpha(0f).setDuration(500L).start()
    }

    private fun navigateToCompanyList(isUserCityUpdated: Boolean, isMonoCompanyInCity: Boolean) {
        // These keys are read by the destination screen, so renaming them here alone breaks that
        // screen.
        val arguments = bundleOf(
            "is_user_city_updated" to isUserCityUpdated,
            "is_monocompany" to isMonoCompanyInCity
        )
        findNavController().navigate(R.id.mapFragment_toMainCompanyFragment, arguments)
    }

    /**
     * Stores the geocoded position so the map reopens there when the user comes back. Negative
     * dialog choices pass false to hide the city list's back button.
     */
    private fun navigateToCityList(shouldShowBackButton: Boolean = true) {
        analyticManager.logEvent(AnalyticEvent.TapMapCityList)
        responseLocation?.geocodedAddress?.position?.let {
            currentAddress = Pair(it.latitude, it.longitude)
        }
        val arguments = bundleOf(
            "should_show_button_back" to shouldShowBackButton
        )
        findNavController().navigate(R.id.mapFragment_toCityListFragment, arguments)
    }

    private fun navigateToAddressEditFragment() {
        // Needs a result, a supported city and a non-empty city id; otherwise the city-unavailable
        // dialog is shown.
        val response = this.responseLocation ?: return
        if (response.isCitySupported && !response.cityId.isNullOrEmpty()) {
            response.geocodedAddress.position.let {
                currentAddress = Pair(it.latitude, it.longitude)
            }
            // The whole geocoding response is passed, so `bundleOf` needs it to be a type a Bundle
            // can hold, or it throws `IllegalArgumentException`.
            val arguments = bundleOf(
                "arg_response" to response
            )
            findNavController().navigate(R.id.mapFragment_toAddressEditFragment, arguments)
        } else {
            showCityUnavailableDialog()
        }
    }

    private fun showUnavailableDeliveryByAddressPopup(
        address: UserAddress,
        cityId: String,
        cityMonoCompanyId: String?
    ) {
        // The positive choice saves the address outside the delivery zone anyway; the negative
        // choice only dismisses the dialog.
        VerticalAlignedDialogFragment(
            context = requireContext(),
            title = res.getString(R.string.delivery_unavailable),
            message = res.getString(R.string.delivery_unavailable_description),
            positiveText = res.getString(R.string.view_all_companies),
            negativeText = res.getString(R.string.alert_address_unavailable_neg_btn),
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                launch {
                    viewModel.saveUserAddress(address, cityId, cityMonoCompanyId = cityMonoCompanyId)
                }
            },
            negativeListener = { dialog, _ ->
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * The only button runs the same fallback as a negative choice: the mono-city center, or the
     * city list without a back button.
     */
    private fun showCityUnavailableDialog() = launch {
        val isMonoCity = viewModel.isMonoCity()
        val cityId = viewModel.getMonoCityId()
        getNegativeButtonTitle(isMonoCity)
        BaseDialogFragment(
            context = requireContext(),
            title = res.getString(R.string.delivery_unavailable),
            message = res.getString(R.string.delivery_unavailable_without_city),
            positiveText = res.getString(R.string.alert_to_cities_btn),
            positiveListener = { dialog, _ ->
                onNegativeButtonClick(isMonoCity, cityId)
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * Type 1 is the permission case. Its positive label is "allow" while the system can still show
     * the permission dialog, and "to settings" after that.
     */
    internal fun showDeniedPermissionAlert() = launch {
        val isMonoCity = viewModel.isMonoCity()
        val cityId = viewModel.getMonoCityId()

        BaseDialogFragment(
            context = requireContext(),
            title = res.getString(R.string.alert_location_permission_denied_title),
            message = res.getString(R.string.alert_location_permission_denied_rationale_msg),
            positiveText = getPositiveButtonTitle(type = 1),
            negativeText = getNegativeButtonTitle(isMonoCity = isMonoCity),
            positiveListener = { dialog, _ ->
                onPositiveButtonClick(type = 1)
                dialog.dismiss()
            },
            negativeListener = { dialog, _ ->
                onNegativeButtonClick(isMonoCity, cityId)
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * Type 2 is the GPS case: its positive button always reads "allow" and runs the settings check
     * again.
     */
    private fun showDeniedGpsAlert() = launch {
        val isMonoCity = viewModel.isMonoCity()
        val cityId = viewModel.getMonoCityId()
        BaseDialogFragment(
            context = requireContext(),
            title = res.getString(R.string.alert_location_disabled_title),
            message = res.getString(R.string.alert_location_disabled_rationale_msg),
            positiveText = getPositiveButtonTitle(type = 2),
            negativeText = getNegativeButtonTitle(isMonoCity),
            positiveListener = { dialog, _ ->
                onPositiveButtonClick(type = 2)
                dialog.dismiss()
            },
            negativeListener = { dialog, _ ->
                onNegativeButtonClick(isMonoCity, cityId)
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * Starts true, so the first `onResume` asks for permission on its own unless arguments were
     * passed. It is set to true again before opening app settings, so returning from settings
     * checks the permission again.
     */
    private var shouldTrackUserLocation: Boolean = true

    /**
     * A negative choice shows the city center in a mono-city setup, otherwise it goes to the city
     * list without a back button.
     */
    private fun onNegativeButtonClick(isMonoCity: Boolean, cityId: String?) {
        // A mono-city setup needs a known city id to show its center; otherwise the city list
        // opens without a back button.
        if (isMonoCity && cityId != null) {
            showCityCenter(cityId)
        } else {
            navigateToCityList(false)
        }
    }

    /**
     * For type 1, if the system will still show the permission dialog, it is requested again;
     * otherwise only app settings can grant it. Type 2 re-runs the GPS check, and other values do
     * nothing.
     */
    private fun onPositiveButtonClick(type: Int) {
        when (type) {
            1 -> {
                if (shouldShowRequestPermissionRationale(permission.ACCESS_FINE_LOCATION)) {
                    checkLocationPermission()
                } else {
                    shouldTrackUserLocation = true
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            "package:${requireContext().packageName}".toUri()
                        )
                    )
                }
            }

            2 -> {
                checkEnableGpsAndStartLocationUpdates()
            }
        }
    }

    private fun getPositiveButtonTitle(type: Int): String {
        // For example, type 2 always gets the allow label, while type 1 with no rationale
        // available gets the settings label.
        return if (shouldShowRequestPermissionRationale(permission.ACCESS_FINE_LOCATION) || type != 1) {
            res.getString(R.string.alert_allow_btn)
        } else {
            res.getString(R.string.alert_to_settings_btn)
        }
    }

    private fun getNegativeButtonTitle(isMonoCity: Boolean): String {
        return if (isMonoCity) {
            res.getString(R.string.alert_to_map_btn)
        } else {
            res.getString(R.string.alert_to_cities_btn)
        }
    }

    /**
     * Storing `cityCenter` lets `onMapReady` restore the center if the map is recreated; an
     * unknown center leaves the camera where it is.
     */
    private fun showCityCenter(cityId: String) = launch {
        viewModel.getCenterCoordinatesOfCurrentCity(cityId)?.let {
            cityCenter = it
            showLocation(it.latitude, it.longitude)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // `onPause` always removes the updates, so this puts them back when they were active
        // before.
        if (isRequestingLocationUpdates) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
        if (shouldTrackUserLocation) {
            checkLocationPermission()
            // One-shot, so each resume does not ask for the permission again.
            shouldTrackUserLocation = false
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        fusedLocationClient.removeLocationUpdates(locationCallback)
        // Resetting lets the first fix after resuming recenter the camera.
        showMarker = false
    }

    override fun onDestroy() {
        super.onDestroy()
        fusedLocationClient.removeLocationUpdates(locationCallback)
        binding.mapView.onDestroy()
        // Cancels every coroutine started through this fragment, including pending dialog
        // coroutines and geocoding lookups.
        job.cancel()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    companion object {
        /**
         * Request key for the city-center fragment result; the bundle key below holds the
         * `Position`.
         */
        const val CITY_CENTER = "city_center"
        const val ARG_CITY_CENTER = "arg_city_center_coordinates"
        const val ARG_IS_FROM_COMPANIES_LIST = "arg_is_from_companies_list"
    }

}
