/*
 * Lists tip amount values as integers, with flags for being active and for allowing a custom
 * value.
 */
package live.dots.dto.checkout

data class TipsAmountOptionsDto(
    var active: Boolean,
    var customValueAllowed: Boolean,
    var values: List<Int>
)
