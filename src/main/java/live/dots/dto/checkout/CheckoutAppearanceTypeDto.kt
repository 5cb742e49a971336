/*
 * Holds three integer codes for one checkout appearance entry, compared by value.
 */
package live.dots.dto.checkout

data class CheckoutAppearanceTypeDto(val type: Int, val status: Int, val priority: Int)
