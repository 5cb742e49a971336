/*
 * Holds provider data; both the publishable key and the merchant id may be null.
 */
package live.dots.dto.checkout

data class ProviderDataDto(
    var publishable_key: String?,
    var fondyMerchantId: Int?,
)
