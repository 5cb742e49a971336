package live.dots.model.checkout

/**
 * Holds only the id of the order the server created.
 */
data class CreateOrderResponse(
    val id: String
)
