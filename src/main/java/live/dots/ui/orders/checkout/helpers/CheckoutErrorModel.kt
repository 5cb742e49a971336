/*
 * Carries which checkout input failed as a single Field value. The enum covers contact, place and
 * address inputs plus two tip checks.
 */
package live.dots.ui.orders.checkout.helpers

/**
 * One checkout form field that failed validation; the checkout screen marks and scrolls to it.
 */
class CheckoutErrorModel(val field: Field) {

    enum class Field {
        NAME,
        PHONE,
        PEOPLE_COUNT,
        TABLE_NUMBER,
        ROOM_NUMBER,
        USER_ADDRESS,
        FLAT,
        STAGE,
        CUSTOM_TIP_VALUE,
        MIN_TIP_VALUE
    }
}
