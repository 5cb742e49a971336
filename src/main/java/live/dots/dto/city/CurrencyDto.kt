/*
 * Pairs a currency's formatted text with its token; both are required and cannot change.
 */
package live.dots.dto.city

data class CurrencyDto(
        val formatted: String,
        val token: String
)
