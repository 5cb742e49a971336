/*
 * Holds a popup's title and its list of message lines; neither may be null.
 */
package live.dots.dto.cart

data class CartInfoPopupDataDto (
    val title : String,
    val messages : List<String>
)
