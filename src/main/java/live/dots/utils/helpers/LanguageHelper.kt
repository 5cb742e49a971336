/*
 * Holds the chosen locale in one volatile field. The setLanguage overloads that take a locale
 * string or settings parse it, store it and set the JVM default. All of them end in the
 * one-argument setLanguage, which copies the context's configuration with that locale and builds a
 * new context from it. chooseLocale only picks a locale string and stores nothing.
 */
package live.dots.utils.helpers

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import live.dots.model.settings.Lang
import live.dots.model.settings.SettingsResponse

/**
 * The app's interface language, which the server chooses and may differ from the device's.
 *
 * The chosen language is kept in memory (and as the JVM default locale) from the moment it is set
 * until the process ends; until then the device language applies. Strings are read through the
 * Context or Resources this helper returns, which carry that language.
 */
object LanguageHelper {

    @Volatile
    private var appLocale: Locale? = null

    /**
     * The device's language code ("en", "uk"), whatever language the app shows.
     */
    fun getDeviceLocale(): String = deviceLocale().language

    /**
     * A context for [context] whose resources are in the app language.
     */
    fun setLanguage(context: Context): Context {
        val locale = appLocale ?: deviceLocale()
        // Works on a copy, so the configuration of the context that was passed in is left
        // untouched.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)

        return context.createConfigurationContext(configuration)
    }

    /**
     * Makes [locale] ("uk", "uk-UA" or "uk_UA") the app language and returns a context in it. A
     * blank or unreadable locale falls back to the device language.
     */
    fun setLanguage(context: Context, locale: String): Context {
        val newLocale = parseLocale(locale) ?: deviceLocale()
        appLocale = newLocale
        // This also changes locale-sensitive formatting that uses the default locale anywhere in
        // the process.
        Locale.setDefault(newLocale)

        return setLanguage(context)
    }

    /**
     * Makes the language the settings response marks as current the app language (see
     * [chooseLocale]) and returns a context in it.
     */
    fun setLanguage(context: Context, settingsResponse: SettingsResponse): Context =
        setLanguage(context, chooseLocale(settingsResponse.langs))

    /**
     * Resources in the app language, for reading strings outside an activity.
     */
    fun setResources(context: Context): Resources = setLanguage(context).resources

    /**
     * The locale to show from the account's languages: the current one, else the account's main
     * one, else the first; with no languages, the device language.
     */
    fun chooseLocale(langs: List<Lang>): String {
        // Example: with en marked main and uk marked current, uk is chosen. With neither flag set
        // on any entry, the first entry wins.
        val lang = langs.firstOrNull { it.isCurrent }
            ?: langs.firstOrNull { it.isMain }
            ?: langs.firstOrNull()

        return lang?.locale ?: getDeviceLocale()
    }

    /**
     * The system resources report the device setting even after the app changes its own
     * configuration. If the locale list is empty, this falls back to the JVM default, which
     * setLanguage may already have changed.
     */
    private fun deviceLocale(): Locale =
        ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0] ?: Locale.getDefault()

    private fun parseLocale(locale: String): Locale? {
        // Underscores become hyphens so that "uk_UA" parses as a language tag. A string that is
        // not a valid tag yields an empty language, which counts as unreadable.
        val parsed = Locale.forLanguageTag(locale.trim().replace('_', '-'))

        return parsed.takeIf { it.language.isNotEmpty() }
    }
}
