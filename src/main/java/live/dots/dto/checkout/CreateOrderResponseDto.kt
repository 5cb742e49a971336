package live.dots.dto.checkout

/**
 * The server's answer to a new order; only the id of the created order is read.
 */
data class CreateOrderResponseDto(
    val id: String,
)
