/*
 * Bundles the options a checkout screen offers, kept separately for delivery and non-delivery
 * orders, with cashback, phone-format, GDPR and tips settings; every property is a var with no
 * default, so all must be supplied at construction.
 */
package live.dots.model.checkout

import live.dots.model.address.UserAddress
import live.dots.model.general.PaymentType
import live.dots.model.settings.GdprData

/**
 * Data class equality, hashing and copy use all sixteen properties; only cashbackInfoText and
 * tipsSettings may be null.
 */
data class CheckoutInfo(
    var nonDeliveryCompanyAddressesData: CheckoutCompanyAddressesData,
    var timeForGettingDelivery: List<CheckoutDeliveryTime>,
    var timeForGettingNonDelivery: List<CheckoutDeliveryTime>,
    var timeSlotsForGettingDelivery: List<CheckoutDeliveryTime>,
    var timeSlotsForGettingNonDelivery: List<CheckoutDeliveryTime>,
    var deliveryTypes: List<CheckoutDeliveryType>,
    var paymentTypes: List<PaymentType>,
    var userAddresses: List<UserAddress>,
    var deliveryTimeTypes: List<DeliveryTimeType>,
    var userAvailableCashbackBalance: Double,
    var cashbackInfoText: String?,
    var phoneDigitsCount: Int,
    var phoneMask: String,
    var gdpr: GdprData,
    var tipsSettings: TipsSettings?,
    var deliverySchedule: List<CheckoutDeliverySchedule>
)
