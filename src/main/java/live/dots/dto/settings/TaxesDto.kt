package live.dots.dto.settings

/**
 * The account's tax status as a text code.
 */
data class TaxesDto(
    val status: String,
)
