/*
 * Mutable data class pairing two strings, an id and a test key.
 */
package live.dots.model.settings

data class ABTest(
    var id: String,
    var testKey: String,
)
