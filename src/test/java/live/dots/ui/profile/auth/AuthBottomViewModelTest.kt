/*
 * Drives AuthBottomViewModel through phone sign-in against the backend replacement. Settings are
 * loaded, the view model reports its starting status, a code is requested and confirmed, and then
 * a token, user id and profile are stored. The other tests cover a wrong code, a reopened sheet
 * that resumes the code step until the retry timer allows a new request, and picking the rules
 * link by language. The sendCode helper is the step they share to bring a view model to the code
 * screen.
 */
package live.dots.ui.profile.auth

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import live.dots.model.profile.Profile
import live.dots.ui.common.ViewState
import live.dots.ui.profile.ViewModelTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

class AuthBottomViewModelTest : ViewModelTestBase() {

    private val phone = "380501112233"

    /**
     * Settings are stored before construction, and the view model is handed out only once its
     * status is set, so every test starts from a settled state.
     */
    private fun viewModel(): AuthBottomViewModel {
        loadSettings()
        return AuthBottomViewModel(userRepository(), storage, analytics, gson).also { vm ->
            awaitTrue { vm.status.value != null }
        }
    }

    private fun AuthBottomViewModel.sendCode() {
        saveProfile(Profile("", phone))
        // Both the bare digits and the display form are passed; the display form is what a
        // reopened view model shows again.
        verifyPhoneNumber(maskedPhoneNumber = phone, maskedPhoneNumberWithSymbol = "+38 (050) 111-22-33")
        awaitTrue { status.value == AuthBottomViewModel.STATUS_CONFIRM_PHONE }
    }

    @Test
    fun logInWithTheCodeTheBackendSent() {
        val vm = viewModel()
        assertEquals(listOf(AuthBottomViewModel.STATUS_ENTER_PHONE, 12, 1), listOf(vm.status.value, vm.phoneDigitsCount, vm.gdprMode.value))

        vm.sendCode()
        assertEquals("sms", vm.verificationType.value)
        // The code is read from the backend replacement, so no fixed code is assumed; only the
        // general consent is accepted.
        vm.confirmPhoneNumber(
            maskedPhoneNumber = phone, verificationCode = backend.smsCode(phone)!!,
            isGeneralConsentAccepted = true, isPersonalDataUsageConsentAccepted = false,
            isThirdPartyDataUsageConsentAccepted = false, isMarketingDataUsageConsentAccepted = false
        )
        awaitTrue { vm.viewState.value is ViewState.Success }

        runBlocking {
            assertTrue(storage.getAuthToken()!!.isNotEmpty())
            assertEquals("user-1", storage.getUserId())
        }
        assertEquals(Profile("Olena", phone, confirmPhoneNumber = true), vm.profile.value)
    }

    @Test
    fun aWrongCodeIsRefused() {
        val vm = viewModel()
        vm.sendCode()
        // This picks a code that cannot equal the one actually sent, whatever that is.
        val wrong = if (backend.smsCode(phone) == "0000") "1111" else "0000"
        vm.confirmPhoneNumber(phone, wrong, true, false, false, false)

        val error = await { (vm.viewState.value as? ViewState.Error)?.error }
        // The refusal is exposed as the HttpException itself, so its HTTP status can be checked.
        assertEquals(422, (error as HttpException).code())
        // The elvis treats a missing token and an empty one alike: either way no session was
        // stored.
        assertEquals("", runBlocking { storage.getAuthToken() } ?: "")
    }

    @Test
    fun aSentCodeIsAwaitedAgainUntilANewOneMayBeAsked() {
        viewModel().sendCode()

        // Reopened at once: still on the code, for the phone it was sent to.
        val reopened = AuthBottomViewModel(userRepository(), storage, analytics, gson)
        // A second view model over the same storage picks up the pending code step that sendCode
        // left.
        awaitTrue { reopened.status.value != null }
        assertEquals(AuthBottomViewModel.STATUS_CONFIRM_PHONE, reopened.status.value)
        assertEquals("+38 (050) 111-22-33", reopened.maskedPhoneNumber.value)
        assertNull(reopened.retryStatus.value)

        // Advancing the paused looper's clock by exactly SMS_RETRY_TIMEOUT_MS fires the retry
        // timer without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SMS_RETRY_TIMEOUT_MS))
        assertEquals(true, reopened.retryStatus.value)

        reopened.resetToEnterPhone()
        awaitTrue { reopened.status.value == AuthBottomViewModel.STATUS_ENTER_PHONE }
    }

    @Test
    fun theRulesOpenInTheAppLanguage() {
        val vm = viewModel()
        runBlocking {
            // The map key for the app language differs from its language code, and the test still
            // expects that entry to be chosen.
            storage.setRulesLinkByLangs("""{"ua":"https://dots.example/uk/rules","en":"https://dots.example/rules"}""")
            storage.setCurrentLangCode("uk")
        }
        vm.onRulesClicked()
        assertEquals("https://dots.example/uk/rules", await { vm.rulesUrl.value })

        // A language without its own link gets the English one.
        runBlocking { storage.setCurrentLangCode("pl") }
        // Clearing rulesUrl first makes await wait for the new value instead of returning the
        // previous one.
        vm.rulesUrl.value = null
        vm.onRulesClicked()
        assertEquals("https://dots.example/rules", await { vm.rulesUrl.value })
    }
}
