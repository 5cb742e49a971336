/*
 * List model holding a Nutrient's title and its two value strings, value100 and valueFull, copied
 * when the model is built.
 */
package live.dots.ui.models.item

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import live.dots.model.item.Nutrient

class NutrientModel(nutrient: Nutrient) : ViewModel {

    var title: String = nutrient.title
    var value100: String = nutrient.value100
    var valueFull: String = nutrient.valueFull
}
