package live.dots.ui.map

/**
 * On a first launch the flow checks for a single city and resolves navigation instead of alerting.
 */
suspend fun MapFragment.requestPermissionFlow() {
    // Only the first launch goes on to the city check; later launches show the denied-permission alert.
    if (localStorageService.getIsFirstMapScreenLaunch()) {
        checkIsMonoCityAndResolveNavigation()
    } else {
        showDeniedPermissionAlert()
    }
}
