/*
 * Immutable record of one city's settings, contact pages, currency, delivery types and promotions.
 */
package live.dots.model.city

import live.dots.model.address.Position
import live.dots.model.general.DeliveryType
import live.dots.model.general.NoticeMessage

/**
 * The lists are non-null but may be empty, and equals compares them element by element;
 * supportPhone, noticeMessage and centerCoordinates may be null.
 */
data class City (
       val id: String,
       val name: String,
       val url: String,
       val supportPhone: String?,
       val status: Int,
       val isChatEnabled: Boolean,
       val timezone: String,
       val currency: Currency,
       val noticeMessage: NoticeMessage?,
       val centerCoordinates: Position?,
       val deliveryTypes: List<DeliveryType>,
       val promotions: List<CityPromotion>,
       val pageFacebook: String?,
       val pageInsta: String?,
       val tiktokPage: String?
)
