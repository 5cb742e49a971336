/*
 * Names one checkout form field, with its status and priority numbers.
 */
package live.dots.model.checkout.appearance

data class Field(
    val field: String,
    val status: Int,
    val priority: Int
)
