/*
 * Gathers the details of one city into one immutable value: contact and social pages, chat flag,
 * timezone, currency, delivery types, promotions, an optional notice and an optional map centre.
 */
package live.dots.dto.city

import live.dots.dto.address.PositionDto
import live.dots.dto.general.NoticeMessageDto

/**
 * The nullable fields may be absent, but the two lists are non-null types, so a city with none has
 * an empty list.
 */
data class CityDto(
        val id: String,
        val name: String,
        val url: String,
        val supportPhone: String?,
        val status: Int,
        val isChatEnabled: Boolean,
        val timezone: String,
        val currency: CurrencyDto,
        val noticeMessage: NoticeMessageDto?,
        val centerCoordinates: PositionDto?,
        val deliveryTypes: List<DeliveryTypeDto>,
        val promotions: List<CityPromotionDto>,
        val pageFacebook: String?,
        val pageInsta: String?,
        val tiktokPage: String?
)
