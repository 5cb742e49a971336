package live.dots.ui.address

/**
 * Where a validated address leads: the manual address screen checks, in this order, a city was
 * found, it is not paused, the position is valid and inside the delivery zone; only an address
 * passing all four goes straight to the companies list.
 */
data class AddressNavigationState(
    val isCityOnPause: Boolean,
    val isCityIdFound: Boolean,
    val isPositionValid: Boolean,
    val isInDeliveryZone: Boolean,
    val isUserCityUpdated: Boolean
)
