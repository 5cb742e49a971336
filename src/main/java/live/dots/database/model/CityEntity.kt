/*
 * Describes one city as a single row of the Room table "cities", keyed by its id, holding its
 * contact, delivery, promotion and social page details together.
 */
package live.dots.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import live.dots.model.address.Position
import live.dots.model.city.CityPromotion
import live.dots.model.city.Currency
import live.dots.model.general.DeliveryType
import live.dots.model.general.NoticeMessage

/**
 * Room keeps one row per id; the currency, notice, coordinates and both lists are not plain column
 * types, so storing them needs Room type converters.
 */
@Entity(tableName = "cities")
data class CityEntity(
    @PrimaryKey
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
    val tiktokPage: String?,
)
