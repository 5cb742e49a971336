package live.dots.model.settings

/**
 * Account settings with the available languages; cityMonoCompanyId is null without a mono company.
 */
data class SettingsResponse(
    val accountSettings: AccountSettings,
    val langs: List<Lang>,
    val cityMonoCompanyId: String?
)
