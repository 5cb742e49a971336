/*
 * Describes one checkout section: type, status, priority, platform list, optional informer and
 * detail data.
 */
package live.dots.model.checkout.appearance

import live.dots.model.general.Informer

data class CheckoutAppearance(
    val type: String,
    val status: Int,
    val priority: Int,
    val platforms: List<String>,
    val informer: Informer?,
    val data: CheckoutDataAppearance?
)
