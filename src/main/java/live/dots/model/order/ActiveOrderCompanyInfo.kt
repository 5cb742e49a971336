/*
 * Holds two integer ordering settings carried inside each serializable ActiveOrder.
 */
package live.dots.model.order

import java.io.Serializable

data class ActiveOrderCompanyInfo(

    var orderingOnTimeType: Int,

    var orderingWorkTimeInterval: Int
) : Serializable
