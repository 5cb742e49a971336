/*
 * Stores app settings and session values in one Jetpack DataStore of Preferences, with one typed
 * key per value declared in PreferencesKeys. Each setter runs dataStore.edit, which writes one key
 * as a transaction. Each getter takes the current snapshot of dataStore.data, reads one key and
 * substitutes a fallback when the key is absent; nullable getters return null instead. Every
 * method suspends, so callers must run inside a coroutine. A few setters accept null and delete
 * their key. isUserLoggedIn is the only method that combines two stored values.
 */
package live.dots.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Keeps no state of its own beyond the injected DataStore. Nothing is cached, so every getter
 * reads the store again and instances sharing one DataStore see the same values.
 */
class LocalStorageService(private val dataStore: DataStore<Preferences>) {

    /**
     * The string passed to each key factory is the name kept in the preferences file; the Kotlin
     * constant name is not stored. Renaming a constant is harmless, but changing a string leaves
     * values saved under the old name unreadable through the new key.
     */
    object PreferencesKeys {
        /**
         * Read by getIsFirstAppLaunch, which treats a missing value as true. Only an explicit
         * false marks the app as launched before.
         */
        val IS_FIRST_LAUNCH = booleanPreferencesKey("is_first_launch")
        val PHONE_MASK = stringPreferencesKey("phone_mask")
        /**
         * When this key is unset, getPhoneDigitsCount falls back to 9.
         */
        val PHONE_DIGITS_COUNT = intPreferencesKey("phone_digits_count")
        /**
         * Optional value: setCashbackExpirationInterval removes this key on null instead of
         * storing a placeholder, so an absent key means no interval.
         */
        val CASHBACK_EXPIRATION_INTERVAL = intPreferencesKey("cashback_expiration_interval")
        val CASHBACK_EXPIRATION_PERIOD = stringPreferencesKey("cashback_expiration_period")
        val IS_CASHBACK_AVAILABLE = booleanPreferencesKey("is_cashback_available")
        /**
         * The min, max amount and max percent cashback keys are all doubles. Only the min getter
         * supplies a fallback (0.0); the two max getters return null when unset.
         */
        val MIN_CASHBASK_CHARGE_AMOUNT = doublePreferencesKey("min_cashback_charge_amount")
        val MAX_CASHBASK_CHARGE_AMOUNT = doublePreferencesKey("max_cashback_charge_amount")
        val MAX_CASHBASK_CHARGE_PERCENT = doublePreferencesKey("max_cashback_charge_percent")
        val MONO_CITY_ID = stringPreferencesKey("mono_city_id")
        val HORIZONTAL_LOGO_FOR_MENU = stringPreferencesKey("horizontal_logo_for_menu")
        val CURRENT_LANG_LOCALE = stringPreferencesKey("current_lang_locale")
        val LANG_CODE = stringPreferencesKey("lang_code")
        val LANGS_COUNT = intPreferencesKey("langs_count")
        val CURRENT_LANG_NAME = stringPreferencesKey("current_lang_name")
        val USER_ADDRESS = stringPreferencesKey("user_address")
        val CURRENT_CITY_ID = stringPreferencesKey("current_city_id")
        val MONO_COMPANY_IN_CITY_ID = stringPreferencesKey("mono_company_in_city_id")
        val APP_TOKEN = stringPreferencesKey("app_token")
        val AUTH_TOKEN = stringPreferencesKey("auth_token")
        val USER_ID = stringPreferencesKey("user_id")
        val PROFILE = stringPreferencesKey("profile")
        /**
         * Has no fallback in this class. getGdprMode throws when nothing was stored, so
         * setGdprMode must have run first.
         */
        val GDPR_MODE = intPreferencesKey("gdpr_mode")
        val IS_CHAT_AVAILABLE = booleanPreferencesKey("is_chat_available")
        val CHAT_TYPE = stringPreferencesKey("chat_type")
        val ONLINE_PAYMENT_INTEGRATION_TYPE = stringPreferencesKey("online_payment_integration_type")
        val TAXES_STATUS = stringPreferencesKey("taxes_status")
        val DOMAIN = stringPreferencesKey("domain")
        val SUPPORT_PHONE = stringPreferencesKey("support_phone")
        val TIMEZONE = stringPreferencesKey("timezone")
        val CURRENCY_TOKEN = stringPreferencesKey("currency_token")
        val CURRENCY = stringPreferencesKey("currency")
        val LAST_TIME_CITY_NOTICE_MESSAGE_SHOWN = longPreferencesKey("last_time_city_notice_message_shown")
        val LAST_TIME_COMPANY_NOTICE_MESSAGE_SHOWN = longPreferencesKey("last_time_company_notice_message_shown")
        val LAST_TIME_UPDATE_APP_POPUP_SHOWN = longPreferencesKey("last_time_update_app_popup_shown")
        val CURRENT_COMPANY_ID = stringPreferencesKey("current_company_id")
        val CURRENT_COMPANY = stringPreferencesKey("current_company")
        val CHECKOUT_OBJECT = stringPreferencesKey("checkout_object")
        val IS_APP_RATED = booleanPreferencesKey("is_app_rated")
        val PUSHER_INTEGRATION = stringPreferencesKey("pusher_integration")
        val PRIMARY_COLOR = stringPreferencesKey("primary_color")
        val ACCENT_COLOR = stringPreferencesKey("accent_color")
        val ELEMENT_TEXT_COLOR = stringPreferencesKey("element_text_color")
        val MAIN_TEXT_COLOR_LIGHT = stringPreferencesKey("main_text_color_light")
        val MAIN_TEXT_COLOR_DARK = stringPreferencesKey("main_text_color_dark")
        val BLOCKS_COLOR_LIGHT = stringPreferencesKey("blocks_color_light")
        val BLOCKS_COLOR_DARK = stringPreferencesKey("blocks_color_dark")
        val BACKGROUND_COLOR_LIGHT = stringPreferencesKey("background_color_light")
        val BACKGROUND_COLOR_DARK = stringPreferencesKey("background_color_dark")
        val APP_THEME_MODE = stringPreferencesKey("app_theme_mode")
        val RULES_LINK_BY_LANGS = stringPreferencesKey("rules_link_by_langs")
        val IS_FIRST_MAP_SCREEN_LAUNCH = booleanPreferencesKey("is_first_map_screen_launch")
        val IS_COMPANIES_ZONING_ACTIVE = booleanPreferencesKey("is_companies_zoning_active")
        val IS_TUTORIAL_SHOWN = booleanPreferencesKey("is_tutorial_shown")
        /**
         * The four chat URL keys below store exactly the strings given here, and each reads back
         * as an empty string when unset. Any change to these strings drops values saved under the
         * current names.
         */
        val WHATSAPP_CHAT_URL = stringPreferencesKey("whatsapp_chat_rl")
        val TELEGRAM_CHAT_URL = stringPreferencesKey("telegram_chat_rl")
        val VIBER_CHAT_URL = stringPreferencesKey("viber_chat_rl")
        val MESSENGER_CHAT_URL = stringPreferencesKey("messenger_chat_rl")
        val CATEGORY_VIEW_TYPE = intPreferencesKey("category_view_type")
        /**
         * Stored as a Long. getCartId returns 0 when unset, so an unset cart cannot be told apart
         * from a stored id of 0.
         */
        val CART_ID = longPreferencesKey("cart_id")
        val SHOULD_OPEN_MENU_AFTER_LOGIN = booleanPreferencesKey("should_open_menu_after_login")
        val DATE_FORMAT_TYPE = stringPreferencesKey("date_format_type")
        /**
         * Separate from DELIVERY_TYPE further down. Each has its own setter and getter, and
         * writing one never changes the other.
         */
        val SELECTED_DELIVERY_TYPE = intPreferencesKey("selected_delivery_type")
        val IS_RECOMMENDED_SHOWN = booleanPreferencesKey("is_recommended_shown")
        val COUNTRY_CODE = stringPreferencesKey("country_code")
        /**
         * Unlike its neighbours, this stored name is camelCase. It must stay exactly as written
         * for previously saved values to remain readable.
         */
        val COMPANY_ADDRESS_ID = stringPreferencesKey("companyAddressId")
        val DELIVERY_TYPE = intPreferencesKey("delivery_type")
        val TABLE_NUMBER = stringPreferencesKey("table_number")
        val ROOM_NUMBER = stringPreferencesKey("room_number")
        val CHECKOUT_APPEARANCE = stringPreferencesKey("checkout_appearance")
        val USER_FAVORITES = stringPreferencesKey("user_favorites")
        val IS_COMPANIES_FAVORITES_ENABLED = booleanPreferencesKey("is_companies_favorites_enabled")
        val IS_ITEMS_FAVORITES_ENABLED = booleanPreferencesKey("is_items_favorites_enabled")
        val IS_FAVORITES_SUPPORTED = booleanPreferencesKey("is_favorites_supported")
        val SMS_SENT_DATE = longPreferencesKey("sms_sent_date")
        val VERIFICATION_TYPE = stringPreferencesKey("verification_type")
        val MASKED_PHONE_NUMBER = stringPreferencesKey("masked_phone_number")
        /**
         * Holds all seen notification ids in one string whose format is set by callers.
         * setSeenMediaNotifications replaces the whole string.
         */
        val SEEN_MEDIA_NOTIFICATIONS = stringPreferencesKey("seen_media_notifications")
        /**
         * The three rating autobooster keys are written by separate calls, each in its own
         * transaction. A count, timestamp and active flag updated together can therefore be
         * observed half-updated.
         */
        val RATING_AUTOBOOSTER_SHOWN_TIMES = intPreferencesKey("rating_autobooster_shown_times")
        val RATING_AUTOBOOSTER_SHOWN_TIMESTAMP = longPreferencesKey("rating_autobooster_shown_timestamp")
        val RATING_AUTOBOOSTER_ACTIVE = booleanPreferencesKey("rating_autobooster_active")
    }

