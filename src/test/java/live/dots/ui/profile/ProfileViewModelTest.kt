/*
 * Checks ProfileViewModel after a sign-in whose stored profile has an empty name: the name is
 * filled in from the backend, and the auth flag, phone digit count and chat flag come from the
 * loaded settings. Logout then clears the stored login flag and leaves an empty stored profile.
 */
package live.dots.ui.profile

import kotlinx.coroutines.runBlocking
import live.dots.model.profile.Profile
import live.dots.ui.common.ViewState
import org.junit.Assert.assertEquals
import org.junit.Test

class ProfileViewModelTest : ViewModelTestBase() {

    @Test
    fun theProfileTakesTheNameFromTheBackendAndLogoutEndsTheSession() {
        loadSettings()
        runBlocking {
            signIn()
            // A stored profile without a name, as after a sign-in from the checkout.
            userRepository().saveProfile(Profile("", "380501112233", true))
        }
        val vm = ProfileViewModel(userRepository(), storage, analytics)
        // takeIf keeps await polling while the name is still empty, so the stored nameless profile
        // is never mistaken for the result.
        assertEquals("Olena", await { vm.profile.value?.name?.takeIf { it.isNotEmpty() } })
        assertEquals(listOf(true, 12, true), listOf(vm.isAuth.value, vm.phoneDigitsCount, vm.isChatBotEnabled.value))

        vm.logout()
        awaitTrue { vm.viewState.value is ViewState.Success }
        runBlocking {
            assertEquals(false, storage.isUserLoggedIn())
            assertEquals("", storage.getProfile())
        }
    }
}
