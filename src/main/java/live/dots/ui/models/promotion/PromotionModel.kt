/*
 * Turns three different promotion types into one ViewModel through secondary constructors, each
 * copying id, image, title and description. Fields that a source type does not supply are set to
 * null, so renderers must handle null link data and companyId.
 */
package live.dots.ui.models.promotion

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import live.dots.model.city.CityPromotion
import live.dots.model.general.Promotion
import live.dots.model.item.ItemPromotion

class PromotionModel: ViewModel {

    /**
     * With no primary constructor, every constructor must assign every property, including the
     * read-only ones.
     */
    var id: String?
    var image: String?
    var title: String
    var description: String
    val linkDataTitle: String?
    val linkDataUrl: String?
    val companyId: String?

    constructor(promotion: Promotion) {
        id = promotion.id
        image = promotion.image
        title = promotion.title
        description = promotion.description
        linkDataTitle = promotion.linkDataTitle
        linkDataUrl = promotion.linkDataUrl
        companyId = null
    }

    /**
     * An ItemPromotion supplies no link or company data here, so all three are null.
     */
    constructor(promotion: ItemPromotion) {
        id = promotion.id
        image = promotion.image
        title = promotion.title
        description = promotion.description
        linkDataTitle = null
        linkDataUrl = null
        companyId = null
    }

    /**
     * Only a CityPromotion supplies companyId.
     */
    constructor(promotion: CityPromotion) {
        id = promotion.id
        image = promotion.image
        title = promotion.title
        description = promotion.description
        linkDataTitle = promotion.linkDataTitle
        linkDataUrl = promotion.linkDataUrl
        companyId = promotion.companyId
    }
}
