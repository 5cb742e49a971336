package com.cloudipsp.android

/**
 * Stand-in for the Cloudipsp SDK's card (the SDK is not served here; see [Cloudipsp]): the card
 * details [CardInputLayout.confirm] has checked.
 */
class Card internal constructor(
    internal val cardNumber: String,
    val mm: Int,
    val yy: Int,
    internal val cvv: String,
) {
    val maskedNumber: String
        get() = cardNumber.take(6) + "*".repeat(cardNumber.length - 10) + cardNumber.takeLast(4)
}
