package live.dots.model.general

/**
 * Wraps a single reassignable list of strings under one field.
 */
data class IdsList(
    var ids: List<String>
)
