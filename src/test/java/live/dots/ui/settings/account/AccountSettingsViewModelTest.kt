/*
 * Checks that AccountSettingsViewModel.deleteUser ends the session and removes the user on the
 * backend replacement, so that signing in again with the same phone gives a user id other than the
 * first one.
 */
package live.dots.ui.settings.account

import kotlinx.coroutines.runBlocking
import live.dots.ui.common.ViewState
import live.dots.ui.profile.ViewModelTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountSettingsViewModelTest : ViewModelTestBase() {

    @Test
    fun deletingTheAccountRemovesTheUserAndEndsTheSession() {
        runBlocking { signIn() }
        val vm = AccountSettingsViewModel(userRepository(), storage, analytics)

        vm.deleteUser()
        awaitTrue { vm.viewState.value is ViewState.Success }

        runBlocking { assertEquals(false, storage.isUserLoggedIn()) }
        // The next sign-in with that phone is a new user.
        runBlocking { signIn() }
        assert(runBlocking { storage.getUserId() } != "user-1")
    }
}
