/*
 * Two boolean flags together with a list of integer tip values.
 */
package live.dots.model.checkout

data class TipsAmountOptions(
    var active: Boolean,
    var customValueAllowed: Boolean,
    var values: List<Int>
)
