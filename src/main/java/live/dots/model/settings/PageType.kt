/*
 * Fixed list of page kinds a link can resolve to; the server's type string is matched against
 * value, so a string with no entry here matches no constant.
 */
package live.dots.model.settings

/**
 * Page types a deep link can resolve to; value is compared with PagesByUrl.type, and CITY.value
 * also serves as a Bundle key.
 */
enum class PageType(val value: String) {
    /**
     * Values are lower snake case and must equal the server's strings exactly, since matching
     * compares them as plain strings.
     */
    MAIN("main"),
    CITY("city"),
    CITY_CATEGORY("city_category"),
    ORDERS_PAY("orders_pay"),
    DELIVERY_TIME("delivery_time"),
    DELIVERY_PRICE("delivery_price"),
    PROFILE("profile"),
    PROFILE_ACTIVE_ORDERS("profile_active_orders"),
    PROFILE_ACTIVE_ORDERS_INFO("profile_active_orders_info"),
    PROFILE_HISTORY_ORDERS("profile_history_orders"),
    PROFILE_HISTORY_ORDERS_INFO("profile_history_orders_info"),
    PROFILE_ADDRESSES("profile_addresses"),
    PROFILE_CASHBACK("profile_cashback"),
    COMPANY("company"),
    COMPANY_CATEGORY("company_category"),
    COMPANY_PROMOTION("company_promotion"),
    COMPANY_ITEM("company_item"),
    COMPANY_ITEM_OLD("company_item_old"),
    COMPANY_INFO("company_info"),
    COMPANY_REVIEWS("company_reviews")
}
