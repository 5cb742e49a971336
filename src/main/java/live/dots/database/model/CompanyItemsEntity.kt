package live.dots.database.model

/**
 * Unlike CityEntity, both properties are var, so reassigning them changes equality and hashCode.
 */
data class CompanyItemsEntity(
    var companyId: String,
    var categoryItems: List<CategoryItemEntity>
)
