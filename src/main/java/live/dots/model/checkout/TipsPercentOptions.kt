/*
 * Holds tip percent settings: an active flag, custom-value permission, and preset values.
 */
package live.dots.model.checkout

data class TipsPercentOptions(
    var active: Boolean,
    var customValueAllowed: Boolean,
    var values: List<Int>
)
