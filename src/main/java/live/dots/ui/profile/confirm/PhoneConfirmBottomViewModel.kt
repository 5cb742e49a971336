/*
 * Unlike the sign-in sheet, this class keeps nothing about a code in storage. The countdown and
 * the verification type live only in this instance, so a new instance knows of no earlier code.
 * The caller passes the phone to both calls, and the salt, timeout and rules lookup are the ones
 * PhoneSignIn.kt shares with sign-in.
 */
package live.dots.ui.profile.confirm

import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.model.support.SupportInfo
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.profile.auth.SMS_RETRY_TIMEOUT_MS
import live.dots.ui.profile.auth.SMS_SIGNATURE_SALT
import live.dots.ui.profile.auth.rulesUrl
import live.dots.ui.profile.auth.supportInfo

/**
 * Confirms a phone the user already entered (profile, checkout): a code is sent at once
 * ([verifyPhoneNumber]) and the entered code confirmed ([confirmPhoneNumber]), which signs the user
 * in and ends in [ViewState.Success]. After [SMS_RETRY_TIMEOUT_MS] [retryStatus] tells that a new
 * code may be asked for.
 */
@HiltViewModel
class PhoneConfirmBottomViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val localStorageService: LocalStorageService,
    private val analyticManager: AnalyticManager,
    private val gson: Gson
) : CoroutineViewModel() {

    /**
     * Idle, Loading, Error holding the exception, or Success once the code is confirmed.
     */
    val viewState = MutableStateFlow<ViewState<String>>(ViewState.Idle)
    val verificationType = MutableStateFlow<String?>(null)
    /**
     * Null during a countdown or before any code has been sent, and true once a new code may be
     * asked for.
     */
    val retryStatus = MutableStateFlow<Boolean?>(null)
    val gdprMode = MutableStateFlow<Int?>(null)
    val supportInfo = MutableStateFlow<SupportInfo?>(null)
    val rulesUrl = MutableStateFlow<String?>(null)

    private var retryJob: Job? = null

    init {
        launch {
            // The mode is stored with the settings; before they have loaded none applies.
            gdprMode.value = runCatching { localStorageService.getGdprMode() }.getOrDefault(0)
            supportInfo.value = localStorageService.supportInfo()
        }
    }

    fun verifyPhoneNumber(phoneNumber: String) = launch {
        try {
            viewState.value = ViewState.Loading
            // If this throws, nothing below runs: no type is set and no countdown starts.
            val type = userRepository.verifyPhoneNumber(phoneNumber, SMS_SIGNATURE_SALT)
            verificationType.value = type
            viewState.value = ViewState.Idle
            // A repeated request restarts the full timeout instead of running two countdowns, and
            // retryStatus goes back to null until the new countdown ends.
            retryJob?.cancel()
            retryStatus.value = null
            // This is a child of the request's coroutine, so that coroutine completes only once
            // the countdown ends or is cancelled.
            retryJob = launch {
                delay(SMS_RETRY_TIMEOUT_MS)
                retryStatus.value = true
            }
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    fun confirmPhoneNumber(
        phoneNumber: String,
        code: String,
        isGeneralConsentAccepted: Boolean,
        isPersonalDataUsageConsentAccepted: Boolean,
        isThirdPartyDataUsageConsentAccepted: Boolean,
        isMarketingDataUsageConsentAccepted: Boolean
    ) = launch {
        try {
            viewState.value = ViewState.Loading
            // If this throws, viewState becomes Error and the countdown keeps running, so a new
            // code can still be asked for.
            userRepository.confirmPhoneNumber(
                phoneNumber, SMS_SIGNATURE_SALT, code,
                isGeneralConsentAccepted,
                isPersonalDataUsageConsentAccepted,
                isThirdPartyDataUsageConsentAccepted,
                isMarketingDataUsageConsentAccepted
            )
            // No retry offer once the phone is confirmed.
            retryJob?.cancel()
            viewState.value = ViewState.Success
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    fun onRulesClicked() = launch {
        // The same lookup as the sign-in sheet: empty when no link is stored, and English when the
        // app language has no link of its own.
        rulesUrl.value = localStorageService.rulesUrl(gson)
    }
}
