package live.dots.utils

/**
 * Fixed values shared by the promotion rules.
 */
object Constants {

    /**
     * A promotion takes part in the prices only when at least one of its conditions is in this
     * list. The conditions name where a promotion may be used, and this app answers to the same
     * platform id the checkout appearance settings use for it ("android"). A promotion with an
     * empty conditions list never applies.
     */
    val PROMOTION_CONDITIONS: List<String> = listOf("android")
}
