/*
 * Mutable holder of tip choices at checkout; tip type and value options reuse the filter composite
 * model, and the custom tip is kept as a nullable string.
 */
package live.dots.ui.orders.checkout.helpers

import live.dots.model.checkout.TipsSettings
import live.dots.ui.models.filters.FiltersCompositeModel

data class TipsState(
        var tipTypesModels: List<FiltersCompositeModel>?,
        var tipValuesModels: List<FiltersCompositeModel>?,
        var description: String?,
        var isCustomValueAllowed: Boolean,
        var customTipValue: String?,
        var tipsAmount: Double?,
        var tipsSettings: TipsSettings,
        var minValue: Int
)
