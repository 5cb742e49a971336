/*
 * The public flows carry the state the sheet observes. A pending code is also kept in
 * LocalStorageService as its sent time, verification type and formatted phone, so a new instance
 * can pick it up again in init. One coroutine, retryJob, counts down to the retry offer; every
 * path that starts, finishes or abandons a code cancels it first, so at most one countdown runs. A
 * failed request leaves status unchanged and reports only through viewState as Error.
 */
package live.dots.ui.profile.auth

import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.profile.Profile
import live.dots.model.support.SupportInfo
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState

/**
 * Sign-in by phone: the phone is entered ([STATUS_ENTER_PHONE]), a code is sent
 * ([verifyPhoneNumber]) and entered ([STATUS_CONFIRM_PHONE], [confirmPhoneNumber]); a confirmed code
 * stores the session (token, user id, profile) and ends in [ViewState.Success]. A code sent less
 * than [SMS_RETRY_TIMEOUT_MS] ago is still awaited when the sheet opens again; after that time
 * [retryStatus] offers a new one.
 */
@HiltViewModel
class AuthBottomViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val localStorageService: LocalStorageService,
    private val analyticManager: AnalyticManager,
    private val gson: Gson
) : CoroutineViewModel() {

    /**
     * Idle, Loading, Success after a confirmed code, or Error holding the exception of the failed
     * call.
     */
    val viewState = MutableStateFlow<ViewState<String>>(ViewState.Idle)
    val profile = MutableStateFlow<Profile?>(null)
    /**
     * STATUS_ENTER_PHONE or STATUS_CONFIRM_PHONE; stays null until init has read the stored state.
     */
    val status = MutableStateFlow<String?>(null)
    val verificationType = MutableStateFlow<String?>(null)
    /**
     * Null while a countdown runs or before any has started, and true once a new code may be asked
     * for. This class never sets it to false.
     */
    val retryStatus = MutableStateFlow<Boolean?>(null)
    val gdprMode = MutableStateFlow<Int?>(null)
    val supportInfo = MutableStateFlow<SupportInfo?>(null)
    val rulesUrl = MutableStateFlow<String?>(null)
    val phoneMask = MutableStateFlow<String?>(null)
    val maskedPhoneNumber = MutableStateFlow<String?>(null)

    /**
     * Read once in init from storage; stays 0 until then.
     */
    var phoneDigitsCount = 0

    /**
     * The running retry countdown, if any. startRetryTimer replaces it, and confirm and reset
     * cancel it.
     */
    private var retryJob: Job? = null

    init {
        launch {
            phoneDigitsCount = localStorageService.getPhoneDigitsCount()
            phoneMask.value = localStorageService.getPhoneMask()
            profile.value = userRepository.getProfile()
            supportInfo.value = localStorageService.supportInfo()

            // Time since the last code was sent. The stored 0 that confirm and reset write makes
            // this the current time in ms, far above the timeout.
            val sentAgo = System.currentTimeMillis() - localStorageService.getSmsSentDate()
            val sentPhone = localStorageService.getMaskedPhoneNumber()
            // Resume only for a code sent within the timeout to a known phone. A negative gap,
            // from a clock set back, also starts over. Example: a code sent 15000 ms ago resumes
            // the code step and offers a new code after 45000 ms.
            if (sentAgo in 0 until SMS_RETRY_TIMEOUT_MS && !sentPhone.isNullOrEmpty()) {
                maskedPhoneNumber.value = sentPhone
                verificationType.value = localStorageService.getVerificationType()
                status.value = STATUS_CONFIRM_PHONE
                startRetryTimer(SMS_RETRY_TIMEOUT_MS - sentAgo)
            } else {
                status.value = STATUS_ENTER_PHONE
            }
            // After the status: the sheet hides the rules and consents when it shows the phone step.
            // The mode is stored with the settings; before they have loaded none applies.
            gdprMode.value = runCatching { localStorageService.getGdprMode() }.getOrDefault(0)
        }
    }

    /**
     * The profile is published only after the repository call returns. If that call throws,
     * profile keeps its old value.
     */
    fun saveProfile(userProfile: Profile) = launch {
        userRepository.saveProfile(userProfile)
        profile.value = userProfile
    }

    /**
     * Sends a code to [maskedPhoneNumber] (digits only); [maskedPhoneNumberWithSymbol] is the
     * formatted phone the code screen names.
     */
    fun verifyPhoneNumber(maskedPhoneNumber: String, maskedPhoneNumberWithSymbol: String) = launch {
        try {
            viewState.value = ViewState.Loading
            // The returned verification type is also stored, so a reopened sheet gets it back in
            // init.
            val type = userRepository.verifyPhoneNumber(maskedPhoneNumber, SMS_SIGNATURE_SALT)
            // Nothing is stored if the request above throws, so a failed send leaves the phone
            // step and the stored state as they were.
            localStorageService.setSmsSentDate(System.currentTimeMillis())
            localStorageService.setVerificationType(type)
            localStorageService.setMaskedPhoneNumber(maskedPhoneNumberWithSymbol)
            // Qualified because the parameter of the same name shadows the flow; the flow gets the
            // formatted phone, not the digits sent to the request.
            this@AuthBottomViewModel.maskedPhoneNumber.value = maskedPhoneNumberWithSymbol
            verificationType.value = type
            status.value = STATUS_CONFIRM_PHONE
            viewState.value = ViewState.Idle
            // A full timeout for the new code, replacing any earlier countdown.
            startRetryTimer(SMS_RETRY_TIMEOUT_MS)
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    fun confirmPhoneNumber(
        maskedPhoneNumber: String,
        verificationCode: String,
        isGeneralConsentAccepted: Boolean,
        isPersonalDataUsageConsentAccepted: Boolean,
        isThirdPartyDataUsageConsentAccepted: Boolean,
        isMarketingDataUsageConsentAccepted: Boolean
    ) = launch {
        try {
            viewState.value = ViewState.Loading
            // If this throws, viewState becomes Error and the stored sent time stays, so the code
            // step can be tried again.
            userRepository.confirmPhoneNumber(
                maskedPhoneNumber, SMS_SIGNATURE_SALT, verificationCode,
                isGeneralConsentAccepted,
                isPersonalDataUsageConsentAccepted,
                isThirdPartyDataUsageConsentAccepted,
                isMarketingDataUsageConsentAccepted
            )
            // The code is used up: the next sign-in starts from the phone again.
            localStorageService.setSmsSentDate(0L)
            // No retry offer once sign-in has gone through.
            retryJob?.cancel()
            // Read again after the confirm call, so observers see the repository's profile as it
            // stands after sign-in.
            profile.value = userRepository.getProfile()
            viewState.value = ViewState.Success
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    /**
     * Back to entering the phone, for a new code.
     */
    fun resetToEnterPhone() = launch {
        // The timer and the stored time are both dropped, so neither this sheet nor a reopened one
        // goes back to the code step.
        retryJob?.cancel()
        localStorageService.setSmsSentDate(0L)
        // No retry offer until a new code starts a countdown.
        retryStatus.value = null
        verificationType.value = null
        viewState.value = ViewState.Idle
        status.value = STATUS_ENTER_PHONE
    }

    fun onRulesClicked() = launch {
        // Empty when no link is stored. A StateFlow does not emit a value equal to its current
        // one, so a second click that finds the same link sets no new value.
        rulesUrl.value = localStorageService.rulesUrl(gson)
    }

    /**
     * Cancels the old countdown and clears retryStatus before starting, so an earlier timer can
     * never set true for a newer code. From init the delay is always above 0, because sentAgo is
     * below the timeout there.
     */
    private fun startRetryTimer(delayMs: Long) {
        retryJob?.cancel()
        retryStatus.value = null
        retryJob = launch {
            delay(delayMs)
            retryStatus.value = true
        }
    }

    companion object {
        /**
         * The two values status takes.
         */
        const val STATUS_ENTER_PHONE = "enter_phone"
        const val STATUS_CONFIRM_PHONE = "confirm_phone"
    }
}
