/*
 * Covers SettingsViewModel and the theme helper. Choosing a language stores its code, locale and
 * name and marks it current on the backend. A language the backend refuses raises an error and
 * leaves the old one in the settings state. Choosing dark mode stores it and sends one local
 * broadcast. The view-model tests load settings first and wait on settingState, which moves
 * between Data and Success.
 */
package live.dots.ui.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.runBlocking
import live.dots.model.settings.AppThemeMode
import live.dots.model.settings.Lang
import live.dots.ui.common.ViewState
import live.dots.ui.profile.ViewModelTestBase
import live.dots.utils.helpers.AppThemeHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class SettingsTest : ViewModelTestBase() {

    @Test
    fun aChosenLanguageIsStoredAndSentToTheBackend() {
        loadSettings()
        val vm = SettingsViewModel(appRepository(), storage, RuntimeEnvironment.getApplication(), analytics)
        val state = await { (vm.settingState.value as? ViewState.Data)?.data }
        assertEquals("English" to true, state.currentLangName to state.needShowIcon)

        vm.loadLangs()
        // langs is filled only after loadLangs, and the entry is picked by its code.
        val uk = await { vm.langs.value }.first { it.code == "uk" }
        vm.changeLang(uk)
        awaitTrue { vm.settingState.value is ViewState.Success }

        runBlocking {
            assertEquals(listOf("uk", "uk_UA", "Українська"), listOf(storage.getCurrentLangCode(), storage.getCurrentLangLocale(), storage.getCurrentLangName()))
            // Asking the backend again for its languages shows the choice was sent there, not only
            // stored on the device.
            assertEquals(listOf("uk"), appRepository().loadLangs("dots.example", "en").filter { it.isCurrent }.map { it.code })
        }
    }

    @Test
    fun aLanguageTheBackendRefusesLeavesTheOldOneShown() {
        loadSettings()
        val vm = SettingsViewModel(appRepository(), storage, RuntimeEnvironment.getApplication(), analytics)
        await { (vm.settingState.value as? ViewState.Data)?.data }

        // A language built by hand with a code the backend does not know.
        vm.changeLang(Lang("xx", "xx_XX", "Xx", false, false))
        // Waiting for the error first makes sure the refusal was handled before the state is read.
        await { vm.error.value }
        assertEquals("English", await { (vm.settingState.value as? ViewState.Data)?.data }.currentLangName)
    }

    @Test
    fun aChosenThemeIsStoredAndTheActivityRepaints() {
        val app = RuntimeEnvironment.getApplication()
        val helper = AppThemeHelper(storage, gson, app.resources)
        val received = mutableListOf<String>()
        // The receiver is registered before the change, so the broadcast cannot be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent.action!!
            }
        }, IntentFilter("ACTION_CHANGE_COLOR"))

        applyThemeMode(app, helper, AppThemeMode.DarkMode)
        // Local broadcasts are delivered through the main looper, so the test polls.
        awaitTrue { received.isNotEmpty() }

        // appTheme shows the change in memory, and a fresh helper's themeMode shows that it was
        // stored.
        assertEquals(AppThemeMode.DarkMode, helper.appTheme)
        // A later start reads it back.
        assertEquals(AppThemeMode.DarkMode, AppThemeHelper(storage, gson, app.resources).themeMode)
        assertEquals(listOf("ACTION_CHANGE_COLOR"), received)
    }
}
