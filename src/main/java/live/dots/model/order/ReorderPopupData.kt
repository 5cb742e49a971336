package live.dots.model.order

/**
 * Texts of the reorder popup; isRedirectToCart tells whether to open the cart afterwards.
 */
data class ReorderPopupData(
    val title: String,
    val mainText: String,
    val infoText: String?,
    val isRedirectToCart: Boolean
)
