/*
 * Pairs a provider type string with its non-null provider data object.
 */
package live.dots.dto.checkout

data class ProviderDto(
    var type: String,
    var data: ProviderDataDto
)
