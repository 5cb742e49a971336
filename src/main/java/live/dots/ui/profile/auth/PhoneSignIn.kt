/*
 * AuthBottomViewModel and PhoneConfirmBottomViewModel both use these. They sign their code
 * requests with the same salt, time the retry offer with the same timeout, and read the support
 * options and the rules link from LocalStorageService through these extensions.
 */
package live.dots.ui.profile.auth

import com.google.gson.Gson
import live.dots.local.LocalStorageService
import live.dots.model.settings.RulesUrlsByLangs
import live.dots.model.support.SupportInfo

/**
 * Parts the sign-in sheet and the phone-confirm sheet share.
 *
 * The salt of the SMS request signature (see UserRepository.verifyPhoneNumber): the first commit
 * holds no value for it, and the backend replacement does not check the signature.
 */
internal const val SMS_SIGNATURE_SALT = "dots"

/**
 * After this long a new code may be asked for.
 */
internal const val SMS_RETRY_TIMEOUT_MS = 60_000L

/**
 * The support options the settings stored: the chat when it is available, else the support phone.
 */
internal suspend fun LocalStorageService.supportInfo() =
    SupportInfo(getIsChatAvailable(), getSupportPhone())

/**
 * The rules page in the app language, from the links per language the settings stored as JSON;
 * empty when none is stored for it. The app's "uk" is the "ua" link; another language without a
 * link of its own gets the English one.
 */
internal suspend fun LocalStorageService.rulesUrl(gson: Gson): String {
    val json = getRulesLinkByLangs()
    // With no stored links the result is empty and nothing is parsed.
    if (json.isEmpty()) return ""
    // If the JSON parses to null, the result is also empty.
    val rules = gson.fromJson(json, RulesUrlsByLangs::class.java) ?: return ""
    // Example: the code "de" matches no branch, so the English link is used; if that link is
    // missing too, the result is empty.
    val url = when (getCurrentLangCode()) {
        "uk", "ua" -> rules.ua
        "ru" -> rules.ru
        "fr" -> rules.fr
        "pl" -> rules.pl
        else -> null
    }
    return url ?: rules.en ?: ""
}
