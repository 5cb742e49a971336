/*
 * When zoning is inactive, geocodes the city center into responseLocation, then runs the confirm
 * handler.
 */
package live.dots.ui.map

suspend fun MapFragment.setupObservingFlow() {
    if (!localStorageService.getIsCompaniesZoningActive()) {
        responseLocation = viewModel.getAddressByLocation(
            cityCenter!!.latitude,
            cityCenter!!.longitude
        )
        handleButtonConfirmClick()
    }
}