    // === SMS/Phone Verification Methods ===

    suspend fun setSmsSentDate(sentDate: Long) {
        // edit applies the lambda to a mutable copy as one atomic transaction and suspends until
        // the change is persisted. A getter called after this returns sees the new value.
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.SMS_SENT_DATE] = sentDate
        }
    }

    /**
     * Same shape as every getter here: data is a Flow of snapshots, map picks one key, and first()
     * takes the current snapshot and stops collecting. When the key was never written, the
     * fallback 0L is returned, so any elapsed time computed from it starts at zero.
     */
    suspend fun getSmsSentDate(): Long = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.SMS_SENT_DATE] ?: 0L }
        .first()

    /**
     * Takes only a non-null String, so the verification type can be replaced but not cleared
     * through this class.
     */
    suspend fun setVerificationType(verificationType: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.VERIFICATION_TYPE] = verificationType
        }
    }

    /**
     * No fallback: null means no verification type has been stored.
     */
    suspend fun getVerificationType(): String? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.VERIFICATION_TYPE] }
        .first()

    suspend fun setMaskedPhoneNumber(phoneNumber: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.MASKED_PHONE_NUMBER] = phoneNumber
        }
    }

    /**
     * Returns null until setMaskedPhoneNumber has been called at least once.
     */
    suspend fun getMaskedPhoneNumber(): String? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.MASKED_PHONE_NUMBER] }
        .first()

    suspend fun setCountryCode(countryCode: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.COUNTRY_CODE] = countryCode
        }
    }

    /**
     * Nullable like the other verification values, unlike the many getters below that substitute
     * an empty string.
     */
    suspend fun getCountryCode(): String? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.COUNTRY_CODE] }
        .first()

    // === Recommended State Methods ===

    suspend fun setIsRecommendedShown(isRecommendedShown: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_RECOMMENDED_SHOWN] = isRecommendedShown
        }
    }

    /**
     * Returns false until setIsRecommendedShown(true) is written.
     */
    suspend fun getIsRecommendedShown(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_RECOMMENDED_SHOWN] ?: false }
        .first()

    suspend fun setSelectedDeliveryType(deliveryType: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.SELECTED_DELIVERY_TYPE] = deliveryType
        }
    }

    /**
     * 0 is both the fallback and a storable value, so an unset choice and an explicit 0 read the
     * same.
     */
    suspend fun getSelectedDeliveryType(): Int = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.SELECTED_DELIVERY_TYPE] ?: 0 }
        .first()

    // === First App Launch ===

    suspend fun setIsFirstAppLaunch(isFirstLaunch: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_FIRST_LAUNCH] = isFirstLaunch
        }
    }

    /**
     * Returns true on a fresh store because the key stays absent until written. Callers must store
     * false after the first run, or every launch reads as the first.
     */
    suspend fun getIsFirstAppLaunch(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_FIRST_LAUNCH] ?: true }
        .first()

    suspend fun setShouldOpenMenuAfterLogin(shouldOpenMenu: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.SHOULD_OPEN_MENU_AFTER_LOGIN] = shouldOpenMenu
        }
    }

    /**
     * Returns false until a value is stored.
     */
    suspend fun getShouldOpenMenuAfterLogin(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.SHOULD_OPEN_MENU_AFTER_LOGIN] ?: false }
        .first()

    suspend fun setIsFirstMapScreenLaunch(isFirstLaunch: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_FIRST_MAP_SCREEN_LAUNCH] = isFirstLaunch
        }
    }

    /**
     * Same rule as getIsFirstAppLaunch: absent means true, so only an explicit false ends the
     * first-launch state for the map screen.
     */
    suspend fun getIsFirstMapScreenLaunch(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_FIRST_MAP_SCREEN_LAUNCH] ?: true }
        .first()

    suspend fun setPhoneMask(phoneMask: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.PHONE_MASK] = phoneMask
        }
    }

    /**
     * Null when no mask was stored; there is no built-in fallback mask.
     */
    suspend fun getPhoneMask(): String? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.PHONE_MASK] }
        .first()

    suspend fun setPhoneDigitsCount(phoneDigitsCount: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.PHONE_DIGITS_COUNT] = phoneDigitsCount
        }
    }

    /**
     * A stored value replaces the fallback entirely. For example, after setPhoneDigitsCount(10)
     * this returns 10; with nothing stored it returns 9. This class has no way to remove the key
     * again, only to overwrite it.
     */
    suspend fun getPhoneDigitsCount(): Int = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.PHONE_DIGITS_COUNT] ?: 9 }
        .first()

    /**
     * Null deletes the key so the getter reports null again, while any non-null Int, including 0,
     * is stored as is. For example, set(30) makes get return 30, and set(null) afterwards makes
     * get return null.
     */
    suspend fun setCashbackExpirationInterval(cashbackExpirationInterval: Int?) {
        dataStore.edit { preferences ->
            if (cashbackExpirationInterval != null) {
                preferences[PreferencesKeys.CASHBACK_EXPIRATION_INTERVAL] = cashbackExpirationInterval
            } else {
                // Removing a key that is already absent leaves the preferences unchanged.
                preferences.remove(PreferencesKeys.CASHBACK_EXPIRATION_INTERVAL)
            }
        }
    }

    /**
     * Returns null both when the interval was never set and after it was cleared.
     */
    suspend fun getCashbackExpirationInterval(): Int? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CASHBACK_EXPIRATION_INTERVAL] }
        .first()

    /**
     * Unlike the interval setter, this takes only a non-null String. Once written, the period can
     * be replaced but not cleared through this class.
     */
    suspend fun setCashbackExpirationPeriod(cashbackExpirationPeriod: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CASHBACK_EXPIRATION_PERIOD] = cashbackExpirationPeriod
        }
    }

    suspend fun getCashbackExpirationPeriod(): String? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CASHBACK_EXPIRATION_PERIOD] }
        .first()

    suspend fun setIsCashbackAvailable(isCashbackAvailable: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_CASHBACK_AVAILABLE] = isCashbackAvailable
        }
    }

    /**
     * Returns false when unset, so cashback reads as unavailable until explicitly enabled.
     */
    suspend fun getIsCashbackAvailable(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_CASHBACK_AVAILABLE] ?: false }
        .first()

    suspend fun setMinCashbackChargeAmount(minCashbackChargeAmount: Double) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.MIN_CASHBASK_CHARGE_AMOUNT] = minCashbackChargeAmount
        }
    }

    /**
     * An unset minimum reads as 0.0 rather than null, unlike the two max getters.
     */
    suspend fun getMinCashbackChargeAmount(): Double = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.MIN_CASHBASK_CHARGE_AMOUNT] ?: 0.0 }
        .first()

    /**
     * Uses the same null-removes pattern as the interval setter. Clearing makes
     * getMaxCashbackChargeAmount return null, which differs from a stored 0.0.
     */
    suspend fun setMaxCashbackChargeAmount(maxCashbackChargeAmount: Double?) {
        dataStore.edit { preferences ->
            if (maxCashbackChargeAmount != null) {
                preferences[PreferencesKeys.MAX_CASHBASK_CHARGE_AMOUNT] = maxCashbackChargeAmount
            } else {
                preferences.remove(PreferencesKeys.MAX_CASHBASK_CHARGE_AMOUNT)
            }
        }
    }

    /**
     * Null either when never set or after setMaxCashbackChargeAmount(null).
     */
    suspend fun getMaxCashbackChargeAmount(): Double? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.MAX_CASHBASK_CHARGE_AMOUNT] }
        .first()

    /**
     * Null removes the key, and any other Double is stored unchanged. This class does not check
     * that the value lies in a percentage range.
     */
    suspend fun setMaxCashbackChargePercent(maxCashbackChargePercent: Double?) {
        dataStore.edit { preferences ->
            if (maxCashbackChargePercent != null) {
                preferences[PreferencesKeys.MAX_CASHBASK_CHARGE_PERCENT] = maxCashbackChargePercent
            } else {
                preferences.remove(PreferencesKeys.MAX_CASHBASK_CHARGE_PERCENT)
            }
        }
    }

    /**
     * Null either when never set or after setMaxCashbackChargePercent(null).
     */
    suspend fun getMaxCashbackChargePercent(): Double? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.MAX_CASHBASK_CHARGE_PERCENT] }
        .first()

    suspend fun setMonoCityId(monoCityId: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.MONO_CITY_ID] = monoCityId
        }
    }

    /**
     * Null when unset, unlike getCurrentCityId, which falls back to an empty string.
     */
    suspend fun getMonoCityId(): String? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.MONO_CITY_ID] }
        .first()

    suspend fun setHorizontalLogoForMenu(logo: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.HORIZONTAL_LOGO_FOR_MENU] = logo
        }
    }

    suspend fun getHorizontalLogoForMenu(): String? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.HORIZONTAL_LOGO_FOR_MENU] }
        .first()

    suspend fun setCurrentLangLocale(currentLangLocale: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CURRENT_LANG_LOCALE] = currentLangLocale
        }
    }

    /**
     * An empty string stands for unset. A stored empty string reads the same, so callers cannot
     * tell the two apart.
     */
    suspend fun getCurrentLangLocale(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CURRENT_LANG_LOCALE] ?: "" }
        .first()

    suspend fun setCurrentLangCode(langCode: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.LANG_CODE] = langCode
        }
    }

    /**
     * Same empty-string fallback as the locale getter; the code and the locale are independent
     * keys and are not kept in step here.
     */
    suspend fun getCurrentLangCode(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.LANG_CODE] ?: "" }
        .first()

    suspend fun setLangsCount(count: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.LANGS_COUNT] = count
        }
    }

    /**
     * Falls back to 1 when no language count was stored.
     */
    suspend fun getLangsCount(): Int = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.LANGS_COUNT] ?: 1 }
        .first()

    suspend fun setCurrentLangName(name: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CURRENT_LANG_NAME] = name
        }
    }

    suspend fun getCurrentLangName(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CURRENT_LANG_NAME] ?: "" }
        .first()

    suspend fun setUserAddress(userAddress: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.USER_ADDRESS] = userAddress
        }
    }

    /**
     * Empty string when no address was stored.
     */
    suspend fun getUserAddress(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.USER_ADDRESS] ?: "" }
        .first()

    suspend fun setCurrentCityId(cityId: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CURRENT_CITY_ID] = cityId
        }
    }

    /**
     * Empty string when unset, whereas getMonoCityId returns null for its unset key.
     */
    suspend fun getCurrentCityId(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CURRENT_CITY_ID] ?: "" }
        .first()

    suspend fun setMonoCompanyInCityId(id: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.MONO_COMPANY_IN_CITY_ID] = id
        }
    }

    /**
     * Empty string when unset.
     */
    suspend fun getMonoCompanyInCityId(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.MONO_COMPANY_IN_CITY_ID] ?: "" }
        .first()

    suspend fun setAppToken(token: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_TOKEN] = token
        }
    }

    /**
     * Returns an empty string, not null, when no token was stored. getAuthToken, by contrast,
     * returns null.
     */
    suspend fun getAppToken(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.APP_TOKEN] ?: "" }
        .first()

    /**
     * The whole profile is kept as one string and each call overwrites the previous one. Any
     * parsing happens in the caller.
     */
    suspend fun setProfile(profileJson: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.PROFILE] = profileJson
        }
    }

    /**
     * Returns an empty string when no profile is stored, so a caller parsing it must handle empty
     * input.
     */
    suspend fun getProfile(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.PROFILE] ?: "" }
        .first()

    suspend fun setGdprMode(gdprMode: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.GDPR_MODE] = gdprMode
        }
    }

    /**
     * first() yields null when the key is absent, and !! then throws a NullPointerException.
     * Callers must make sure setGdprMode has run at least once before calling this.
     */
    suspend fun getGdprMode(): Int = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.GDPR_MODE] }
        .first()!!

    // === Auth Token, User ID, Login Status ===

    suspend fun setAuthToken(token: String?) {
        // A null token removes the key rather than storing an empty string. getAuthToken then
        // returns null and isUserLoggedIn returns false.
        dataStore.edit { preferences ->
            if (token != null) {
                preferences[PreferencesKeys.AUTH_TOKEN] = token
            } else {
                preferences.remove(PreferencesKeys.AUTH_TOKEN)
            }
        }
    }

    /**
     * Null after setAuthToken(null) or before any token is stored.
     */
    suspend fun getAuthToken(): String? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.AUTH_TOKEN] }
        .first()

    /**
     * Accepts only a non-null id, and no method in this class removes USER_ID. After the token is
     * cleared, the id can still be present.
     */
    suspend fun setUserId(userId: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.USER_ID] = userId
        }
    }

    /**
     * Null only if no id has ever been stored, since this class never removes the key.
     */
    suspend fun getUserId(): String? = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.USER_ID] }
        .first()

    /**
     * Reads two separate snapshots, so the check is not one atomic read, and && skips reading the
     * token when the id is blank. For example, id "42" with token "abc" gives true. Id "42" with
     * no token, or an id made only of spaces, gives false, because isNullOrBlank rejects null,
     * empty and whitespace values.
     */
    suspend fun isUserLoggedIn(): Boolean {
        return !getUserId().isNullOrBlank() && !getAuthToken().isNullOrBlank()
    }

    suspend fun setIsChatAvailable(isChatAvailable: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_CHAT_AVAILABLE] = isChatAvailable
        }
    }

    /**
     * Returns false until chat availability is stored as true.
     */
    suspend fun getIsChatAvailable(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_CHAT_AVAILABLE] ?: false }
        .first()

    suspend fun setChatType(chatType: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CHAT_TYPE] = chatType
        }
    }

    /**
     * Falls back to "chatra" when nothing was stored, so an unset chat type reads as that value
     * rather than as empty.
     */
    suspend fun getChatType(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CHAT_TYPE] ?: "chatra" }
        .first()

    suspend fun setTaxesStatus(taxesStatus: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.TAXES_STATUS] = taxesStatus
        }
    }

    /**
     * Falls back to "disabled" when unset.
     */
    suspend fun getTaxesStatus(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.TAXES_STATUS] ?: "disabled" }
        .first()

    suspend fun setDomain(domain: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.DOMAIN] = domain
        }
    }

    /**
     * Empty string when no domain was stored.
     */
    suspend fun getDomain(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.DOMAIN] ?: "" }
        .first()

    suspend fun setSupportPhone(phone: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.SUPPORT_PHONE] = phone
        }
    }

    suspend fun getSupportPhone(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.SUPPORT_PHONE] ?: "" }
        .first()

    suspend fun setTimezone(timezone: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.TIMEZONE] = timezone
        }
    }

    /**
     * Empty string when unset; the string is returned exactly as stored.
     */
    suspend fun getTimezone(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.TIMEZONE] ?: "" }
        .first()

    suspend fun setCurrencyToken(currencyToken: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CURRENCY_TOKEN] = currencyToken
        }
    }

    /**
     * Empty string when unset, like getCurrency; the two are separate keys.
     */
    suspend fun getCurrencyToken(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CURRENCY_TOKEN] ?: "" }
        .first()

    suspend fun setCurrency(currency: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CURRENCY] = currency
        }
    }

    suspend fun getCurrency(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CURRENCY] ?: "" }
        .first()

    suspend fun setLastTimeCityNoticeMessageShown(time: Long) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.LAST_TIME_CITY_NOTICE_MESSAGE_SHOWN] = time
        }
    }

    /**
     * All three last-shown getters fall back to 0L. A message never shown therefore looks as if it
     * was last shown at time zero, and any elapsed-time comparison treats it as shown long ago.
     */
    suspend fun getLastTimeCityNoticeMessageShown(): Long = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.LAST_TIME_CITY_NOTICE_MESSAGE_SHOWN] ?: 0L }
        .first()

    suspend fun setLastTimeCompanyNoticeMessageShown(time: Long) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.LAST_TIME_COMPANY_NOTICE_MESSAGE_SHOWN] = time
        }
    }

    /**
     * Same 0L fallback as the city notice getter, stored under its own key.
     */
    suspend fun getLastTimeCompanyNoticeMessageShown(): Long = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.LAST_TIME_COMPANY_NOTICE_MESSAGE_SHOWN] ?: 0L }
        .first()

    suspend fun setLastTimeUpdateAppPopupShown(time: Long) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.LAST_TIME_UPDATE_APP_POPUP_SHOWN] = time
        }
    }

    /**
     * Same 0L fallback as the other last-shown getters.
     */
    suspend fun getLastTimeUpdateAppPopupShown(): Long = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.LAST_TIME_UPDATE_APP_POPUP_SHOWN] ?: 0L }
        .first()

    suspend fun setCurrentCompanyId(id: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CURRENT_COMPANY_ID] = id
        }
    }

    /**
     * Empty string when no company id is stored. It is stored separately from CURRENT_COMPANY, so
     * the two can disagree if only one is written.
     */
    suspend fun getCurrentCompanyId(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CURRENT_COMPANY_ID] ?: "" }
        .first()

    /**
     * Stores the company as a single string. As with the profile, its structure is up to callers,
     * and each call replaces the previous value.
     */
    suspend fun setCurrentCompany(company: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CURRENT_COMPANY] = company
        }
    }

    suspend fun getCurrentCompany(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CURRENT_COMPANY] ?: "" }
        .first()

    suspend fun setCheckoutObject(checkoutObject: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CHECKOUT_OBJECT] = checkoutObject
        }
    }

    /**
     * Empty string when no checkout object is stored.
     */
    suspend fun getCheckoutObject(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CHECKOUT_OBJECT] ?: "" }
        .first()

    suspend fun setIsAppRated(isAppRated: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_APP_RATED] = isAppRated
        }
    }

    /**
     * Returns false until the app is marked as rated.
     */
    suspend fun getIsAppRated(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_APP_RATED] ?: false }
        .first()

    suspend fun setPusherIntegration(pusher: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.PUSHER_INTEGRATION] = pusher
        }
    }

    /**
     * Empty string when no integration value was stored.
     */
    suspend fun getPusherIntegration(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.PUSHER_INTEGRATION] ?: "" }
        .first()

    suspend fun setPrimaryColor(primaryColor: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.PRIMARY_COLOR] = primaryColor
        }
    }

    /**
     * Every color getter returns an empty string when unset. Interpreting the color string, and
     * handling the empty case, is left to the caller.
     */
    suspend fun getPrimaryColor(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.PRIMARY_COLOR] ?: "" }
        .first()

    suspend fun setAccentColor(accentColor: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.ACCENT_COLOR] = accentColor
        }
    }

    suspend fun getAccentColor(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.ACCENT_COLOR] ?: "" }
        .first()

    suspend fun setElementTextColor(elementTextColor: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.ELEMENT_TEXT_COLOR] = elementTextColor
        }
    }

    suspend fun getElementTextColor(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.ELEMENT_TEXT_COLOR] ?: "" }
        .first()

    suspend fun setMainTextColorLight(mainColor: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.MAIN_TEXT_COLOR_LIGHT] = mainColor
        }
    }

    suspend fun getMainTextColorLight(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.MAIN_TEXT_COLOR_LIGHT] ?: "" }
        .first()

    suspend fun setMainTextColorDark(mainColor: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.MAIN_TEXT_COLOR_DARK] = mainColor
        }
    }

    suspend fun getMainTextColorDark(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.MAIN_TEXT_COLOR_DARK] ?: "" }
        .first()

    suspend fun setBlocksColorLight(color: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.BLOCKS_COLOR_LIGHT] = color
        }
    }

    /**
     * Reads the key written by setBlocksColorLight; the getter and setter names differ but share
     * BLOCKS_COLOR_LIGHT.
     */
    suspend fun getBlockColorLight(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.BLOCKS_COLOR_LIGHT] ?: "" }
        .first()

    suspend fun setBlocksColorDark(color: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.BLOCKS_COLOR_DARK] = color
        }
    }

    /**
     * Reads the key written by setBlocksColorDark through BLOCKS_COLOR_DARK.
     */
    suspend fun getBlockColorDark(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.BLOCKS_COLOR_DARK] ?: "" }
        .first()

    suspend fun setBackgroundColorLight(color: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.BACKGROUND_COLOR_LIGHT] = color
        }
    }

    suspend fun getBackgroundColorLight(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.BACKGROUND_COLOR_LIGHT] ?: "" }
        .first()

    suspend fun setBackgroundColorDark(color: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.BACKGROUND_COLOR_DARK] = color
        }
    }

    suspend fun getBackgroundColorDark(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.BACKGROUND_COLOR_DARK] ?: "" }
        .first()

    suspend fun setAppThemeMode(mode: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_THEME_MODE] = mode
        }
    }

    /**
     * Empty string when no theme mode was stored.
     */
    suspend fun getAppThemeMode(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.APP_THEME_MODE] ?: "" }
        .first()

    /**
     * Stores all rule links in one string; its per-language layout is decided by callers.
     */
    suspend fun setRulesLinkByLangs(rules: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.RULES_LINK_BY_LANGS] = rules
        }
    }

    suspend fun getRulesLinkByLangs(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.RULES_LINK_BY_LANGS] ?: "" }
        .first()

    suspend fun setIsCompaniesZoningActive(isCompaniesZoningActive: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_COMPANIES_ZONING_ACTIVE] = isCompaniesZoningActive
        }
    }

    /**
     * Returns false when unset.
     */
    suspend fun getIsCompaniesZoningActive(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_COMPANIES_ZONING_ACTIVE] ?: false }
        .first()

    suspend fun setIsTutorialShown(isTutorialShown: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_TUTORIAL_SHOWN] = isTutorialShown
        }
    }

    /**
     * Returns false until setIsTutorialShown(true) is written.
     */
    suspend fun getIsTutorialShown(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_TUTORIAL_SHOWN] ?: false }
        .first()

    suspend fun setWhatsappChatUrl(url: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.WHATSAPP_CHAT_URL] = url
        }
    }

    suspend fun getWhatsappChatUrl(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.WHATSAPP_CHAT_URL] ?: "" }
        .first()

    suspend fun setTelegramChatUrl(url: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.TELEGRAM_CHAT_URL] = url
        }
    }

    suspend fun getTelegramChatUrl(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.TELEGRAM_CHAT_URL] ?: "" }
        .first()

    suspend fun setViberChatUrl(url: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.VIBER_CHAT_URL] = url
        }
    }

    suspend fun getViberChatUrl(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.VIBER_CHAT_URL] ?: "" }
        .first()

    suspend fun setMessengerChatUrl(url: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.MESSENGER_CHAT_URL] = url
        }
    }

    suspend fun getMessengerChatUrl(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.MESSENGER_CHAT_URL] ?: "" }
        .first()

    suspend fun setCategoryViewType(type: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CATEGORY_VIEW_TYPE] = type
        }
    }

    /**
     * Falls back to 0 when no view type was stored.
     */
    suspend fun getCategoryViewType(): Int = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CATEGORY_VIEW_TYPE] ?: 0 }
        .first()

    suspend fun setCartId(cartId: Long) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CART_ID] = cartId
        }
    }

    /**
     * Returns 0L when unset, the same as a stored id of 0.
     */
    suspend fun getCartId(): Long = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CART_ID] ?: 0L }
        .first()

    suspend fun setDateFormatType(dateFormatType: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.DATE_FORMAT_TYPE] = dateFormatType
        }
    }

    /**
     * Falls back to "international" when unset.
     */
    suspend fun getDateFormatType(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.DATE_FORMAT_TYPE] ?: "international" }
        .first()

    suspend fun setCompanyAddressId(companyAddressId: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.COMPANY_ADDRESS_ID] = companyAddressId
        }
    }

    /**
     * Empty string when no company address id is stored.
     */
    suspend fun getCompanyAddressId(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.COMPANY_ADDRESS_ID] ?: "" }
        .first()

    suspend fun setDeliveryType(deliveryType: Int) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.DELIVERY_TYPE] = deliveryType
        }
    }

    /**
     * Falls back to 0 and is independent of getSelectedDeliveryType, which reads a different key.
     */
    suspend fun getDeliveryType(): Int = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.DELIVERY_TYPE] ?: 0 }
        .first()

    suspend fun setTableNumber(tableNumber: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.TABLE_NUMBER] = tableNumber
        }
    }

    /**
     * Empty string when no table number is stored.
     */
    suspend fun getTableNumber(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.TABLE_NUMBER] ?: "" }
        .first()

    suspend fun setRoomNumber(roomNumber: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.ROOM_NUMBER] = roomNumber
        }
    }

    /**
     * Empty string when no room number is stored.
     */
    suspend fun getRoomNumber(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.ROOM_NUMBER] ?: "" }
        .first()

    suspend fun setCheckoutAppearance(appearance: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.CHECKOUT_APPEARANCE] = appearance
        }
    }

    /**
     * Empty string when no checkout appearance is stored.
     */
    suspend fun getCheckoutAppearance(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.CHECKOUT_APPEARANCE] ?: "" }
        .first()

    /**
     * Overwrites the whole favorites string. Changing one favorite means reading with
     * getUserFavorites, editing the string and writing it back. Because the read and the write are
     * separate transactions, two such updates running at once can overwrite each other.
     */
    suspend fun setUserFavorites(favorites: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.USER_FAVORITES] = favorites
        }
    }

    suspend fun getUserFavorites(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.USER_FAVORITES] ?: "" }
        .first()

    suspend fun setIsCompaniesFavoritesEnabled(isCompaniesFavoritesEnabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_COMPANIES_FAVORITES_ENABLED] = isCompaniesFavoritesEnabled
        }
    }

    /**
     * Returns false when unset, like the items favorites and favorites-supported flags below.
     */
    suspend fun getIsCompaniesFavoritesEnabled(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_COMPANIES_FAVORITES_ENABLED] ?: false }
        .first()

    suspend fun setIsItemsFavoritesEnabled(isItemsFavoritesEnabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_ITEMS_FAVORITES_ENABLED] = isItemsFavoritesEnabled
        }
    }

    suspend fun getIsItemsFavoritesEnabled(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_ITEMS_FAVORITES_ENABLED] ?: false }
        .first()

    suspend fun setIsFavoritesSupported(isFavoritesSupported: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_FAVORITES_SUPPORTED] = isFavoritesSupported
        }
    }

    suspend fun getIsFavoritesSupported(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.IS_FAVORITES_SUPPORTED] ?: false }
        .first()

    /**
     * Replaces the whole list of seen ids. Adding one id needs a read with
     * getSeenMediaNotifications, a change and a write, and these are not combined into one
     * transaction.
     */
    suspend fun setSeenMediaNotifications(notificationIds: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.SEEN_MEDIA_NOTIFICATIONS] = notificationIds
        }
    }

    /**
     * Empty string when no notification has been recorded.
     */
    suspend fun getSeenMediaNotifications(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.SEEN_MEDIA_NOTIFICATIONS] ?: "" }
        .first()

    // === Rating Autobooster Methods ===

    suspend fun setRatingAutoboosterShownTimes(times: Int) {
        // Stores the count exactly as given. Any increment is done by the caller as a read through
        // getRatingAutoboosterShownTimes followed by this write.
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.RATING_AUTOBOOSTER_SHOWN_TIMES] = times
        }
    }

    /**
     * Falls back to 0 when the autobooster has no recorded showings.
     */
    suspend fun getRatingAutoboosterShownTimes(): Int = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.RATING_AUTOBOOSTER_SHOWN_TIMES] ?: 0 }
        .first()

    suspend fun setRatingAutoboosterShownTimestamp(timestamp: Long) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.RATING_AUTOBOOSTER_SHOWN_TIMESTAMP] = timestamp
        }
    }

    /**
     * Falls back to 0L, the same as the other last-shown timestamps.
     */
    suspend fun getRatingAutoboosterShownTimestamp(): Long = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.RATING_AUTOBOOSTER_SHOWN_TIMESTAMP] ?: 0L }
        .first()

    suspend fun setIsRatingAutoboosterActive(isActive: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.RATING_AUTOBOOSTER_ACTIVE] = isActive
        }
    }

    /**
     * Returns false when unset, so the autobooster reads as inactive until enabled.
     */
    suspend fun getIsRatingAutoboosterActive(): Boolean = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.RATING_AUTOBOOSTER_ACTIVE] ?: false }
        .first()

    suspend fun setOnlinePaymentIntegrationType(type: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.ONLINE_PAYMENT_INTEGRATION_TYPE] = type
        }
    }

    /**
     * Falls back to "webview" when no integration type was stored.
     */
    suspend fun getOnlinePaymentIntegrationType(): String = dataStore.data
        .map { preferences -> preferences[PreferencesKeys.ONLINE_PAYMENT_INTEGRATION_TYPE] ?: "webview" }
        .first()
}
