/*
 * Connects ApiService with LocalStorageService and the A/B test table. getSettingsResponse makes
 * sure an app token exists, fetches the settings and writes each one into local storage, so
 * screens that read those values depend on it having run. A/B tests are fetched and copied into
 * the database, and the remaining calls just map DTOs to models and return them.
 */
package live.dots.repository

import com.google.gson.Gson
import live.dots.database.dao.ABTestDao
import live.dots.local.LocalStorageService
import live.dots.mapper.toDataModel
import live.dots.mapper.toModel
import live.dots.model.settings.ABTest
import live.dots.model.settings.Lang
import live.dots.model.settings.MediaNotification
import live.dots.model.settings.PagesByUrl
import live.dots.model.settings.SettingsResponse
import live.dots.model.settings.WelcomeData
import live.dots.network.ApiService

/**
 * App-wide data: the account settings (stored locally, where the screens read them), languages,
 * link resolution, A/B tests, media notifications and the welcome screens.
 */
class AppRepository(
    val localStorageService: LocalStorageService,
    val apiService: ApiService,
    private val gson: Gson,
    private val abTestDao: ABTestDao
) {

    /**
     * Loads the settings and stores each of them through LocalStorageService; registers an app
     * token first when none is stored yet.
     */
    suspend fun getSettingsResponse(appUuid: String, deviceLanguage: String): SettingsResponse {
        // An empty stored token means none was registered, so RegisterAppTokenBlock is built and
        // invoked first; if it throws, the settings are not fetched.
        if (localStorageService.getAppToken().isEmpty()) {
            RegisterAppTokenBlock(this, hashMapOf("appUuid" to appUuid, "platform" to "android"))()
        }
        val response = apiService.getSettings(appUuid, deviceLanguage).toModel()
        // Storing happens before returning, so by the time the caller gets the response, local
        // storage already holds it.
        storeSettings(response)
        return response
    }

    /**
     * The setters run in order, and the checkout appearance request sits partway through; if it
     * throws, the values before it are already stored while the colours and language after it keep
     * their old values.
     */
    private suspend fun storeSettings(response: SettingsResponse) = with(localStorageService) {
        val settings = response.accountSettings
        setPhoneMask(settings.phoneMask)
        setPhoneDigitsCount(settings.phoneDigitsCount)
        setIsCashbackAvailable(settings.isCashbackAvailable)
        setMinCashbackChargeAmount(settings.minCashbackChargeAmount)
        setMaxCashbackChargeAmount(settings.maxCashbackChargeAmount)
        setMaxCashbackChargePercent(settings.maxCashbackChargePercent)
        setCashbackExpirationInterval(settings.cashbackExpirationInterval)
        // Nullable settings are stored as empty strings, so readers see an empty value rather than
        // a leftover from an earlier load.
        setCashbackExpirationPeriod(settings.cashbackExpirationPeriod ?: "")
        setMonoCityId(settings.monoCityId ?: "")
        setMonoCompanyInCityId(response.cityMonoCompanyId ?: "")
        setGdprMode(settings.gdpr.privacyDataUsageMode)
        setHorizontalLogoForMenu(settings.horizontalLogoForMenu ?: "")
        setIsCompaniesZoningActive(settings.isCompaniesZoningActive)
        setIsChatAvailable(settings.isChatEnabled)
        setChatType(settings.chatType)
        setTelegramChatUrl(settings.chatUrls.telegram ?: "")
        setViberChatUrl(settings.chatUrls.viber ?: "")
        setWhatsappChatUrl(settings.chatUrls.whatsApp ?: "")
        setMessengerChatUrl(settings.chatUrls.facebook ?: "")
        setCategoryViewType(settings.categoryViewType)
        // These three are written only when present, so a null leaves whatever was stored before.
        settings.domain?.let { setDomain(it) }
        settings.dateFormatType?.let { setDateFormatType(it) }
        settings.taxes?.let { setTaxesStatus(it.status) }
        setCountryCode(settings.countryCode)
        // The rules links are stored as one JSON string of RulesUrlsByLangs, or as an empty string
        // when absent.
        setRulesLinkByLangs(settings.rulesUrlsByLangs?.let { gson.toJson(it) } ?: "")
        // Each flag is a membership test: platforms [ios, android] gives true, and entityTypes
        // [company] enables company favorites but not items.
        setIsFavoritesSupported(settings.favorites.platforms.contains(PLATFORM))
        setIsCompaniesFavoritesEnabled(settings.favorites.entityTypes.contains(FAVORITE_COMPANY))
        setIsItemsFavoritesEnabled(settings.favorites.entityTypes.contains(FAVORITE_ITEM))
        setIsRatingAutoboosterActive(settings.ratingAutoboosterActive)
        setOnlinePaymentIntegrationType(settings.onlinePaymentIntegrationType)
        setCheckoutAppearance(gson.toJson(apiService.getCheckoutAppearance().items.map { it.toModel() }))
        val colors = settings.appearances.colors
        setPrimaryColor(colors.primaryColor)
        setAccentColor(colors.accentColor)
        setElementTextColor(colors.elementTextColor)
        setBackgroundColorLight(colors.lightTheme.backgroundColor)
        setBlocksColorLight(colors.lightTheme.blockColor)
        setMainTextColorLight(colors.lightTheme.primaryTextColor)
        setBackgroundColorDark(colors.darkTheme.backgroundColor)
        setBlocksColorDark(colors.darkTheme.blockColor)
        setMainTextColorDark(colors.darkTheme.primaryTextColor)
        // The current language is the one marked isCurrent, else the one marked isMain; langs [en
        // main, fr current] stores fr, and if neither flag is set the language fields are left
        // untouched.
        setLangsCount(response.langs.size)
        (response.langs.firstOrNull { it.isCurrent } ?: response.langs.firstOrNull { it.isMain })?.let {
            setCurrentLangCode(it.code)
            setCurrentLangLocale(it.locale)
            setCurrentLangName(it.name)
        }
    }

    suspend fun loadPagesByUrl(path: String): PagesByUrl = apiService.getPagesByUrl(path).toModel()

    suspend fun getABTestsAndStoreToDatabase(appUuid: String) {
        val abTests = apiService.getABTests(appUuid).items.map { it.toModel() }
        // The API call comes before the delete, so a failed fetch leaves the stored tests
        // unchanged.
        abTestDao.deleteAll()
        abTestDao.insertAll(abTests.map { it.toDataModel() })
    }

    suspend fun getABTestsFromDatabase(): List<ABTest> = abTestDao.getAll().map { it.toModel() }

    suspend fun getDomain(): String = localStorageService.getDomain()

    suspend fun loadLangs(domainId: String, locale: String): List<Lang> =
        apiService.getLangs(domainId, locale).items.map { it.toModel() }

    /**
     * Server first, then local: if the server call throws, the stored code stays as it was; only
     * the code is stored, not the locale or name.
     */
    suspend fun updateCurrentLang(code: String) {
        apiService.updateCurrentLang(hashMapOf("code" to code))
        localStorageService.setCurrentLangCode(code)
    }

    suspend fun getWelcomeData(): WelcomeData = apiService.getWelcomeData().toModel()

    suspend fun loadMediaNotifications(
        partnerId: String,
        cityId: String,
        companyId: String
    ): List<MediaNotification> =
        apiService.getMediaNotifications(partnerId, cityId, companyId).items.map { it.toModel() }

    private companion object {
        /**
         * Matched exactly against the server's favorites lists, so case matters.
         */
        const val PLATFORM = "android"
        const val FAVORITE_COMPANY = "company"
        const val FAVORITE_ITEM = "item"
    }
}
