/*
 * A Serializable holder of two nullable fields, either of which may be missing.
 */
package live.dots.model.checkout

import java.io.Serializable

data class ProviderData(
    var publishable_key: String?,
    var fondyMerchantId: Int?
) : Serializable
