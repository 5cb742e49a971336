/*
 * Shows the city's center location; a null id or lookup result does nothing.
 */
package live.dots.ui.map

suspend fun MapFragment.showCityCenterFlow(id: String?) {
    id
        ?.let { viewModel.getCenterCoordinatesOfCurrentCity(it) }
        ?.also { dc -> showLocation(dc.latitude, dc.longitude) }
}
