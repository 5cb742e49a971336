/*
 * Immutable data class grouping account-wide settings: phone format, cashback limits, chat, GDPR,
 * appearance, taxes, favorites, zoning, rating and online payment integration type.
 */
package live.dots.model.settings

/**
 * Fields typed with ? such as maxCashbackChargeAmount, taxes, domain or monoCityId may be null, so
 * readers must handle that case; every other field must be supplied.
 */
data class AccountSettings(
    val phoneMask: String,
    val phoneDigitsCount: Int,
    val isCashbackAvailable: Boolean,
    val minCashbackChargeAmount: Double,
    val maxCashbackChargeAmount: Double?,
    val maxCashbackChargePercent: Double?,
    val monoCityId: String?,
    val gdpr: GdprData,
    val appearances: AppearanceSettings,
    val rulesUrlsByLangs: RulesUrlsByLangs?,
    val horizontalLogoForMenu: String?,
    val isCompaniesZoningActive: Boolean,
    val chatUrls: ChatUrls,
    val isChatEnabled: Boolean,
    val chatType: String,
    val categoryViewType: Int,
    val domain: String?,
    val dateFormatType: String?,
    val taxes: Taxes?,
    val countryCode: String,
    val cashbackExpirationInterval: Int?,
    val cashbackExpirationPeriod: String?,
    val favorites: FavoritesSettings,
    val ratingAutoboosterActive: Boolean,
    val onlinePaymentIntegrationType: String
)
