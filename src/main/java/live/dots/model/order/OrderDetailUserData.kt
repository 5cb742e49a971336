package live.dots.model.order

import java.io.Serializable

/**
 * Order detail user data
 */
data class OrderDetailUserData(
    val name: String,
    val phone: String,
    val wishes: String?,
    val peopleCount: Int?
): Serializable
