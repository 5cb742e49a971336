/*
 * Holds phone number, timestamp and v strings; toString writes them as a JSON object under the key
 * "phone" rather than phoneNumber.
 */
package live.dots.dto.general

data class SmsDto(
    val phoneNumber: String,
    val timestamp: String,
    val v: String
) {
    override fun toString(): String {
        return "{\"phone\":\"$phoneNumber\",\"timestamp\":\"$timestamp\",\"v\":\"$v\"}"
    }
}
