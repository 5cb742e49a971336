/*
 * Holds the tip minimum as an integer amount and an integer percent.
 */
package live.dots.dto.checkout

data class TipsMinAmountDto(
    var amount: Int,
    var percent: Int
)
