/*
 * Copies a company category's display fields and schedule fields into read-only properties at
 * construction.
 */
package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.company.CategorySchedule
import live.dots.model.company.CompanyCategory

/**
 * A company category tile; the work-time fields tell the cart whether the category's items can be
 * ordered now.
 */
class CompanyCategoryModel(category: CompanyCategory) : ViewModel {

    /**
     * Nullable, unlike the other ids in these models, so code comparing categories must handle a
     * missing id.
     */
    val id: String? = category.id
    val name: String = category.name
    val image: String? = category.image
    val workTimeInfoText: String? = category.workTimeInfoText
    val workTimeAlwaysOn: Boolean = category.workTimeAlwaysOn
    /**
     * Null when no schedule is given; workTimeAlwaysOn is kept as a separate flag.
     */
    val workTime: List<CategorySchedule>? = category.workTime

}
