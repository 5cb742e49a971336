/*
 * Holds a nullable title and message, and is Java-serializable.
 */
package live.dots.model.general

import java.io.Serializable

data class NoticeMessage(val title: String?, val message: String?): Serializable
