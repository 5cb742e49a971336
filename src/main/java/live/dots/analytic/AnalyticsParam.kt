/*
 * Holds the Bundle key strings for two event parameters, read through paramName.
 */
package live.dots.analytic

/**
 * Keys of the parameters that events carry in their Bundle.
 */
enum class AnalyticsParam(val paramName: String) {
    CategoryId("category_id"),
    PaymentGateway("payment_gateway")
}
