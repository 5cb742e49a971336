/*
 * Bundles checkout options in one mutable data class: company addresses, times, payment, delivery
 * and time types, user addresses, cashback, phone format, GDPR data and delivery schedule.
 */
package live.dots.dto.checkout

import live.dots.dto.address.UserAddressDto
import live.dots.dto.general.PaymentTypeDto
import live.dots.dto.settings.GdprDataDto

/**
 * Only cashbackInfoText and tipsSettings may be null; every list is non-null but may be empty.
 */
data class CheckoutInfoDto(

    var nonDeliveryCompanyAddressesData: CheckoutCompanyAddressesDataDto,

    var timeForGetting: CheckoutTimesForGettingDto,

    var paymentTypes: List<PaymentTypeDto>,

    var userAddresses: List<UserAddressDto>,

    var deliveryTypes: List<CheckoutDeliveryTypeDto>,

    var deliveryTimeTypes: List<DeliveryTimeTypeDto>,

    var userAvailableCashbackBalance: Double,

    var cashbackInfoText: String?,

    var phoneMask: String,

    var phoneDigitsCount: Int,

    var gdpr: GdprDataDto,

    var tipsSettings: TipsSettingsDto?,

    var deliverySchedule: List<CheckoutDeliveryScheduleDto>
)
