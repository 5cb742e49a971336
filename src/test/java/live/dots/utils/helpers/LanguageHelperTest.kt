/*
 * Checks how LanguageHelper picks a locale from the settings languages and how an applied language
 * reaches the app's resources. chooseLocale prefers the language marked current, then the one
 * marked main, then the first listed, and uses the device locale for an empty list. Later
 * setResources and setLanguage(context) calls put a stored choice into the configuration they
 * return, while getDeviceLocale still reports the device's language.
 */
package live.dots.utils.helpers

import android.app.Application
import com.google.gson.Gson
import java.util.Locale
import live.dots.model.settings.AccountSettings
import live.dots.model.settings.Lang
import live.dots.model.settings.SettingsResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageHelperTest {

    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    // LanguageHelper reads only the languages; Gson fills the rest of the settings with nulls.
    private fun accountSettings() = Gson().fromJson("{}", AccountSettings::class.java)

    private fun lang(locale: String, isCurrent: Boolean = false, isMain: Boolean = false) =
        Lang(code = locale.take(2), locale = locale, name = locale, isCurrent = isCurrent, isMain = isMain)

    @Test
    fun settingsLanguageIsTheCurrentOneThenTheMainOneThenTheFirstThenTheDevices() {
        assertEquals("pl", LanguageHelper.chooseLocale(listOf(lang("en", isMain = true), lang("pl", isCurrent = true))))
        assertEquals("uk", LanguageHelper.chooseLocale(listOf(lang("en"), lang("uk", isMain = true))))
        assertEquals("fr", LanguageHelper.chooseLocale(listOf(lang("fr"), lang("en"))))
        assertEquals(LanguageHelper.getDeviceLocale(), LanguageHelper.chooseLocale(emptyList()))
    }

    @Test
    fun appliedLanguageReachesTheReturnedResourcesButNotTheDeviceLocale() {
        val context = RuntimeEnvironment.getApplication()
        val deviceLanguage = LanguageHelper.getDeviceLocale()
        val settings = SettingsResponse(
            accountSettings = accountSettings(),
            langs = listOf(lang("en", isMain = true), lang("uk_UA", isCurrent = true)),
            cityMonoCompanyId = null
        )

        LanguageHelper.setLanguage(context, settings)
        // The underscore form uk_UA comes back as the locale for the language tag uk-UA.
        assertEquals(Locale.forLanguageTag("uk-UA"), LanguageHelper.setResources(context).configuration.locales[0])
        assertEquals(Locale.forLanguageTag("uk-UA"), LanguageHelper.setLanguage(context).resources.configuration.locales[0])
        assertEquals(deviceLanguage, LanguageHelper.getDeviceLocale())

        LanguageHelper.setLanguage(context, "pl")
        assertEquals("pl", LanguageHelper.setResources(context).configuration.locales[0].language)

        // An unreadable locale does not leave the app in the previous language.
        LanguageHelper.setLanguage(context, " ")
        // A blank code falls back to the device language.
        assertEquals(deviceLanguage, LanguageHelper.setResources(context).configuration.locales[0].language)
    }
}
