package live.dots.dto.item

/**
 * One nutrient row of an item; both values are kept as text, per 100 and for the full portion.
 */
data class NutrientDto(
    val title: String,
    val value100: String,
    val valueFull: String,
)
