/*
 * A Serializable pairing of a type string with its ProviderData, which is also Serializable.
 */
package live.dots.model.checkout

import java.io.Serializable

data class Provider(
    var type: String,
    var data: ProviderData
) : Serializable
