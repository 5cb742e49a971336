/*
 * Checks that the about screen's view model, built over storage that holds a current city, a
 * cached city and a language-keyed rules link, shows that city's support phones and opens the
 * rules link for the current language.
 */
package live.dots.ui.about

import kotlinx.coroutines.runBlocking
import live.dots.ui.profile.ViewModelTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class AboutViewModelTest : ViewModelTestBase() {

    @Test
    fun theCurrentCitysContactsAndTheRules() {
        runBlocking {
            storage.setCurrentCityId("kyiv")
            addressRepository().getCityAndSaveToDatabase("kyiv")
            storage.setRulesLinkByLangs("""{"en":"https://dots.example/rules"}""")
            storage.setCurrentLangCode("en")
        }
        val vm = AboutViewModel(storage, analytics, gson, addressRepository())

        // Waits until the phone list is non-empty, because it is filled in asynchronously.
        assertEquals(listOf("+380441234567"), await { vm.supportPhones.value.takeIf { it.isNotEmpty() } })
        awaitTrue { vm.isRulesAvailable.value }
        vm.onRulesClicked()
        assertEquals("https://dots.example/rules", await { vm.rulesUrl.value })
    }
}
