/*
 * Holds a required label with optional title and description, all reassignable.
 */
package live.dots.model.company

import java.io.Serializable

/**
 * Java-serializable, and data-class equality compares all three fields.
 */
data class GeneralInfoData(
    var title: String?,
    var label: String,
    var description: String?
): Serializable
