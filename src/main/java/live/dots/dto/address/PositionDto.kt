package live.dots.dto.address

/**
 * A point on the map as the server sends it; both coordinates are plain Doubles.
 */
data class PositionDto(
    val latitude: Double,
    val longitude: Double,
)
