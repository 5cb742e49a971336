/*
 * Describes one checkout appearance block with its target platforms and an optional informer and
 * data payload.
 */
package live.dots.dto.checkout.appearance

import live.dots.dto.general.InformerDto

data class CheckoutAppearanceDto(
    val type: String,
    val status: Int,
    val priority: Int,
    val platforms: List<String>,
    val informer: InformerDto?,
    val data: CheckoutDataAppearanceDto?
)
