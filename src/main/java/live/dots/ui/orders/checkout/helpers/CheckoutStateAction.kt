/*
 * Describes each kind of change that can be applied to checkout state as one subclass of a sealed
 * class, so a `when` over it can cover every case without an else branch. Subclasses carry their
 * data in mutable `var` properties, while the three payload-free cases are singleton objects.
 */
package live.dots.ui.orders.checkout.helpers

import live.dots.model.address.UserAddress
import live.dots.model.checkout.CheckoutDeliveryScheduleTime
import live.dots.model.checkout.CheckoutInfo
import live.dots.model.checkout.CheckoutObject
import live.dots.model.checkout.CheckoutPrices
import live.dots.model.profile.Profile

/**
 * Plain classes rather than data classes, so two actions with equal payloads are still unequal
 * under `equals`.
 */
sealed class CheckoutStateAction {

    class ActionCheckoutInfo(
            var info: CheckoutInfo
    ) : CheckoutStateAction()

    class ActionDeliveryType(
            var deliveryType: Int
    ) : CheckoutStateAction()

    /**
     * The address may be null here, unlike the non-null address in ActionFlatAndStage.
     */
    class ActionUserAddress(
            var userAddress: UserAddress?
    ) : CheckoutStateAction()

    class ActionTipType(
            var tipType: String
    ) : CheckoutStateAction()

    class ActionTipValue(
            var tipValue: Int
    ) : CheckoutStateAction()

    /**
     * Times are raw Ints here, while ActionDayForCheckoutDelivery carries
     * CheckoutDeliveryScheduleTime objects.
     */
    class ActionDayForDelivery(
            var day: Int,
            var times: List<Int>
    ) : CheckoutStateAction()

    class ActionDayForCheckoutDelivery(
            var day: Int,
            var times: List<CheckoutDeliveryScheduleTime>
    ) : CheckoutStateAction()

    class ActionFlatAndStage(
            var userAddress: UserAddress
    ) : CheckoutStateAction()

    /**
     * Only the profile is nullable; a phone mask is always supplied.
     */
    class ActionProfile(
            var profile: Profile?,
            var phoneMask: String
    ) : CheckoutStateAction()

    /**
     * Objects are singletons, so matching them needs no payload check.
     */
    object ActionUndoPromocode : CheckoutStateAction()

    object ActionUndoCashback : CheckoutStateAction()

    class ActionApplyCashback(
            var amount: Double
    ) : CheckoutStateAction()

    class ActionDeliveryTimeType(
            var deliveryTimeType: String
    ) : CheckoutStateAction()

    class ActionTimeForDelivery(
            var time: Int
    ) : CheckoutStateAction()

    class ActionPaymentType(
            var paymentType: Int
    ) : CheckoutStateAction()

    class ActionCompanyAddressId(
            var companyAddressId: String
    ) : CheckoutStateAction()

    class ActionCheckoutObject(
            var checkoutObject: CheckoutObject
    ) : CheckoutStateAction()

    class ActionPrices(
            var prices: CheckoutPrices
    ) : CheckoutStateAction()

    object ActionResetGeneralPopupShowing : CheckoutStateAction()
}
