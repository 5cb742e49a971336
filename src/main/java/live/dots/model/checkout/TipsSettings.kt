/*
 * Groups a tip status, optional description, minimum amount, and percent and amount options.
 */
package live.dots.model.checkout

data class TipsSettings(
    var status: Int,
    var description: String?,
    var minAmount: TipsMinAmount,
    var percentOptions: TipsPercentOptions,
    var amountOptions: TipsAmountOptions
)
