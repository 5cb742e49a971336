/*
 * Plain value holder for an informer: id, optional icon, text, color, enabled flag.
 */
package live.dots.database.model

data class InformerEntity(
    val id: String,
    val icon: String?,
    val text: String?,
    val color: String?,
    val enabled: Boolean
)
