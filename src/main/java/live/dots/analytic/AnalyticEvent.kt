/*
 * Names every event the app can record and derives, from each constant's Kotlin name, the string
 * an analytics engine's logEvent sends. Nothing is stored: eventName is worked out again on every
 * read, so renaming a constant renames the event that reaches the analytics, while the order of
 * the constants does not matter.
 */
package live.dots.analytic

/**
 * Every event the app logs. An event reaches the analytics under [eventName], its name in
 * snake_case (TapClearCart is "tap_clear_cart").
 */
enum class AnalyticEvent {
    AddRecommendedProduct,
    CancelOrder,
    CompanyCategoriesScroll,
    CompanyCutleryEnabled,
    CompanyOpenedByPromotionClick,
    DeleteUserAddress,
    OnAddressOnInfoTabClick,
    OnAllDeliveryTypesFilterClick,
    OnCashbackInfoOnCheckoutClick,
    OnCityPromotionSliderClick,
    OnCompanyPromotionSliderClick,
    OnDeliveryPriceTabClick,
    OnDeliveryTimeTabClick,
    OnDeliveryToDoorFilterClick,
    OnDeliveryToHouseFilterClick,
    OnInfoTabClick,
    OnMainFilterClick,
    OnPickupFilterClick,
    OnPreOrderFilterClick,
    OnRatingTabClick,
    OnlinePayment,
    OpenAppSettings,
    ProductsListTimeSpent,
    SearchByCompanies,
    SearchByItems,
    SelectExistingUserAddress,
    SessionTime,
    SubmitCategoriesSearchQuery,
    SubmitCompaniesSearchQuery,
    SubmitProductsSearchQuery,
    TapClearCart,
    TapCompanyCategoriesArrow,
    TapCompanyCategory,
    TapCutleryCart,
    TapDeepLink,
    TapEnterAddressManually,
    TapLocationConfirmationButton,
    TapMainButton,
    TapMapCityList,
    TapNotificationCard,
    TapOnLocationTrackingAllowed,
    TapOnLocationTrackingDenied,
    TapOtherCityZoning,
    TapProductHardTouch,
    TapProductPlusButton,
    TapShareCompany,
    TapUserGeo,
    UserDelete,
    UserLogout,
    ViewCancelOrder,
    ViewCart,
    ViewCashbackHistory,
    ViewCompanyList,
    ViewCourierMap,
    ViewLocationWithLastSavedAddress,
    ViewOrderHistory,
    ViewOrderReview,
    ViewRecommendedItems,
    ViewUserAddressDetail,
    ViewUserData,
    ViewUserMap;

    /**
     * The name the analytics receive: words joined by underscores, in lower case.
     */
    val eventName: String
        get() = name.replace(WORD_START, "$1_$2").lowercase()

    private companion object {
        // Matches a lower-case letter or digit followed by a capital, so the replacement puts an
        // underscore only at that boundary: OnCashbackInfoOnCheckoutClick becomes
        // On_Cashback_Info_On_Checkout_Click and then, after lowercase(),
        // on_cashback_info_on_checkout_click. Two capitals in a row get no underscore between
        // them. The pattern is built once here rather than on each read.
        val WORD_START = Regex("([a-z0-9])([A-Z])")
    }
}
