package live.dots.dto.settings

import live.dots.dto.general.CollectionResponse

/**
 * The settings load: account settings, the available languages and, for a mono-company city, that
 * company's id.
 */
data class SettingsResponseDto(
    val settings: AccountSettingsDto,
    val langs: CollectionResponse<LangDto>,
    val cityMonoCompanyId: String?,
)
