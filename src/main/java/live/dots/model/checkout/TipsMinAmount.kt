/*
 * Two integer fields, amount and percent, with no link enforced between them.
 */
package live.dots.model.checkout

data class TipsMinAmount(
    var amount: Int,
    var percent: Int
)
