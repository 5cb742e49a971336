/*
 * Groups the tip settings: an integer status, an optional description, the minimum, and the
 * percent and amount options.
 */
package live.dots.dto.checkout

data class TipsSettingsDto(
    var status: Int,
    var description: String?,
    var minAmount: TipsMinAmountDto,
    var percentOptions: TipsPercentOptionsDto,
    var amountOptions: TipsAmountOptionsDto
)
