package live.dots.database.model

/**
 * A menu category as stored inside a company's cached items (CompanyItemsEntity.categoryItems).
 */
data class CategoryItemEntity(
    val categoryId: String,
    val name: String,
    val items: List<ItemEntity>,
    val displayType: Int,
    val isSelected: Boolean,
    val workTimeAlwaysOn: Boolean,
    val workTimeInfoText: String?,
    val informer: InformerEntity?,
)
