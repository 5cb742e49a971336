/*
 * Holds account-wide settings as one immutable value: phone format, cashback limits, chat,
 * appearance, GDPR, taxes and favorites, with nested groups in their own DTOs.
 */
package live.dots.dto.settings

/**
 * The cashback minimum is required, while both cashback maximums, taxes and the rules URLs may be
 * null.
 */
data class AccountSettingsDto(
    val phoneMask: String,
    val phoneDigitsCount: Int,
    val isCashbackAvailable: Boolean,
    val minCashbackChargeAmount: Double,
    val maxCashbackChargeAmount: Double?,
    val maxCashbackChargePercent: Double?,
    val monoCityId: String?,
    val gdpr: GdprDataDto,
    val appearances: AppearanceSettingsDto,
    val rulesUrlsByLangs: RulesUrlsByLangsDto?,
    val horizontalLogoForMenu: String?,
    val isCompaniesZoningActive: Boolean,
    val chatUrls: ChatUrlsDto,
    val isChatEnabled: Boolean,
    val chatType: String,
    val categoryViewType: Int,
    val domain: String?,
    val dateFormatType: String?,
    val taxes: TaxesDto?,
    val countryCode: String,
    val favorites: FavoritesSettingsDto,
    val cashbackExpirationInterval: Int?,
    val cashbackExpirationPeriod: String?,
    val ratingAutoboosterActive: Boolean,
    val onlinePaymentIntegrationType: String,
)
