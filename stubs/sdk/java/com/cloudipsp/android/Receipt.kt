package com.cloudipsp.android

/**
 * Stand-in for the Cloudipsp SDK's payment receipt (the SDK is not served here; see [Cloudipsp]):
 * the status of the payment for an order token.
 */
class Receipt(
    val status: Status,
    val token: String,
    val merchantId: Int,
    val maskedCard: String?,
) {
    @Suppress("EnumEntryName")
    enum class Status { created, processing, declined, approved, expired, reversed }
}
