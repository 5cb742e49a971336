/*
 * Holds an SMS code verification request and renders it by hand as a JSON object string, with keys
 * in alphabetical order and the phone number under the key phone.
 */
package live.dots.dto.general

data class SmsVerifyDto(
    val phoneNumber: String,
    val code: String,
    val timestamp: String,
    val v: String,
    val generalConsent: Boolean? = null,
    val personalDataUsageConsent: Boolean? = null,
    val thirdPartyDataUsageConsent: Boolean? = null,
    val marketingDataUsageConsent: Boolean? = null
) {

    override fun toString(): String {
        var text = ""

        text += "{"
        text += "\"code\":" + "\"" + code + "\","

        // Null consent flags are left out rather than written as null; each entry before v ends
        // with a comma, so with no consents set the result is
        // {"code":...,"phone":...,"timestamp":...,"v":...}.
        if (generalConsent != null) {
            text += "\"generalConsent\":" + generalConsent + ","
        }

        if (marketingDataUsageConsent != null) {
            text += "\"marketingDataUsageConsent\":" + marketingDataUsageConsent + ","
        }

        if (personalDataUsageConsent != null) {
            text += "\"personalDataUsageConsent\":" + personalDataUsageConsent + ","
        }

        text += "\"phone\":" + "\"" + phoneNumber + "\","

        if (thirdPartyDataUsageConsent != null) {
            text += "\"thirdPartyDataUsageConsent\":" + thirdPartyDataUsageConsent + ","
        }

        text += "\"timestamp\":" + "\"" + timestamp + "\","
        text += "\"v\":" + "\"" + v + "\""
        text += "}"

        return text
    }
}
