package live.dots.model.profile

/**
 * The locally stored profile; confirmPhoneNumber starts false and is reset when the phone changes.
 */
data class Profile(
    var name: String?,
    var phone: String?,
    var confirmPhoneNumber: Boolean = false,
    var paymentType: Int? = null
)
