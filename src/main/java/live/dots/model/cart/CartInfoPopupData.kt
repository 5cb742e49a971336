/*
 * Immutable pairing of a non-null title with an ordered list of message strings.
 */
package live.dots.model.cart

data class CartInfoPopupData(
        val title: String,
        val messages: List<String>
)
