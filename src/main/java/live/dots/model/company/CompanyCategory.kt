/*
 * Category data; only the work-time text and always-on flag can be reassigned after creation.
 */
package live.dots.model.company

data class CompanyCategory(
    val id: String?,
    val name: String,
    val url: String,
    val image: String?,
    val displayType: Int,
    var workTimeInfoText: String?,
    var workTimeAlwaysOn: Boolean,
    val workTime: List<CategorySchedule>?,
)
