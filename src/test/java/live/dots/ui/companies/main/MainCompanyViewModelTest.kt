/*
 * Tests MainCompanyViewModel, built from the storage and repositories of CatalogTestBase. Several
 * tests create more than one instance over the same storage, so a later instance sees what an
 * earlier one saved. The tests cover the city's notice and support info, a city error when the
 * backend is down, and cashback, auth and badges before and after sign-in. They also cover the
 * update popup, driven by remote config defaults. Those defaults are cleared after each test.
 */
package live.dots.ui.companies.main

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.IOException
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import live.dots.model.general.NoticeMessage
import live.dots.model.profile.UserState
import live.dots.model.support.SupportInfo
import live.dots.ui.companies.list.CatalogTestBase
import live.dots.utils.helpers.CurrencyHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MainCompanyViewModelTest : CatalogTestBase() {

    private fun mainViewModel() = MainCompanyViewModel(
        storage, addressRepository(), appRepository(), cartRepository(), companiesRepository(), userRepository(),
        CurrencyHelper(storage)
    )

    @After
    fun clearRemoteConfig() {
        // Clears the defaults so a raised LATEST_VERSION_CODE_KEY set by one test does not carry
        // into the next.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    @Test
    fun theCityGivesTheSupportEntriesAndItsNoticeAtMostOnceAnHour() {
        inCity("kyiv")
        val first = mainViewModel()
        awaitUntil("notice") { first.shouldShowNoticeMessage.value != null }
        assertEquals(
            true to NoticeMessage("Rainy evening", "Deliveries may take up to 15 minutes longer tonight."),
            first.shouldShowNoticeMessage.value
        )
        assertEquals(SupportInfo(isChatAvailable = true, supportPhone = "+380441234567"), first.supportInfo.value)

        // A second instance created right after the first still gets support info, but its notice
        // stays null, because the notice was already shown within the hour.
        val again = mainViewModel()
        awaitUntil("support") { again.supportInfo.value != null }
        assertNull(again.shouldShowNoticeMessage.value)
    }

    @Test
    fun aCityThatCannotBeFetchedIsGivenToTheScreenAsAnError() {
        runBlocking { storage.setCurrentCityId("kyiv") } // only the id, as the city list leaves it
        // With the backend shut down, fetching the city fails, and cityError exposes the resulting
        // IOException.
        backend.shutdown()
        val offline = mainViewModel()
        awaitUntil("error") { offline.cityError.value != null }
        assertTrue(offline.cityError.value is IOException)
    }

    @Test
    fun badgesCashbackAndAuthFollowTheSignedInUser() {
        // Settings are fetched before the view model exists, so the cashback flag is already
        // available when it loads.
        runBlocking { appRepository().getSettingsResponse("uuid-1", "en") } // the account offers cashback
        inCity("kyiv")
        val guest = mainViewModel()
        awaitUntil("cashback") { guest.isCashbackAvailable.value != null }
        assertEquals(true, guest.isCashbackAvailable.value)
        assertEquals(false, guest.isAuth())

        runBlocking { signIn() }
        var badges: UserState? = null
        // The collector starts before getAuthState and updateUserState so it captures their
        // emission. The wait below ignores the default UserState() value.
        guest.userState.onEach { badges = it }.launchIn(guest.viewModelScope)
        guest.getAuthState()
        guest.updateUserState()
        awaitUntil("auth") { guest.isAuth() }
        awaitUntil("badges") { badges != null && badges != UserState() }
        assertEquals(UserState(unreadNotificationsCount = 1, activeOrdersCount = 0), badges)
    }

    @Test
    fun theUpdatePopupShowsOnceADayWhenRemoteConfigNamesANewerBuild() {
        val current = mainViewModel()
        // checkUpdateApp returns a job. With no remote config default set, the check completes
        // without setting the popup.
        val check = current.checkUpdateApp(app)
        awaitUntil("check") { check.isCompleted }
        assertNull(current.shouldShowUpdateAppPopup.value)

        // Long.MAX_VALUE makes any running build count as older than the latest version.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(MainCompanyViewModel.LATEST_VERSION_CODE_KEY to Long.MAX_VALUE))
        val outdated = mainViewModel()
        outdated.checkUpdateApp(app)
        awaitUntil("popup") { outdated.shouldShowUpdateAppPopup.value == true }

        // A third instance on the same day completes its check without setting the popup again.
        val laterToday = mainViewModel()
        val again = laterToday.checkUpdateApp(app)
        awaitUntil("check") { again.isCompleted }
        assertNull(laterToday.shouldShowUpdateAppPopup.value)
    }
}
