package live.dots.model.favorites

/**
 * Wraps a list of favorite item ids; only a stale slice of CompanyDetailViewModel builds it.
 */
data class ItemTypes(
    val items: List<String>
)
