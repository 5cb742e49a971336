/*
 * Checks PhoneConfirmBottomViewModel for a phone saved from checkout. Verification reports the sms
 * route, the code read from the backend replacement is accepted, and the stored profile then
 * counts as confirmed under a user id that is neither empty nor the one the shared signIn gives.
 */
package live.dots.ui.profile.confirm

import kotlinx.coroutines.runBlocking
import live.dots.model.profile.Profile
import live.dots.ui.common.ViewState
import live.dots.ui.profile.ViewModelTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneConfirmBottomViewModelTest : ViewModelTestBase() {

    @Test
    fun aPhoneEnteredAtCheckoutIsConfirmedWithTheSentCode() {
        loadSettings()
        val phone = "380671234567"
        runBlocking { userRepository().saveProfile(Profile("Taras", phone), isFromCheckout = true) }
        val vm = PhoneConfirmBottomViewModel(userRepository(), storage, analytics, gson)

        vm.verifyPhoneNumber(phone)
        assertEquals("sms", await { vm.verificationType.value })
        vm.confirmPhoneNumber(phone, backend.smsCode(phone)!!, true, false, false, false)
        awaitTrue { vm.viewState.value is ViewState.Success }

        // A phone the backend did not know is a new user; the profile is now confirmed.
        runBlocking {
            assertEquals(true, userRepository().getProfile()!!.confirmPhoneNumber)
            // "user-1" is the id the known phone signs in as, so a different id means a new user
            // was created.
            assert(storage.getUserId()!!.isNotEmpty() && storage.getUserId() != "user-1")
        }
    }
}
