package live.dots.dto.profile

/**
 * The answer to a phone verification request: how the code was sent (e.g. "sms").
 */
data class VerificationResponseDto(
    val verificationType: String,
)
