/*
 * Backs the settings screen with StateFlows the UI observes: settingState for the current language
 * summary and change progress, langs for the selectable list, error for failures and isAuth for
 * login status. Creation fills settingState from local storage and logs an analytics event.
 * Changing a language updates the repository first, then saves name, locale and code locally and
 * applies the locale, so local values change only after the repository call returns. Failures go
 * to error, and changeLang then reloads the summary so the screen leaves Loading.
 */
package live.dots.ui.settings

import android.app.Application
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.settings.Lang
import live.dots.model.settings.SettingsViewState
import live.dots.repository.AppRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.utils.helpers.LanguageHelper

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val localStorageService: LocalStorageService,
    private val application: Application,
    private val analyticManager: AnalyticManager
) : CoroutineViewModel() {

    val settingState = MutableStateFlow<ViewState<SettingsViewState>>(ViewState.Idle)
    val langs = MutableStateFlow<List<Lang>?>(null)
    val error = MutableStateFlow<Exception?>(null)
    var langName = ""
    val isAuth = MutableStateFlow<Boolean?>(null)

    init {
        loadLangInfo()
        analyticManager.logEvent(AnalyticEvent.OpenAppSettings)
    }

    fun loadLangs() = launch {
        try {
            val locale = LanguageHelper.getDeviceLocale()
            // Domain identifier expected by the languages endpoint
            val result = appRepository.loadLangs("<DOMAIN_ID>", locale)
            // Clearing first makes the StateFlow emit even when the new list equals the old one,
            // because StateFlow skips equal values.
            langs.value = null
            langs.value = result
        } catch (e: Exception) {
            error.value = e
        }
    }

    fun changeLang(lang: Lang) = launch {
        try {
            settingState.value = ViewState.Loading
            appRepository.updateCurrentLang(lang.code)

            localStorageService.setCurrentLangName(lang.name)
            localStorageService.setCurrentLangLocale(lang.locale)
            localStorageService.setCurrentLangCode(lang.code)
            LanguageHelper.setLanguage(application.applicationContext, lang.locale)
            settingState.value = ViewState.Success
        } catch (e: Exception) {
            error.value = e
            // Replaces the Loading state set above with the stored language data.
            loadLangInfo()
        }
    }

    private fun loadLangInfo() = launch {
        val currentLangName = localStorageService.getCurrentLangName()
        val langs = localStorageService.getLangsCount()
        // Example: a stored count of 1 gives false, and 3 gives true.
        val needShowIcon = langs > 1
        settingState.value = ViewState.Data(SettingsViewState(currentLangName, needShowIcon))
    }

    fun updateIsAuth() = launch {
        isAuth.value = localStorageService.isUserLoggedIn()
    }
}
