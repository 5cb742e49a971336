/*
 * Checks AppRepository against the base class's API and storage. Loading settings writes colours,
 * chat, favourites, language and cashback values into local storage. Languages and URL pages
 * resolve. A/B tests, welcome data and media notifications load. Several stored values are packed
 * into one list per assertion, so a single comparison covers them.
 */
package live.dots.repository

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppRepositoryTest : RepositoryTestBase() {

    private val repository by lazy { AppRepository(storage, api, gson, db.abTestDao()) }

    @Test
    fun settingsAreStoredLocally() = runBlocking {
        // This call is what fills storage; every read below depends on it having run first.
        val settings = repository.getSettingsResponse("uuid-1", "en")
        assertEquals(listOf("uk", "en"), settings.langs.map { it.code })
        // An app token is stored together with the settings.
        assertTrue(storage.getAppToken().isNotEmpty())
        with(storage) {
            assertEquals(listOf("#FF5A1F", "#2E7D32", "#FFFFFF", "#121212", "#F4F4F4", "#F2F2F2"), listOf(
                getPrimaryColor(), getAccentColor(), getElementTextColor(), getBackgroundColorDark(), getBlockColorLight(),
                getMainTextColorDark()
            ))
            assertEquals("dots.example", repository.getDomain())
            assertEquals(listOf(true, "chat-bots", "tg://resolve?domain=dots_stub", ""), listOf(
                getIsChatAvailable(), getChatType(), getTelegramChatUrl(), getWhatsappChatUrl()
            ))
            assertEquals(listOf(true, true, true), listOf(getIsFavoritesSupported(), getIsCompaniesFavoritesEnabled(), getIsItemsFavoritesEnabled()))
            assertEquals(listOf("en", "en_US", "English"), listOf(getCurrentLangCode(), getCurrentLangLocale(), getCurrentLangName()))
            assertEquals(listOf(12, 2, 10.0, 50.0, "day"), listOf(
                getPhoneDigitsCount(), getLangsCount(), getMinCashbackChargeAmount(), getMaxCashbackChargePercent(),
                getCashbackExpirationPeriod()
            ))
        }
    }

    @Test
    fun languagesAndPagesByUrl() = runBlocking {
        // With uk_UA passed and no language chosen, uk is current. Once updateCurrentLang stores
        // en, the same call marks en as current, so the stored choice wins over the passed locale.
        assertEquals(listOf("uk"), repository.loadLangs("dots.example", "uk_UA").filter { it.isCurrent }.map { it.code })
        repository.updateCurrentLang("en")
        assertEquals("en", storage.getCurrentLangCode())
        assertEquals(listOf("en"), repository.loadLangs("dots.example", "uk_UA").filter { it.isCurrent }.map { it.code })

        // A full URL and a bare path are both accepted; the item path comes back as a redirect to
        // the item under its company.
        val company = repository.loadPagesByUrl("https://dots.example/kyiv/pizza-roma/")
        assertEquals("company" to "pizza-roma", company.type to company.entities.companyId)
        assertEquals("/kyiv/pizza-roma/margherita", repository.loadPagesByUrl("/item/margherita").redirect!!.url)
        assertEquals(404, httpCode { repository.loadPagesByUrl("/nowhere") })
        // An unknown language code is refused with 404 as well.
        assertEquals(404, httpCode { repository.updateCurrentLang("xx") })
    }

    @Test
    fun abTestsWelcomeAndMediaNotifications() = runBlocking {
        // Loading twice still leaves exactly two tests, so a second load adds no duplicate rows.
        repository.getABTestsAndStoreToDatabase("uuid-1")
        repository.getABTestsAndStoreToDatabase("uuid-1")
        assertEquals(listOf("peopleCountCartEditing", "recommendedAsBottomSheet"), repository.getABTestsFromDatabase().map { it.testKey })
        assertEquals("Food from the best places", repository.getWelcomeData().firstScreen.title)
        assertEquals(listOf("Pizza week", "Pepperoni night"), repository.loadMediaNotifications("partner", "kyiv", "pizza-roma").map { it.name })
        // A company with no notifications gives an empty list, not an error.
        assertEquals(emptyList<String>(), repository.loadMediaNotifications("partner", "lviv", "lviv-coffee").map { it.id })
    }
}
