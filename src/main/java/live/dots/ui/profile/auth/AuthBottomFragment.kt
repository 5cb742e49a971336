/*
 * Runs a two-step phone login inside a bottom sheet: the user types a phone number, which is saved
 * and sent for verification, and then types a 4-digit code, which is confirmed together with the
 * consent choices. The view model pushes status, profile, phone mask, verification type, GDPR
 * mode, support info, rules URL and result state through flows. The fragment reacts to these by
 * switching which views are shown and whether the button is enabled. `confirmationStatus` mirrors
 * the latest status and decides what a button tap does. The consent flags are written by the
 * checkboxes and read both by `validateConfirmButton` and by `confirmPhoneNumber`.
 */
package live.dots.ui.profile.auth

import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.idapgroup.keyboardktx.hideKeyboard
import com.redmadrobot.inputmask.MaskedTextChangedListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentAuthBinding
import live.dots.model.profile.Profile
import live.dots.model.support.SupportInfo
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.utils.extensions.clickWithThrottle
import live.dots.utils.extensions.setColorStateList
import live.dots.utils.formatPhoneMask
import live.dots.utils.removeExtraCharsFromPhone
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Takes two callbacks. `onSupportClick` receives the support phone for the phone row, or null for
 * the chat row. `onFinish` runs after a successful confirmation, just before the sheet closes.
 */
@AndroidEntryPoint
class AuthBottomFragment(
    val onSupportClick: (phone: String?) -> Unit = {},
    val onFinish: (() -> Unit)? = null,
) : Hilt_AuthBottomFragment(R.layout.fragment_auth, true) {

    private val viewModel: AuthBottomViewModel by viewModels()

    private var _binding: FragmentAuthBinding? = null
    // Throws if read before `onCreateView` has set `_binding`, so only view-lifecycle code may use
    // it.
    private val binding: FragmentAuthBinding get() = _binding!!

    // Selects the legal block shown under the inputs. 0 shows the rules text, 1 shows the general
    // consent checkbox, and 2 shows the personal, third-party and marketing checkboxes. Any other
    // value shows the GDPR layout with no checkbox and keeps the button disabled in
    // `validateConfirmButton`.
    private var gdprMode: Int = 0

    // The consent flags start false and change only through the checkbox listeners set in
    // `setupGdpr`. They are sent as they stand with the code confirmation.
    private var isGeneralConsentGiven = false
    private var isPersonalDataUsageConsentGiven = false
    private var isThirdPartyDataUsageConsentGiven = false
    private var isMarketingDataUsageConsentGiven = false

    private var profile: Profile? = null
    // Starts in phone entry and is overwritten by each non-null status emission. A value that
    // matches neither constant makes `onConfirmClick` do nothing.
    private var confirmationStatus: String = STATUS_ENTER_PHONE
    // Holds the output of `removeExtraCharsFromPhone` applied to `maskedPhoneNumber`, or an empty
    // string when that returns null. `maskedPhoneNumber` keeps the formatted text shown in the SMS
    // title.
    private var phoneNumber: String = ""
    private var maskedPhoneNumber: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system, the sheet has lost its callbacks, and closes.
        if (savedInstanceState != null) return dismiss()
        setupView()
        setupObserving()
        setupListeners()
        // The button starts disabled. It is enabled later by a filled phone mask, by the
        // phone-entry status with a valid number, or by `validateConfirmButton`.
        binding.button.isButtonEnabled = false
    }

    private fun setupView() {
        binding.layoutRules.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutGdpr.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.inputPhone.setHint(res.getString(R.string.edit_text_hint_phone))
        binding.inputPhone.setImage(R.drawable.ic_phone)

        binding.inputCode.setBackgroundColor(appThemeHelper.blockColor)
        binding.inputCode.setTextColor(appThemeHelper.mainTextColor)
        binding.inputCode.setFieldBgColor(appThemeHelper.mainTextColor)
        binding.inputCode.setFieldColor(appThemeHelper.mainTextColor)
        binding.inputCode.setHighlightPaintColor(appThemeHelper.mainTextColor)

        binding.button.text = res.getString(R.string.confirm_phone_confirm_button)
        binding.textCitySupport.text = res.getString(R.string.confirm_phone_support)
        binding.textPermissionsTitle.text = res.getString(R.string.confirm_phone_permissions_title)
        binding.checkboxGeneralConsent.text = res.getString(R.string.gdpr_general_consent)
        binding.checkboxPersonalDataUsageConsent.text =
            res.getString(R.string.gdpr_personal_data_usage_consent)
        binding.checkboxThirdPartyDataUsageConsent.text =
            res.getString(R.string.gdpr_third_party_data_usage_consent)
        binding.checkboxMarketingDataUsageConsent.text =
            res.getString(R.string.gdpr_marketing_data_usage_consent)

        binding.checkboxGeneralConsent.setTextColor(appThemeHelper.mainTextColor)
        binding.checkboxPersonalDataUsageConsent.setTextColor(appThemeHelper.mainTextColor)
        binding.checkboxThirdPartyDataUsageConsent.setTextColor(appThemeHelper.mainTextColor)
        binding.checkboxMarketingDataUsageConsent.setTextColor(appThemeHelper.mainTextColor)

        binding.checkboxGeneralConsent.setColorStateList(
            appThemeHelper.primaryColor,
            appThemeHelper.lightGreyColor
        )
        binding.checkboxPersonalDataUsageConsent.setColorStateList(
            appThemeHelper.primaryColor,
            appThemeHelper.lightGreyColor
        )
        binding.checkboxThirdPartyDataUsageConsent.setColorStateList(
            appThemeHelper.primaryColor,
            appThemeHelper.lightGreyColor
        )
        binding.checkboxMarketingDataUsageConsent.setColorStateList(
            appThemeHelper.primaryColor,
            appThemeHelper.lightGreyColor
        )
    }

    private fun setupListeners() {
        binding.button.setOnClick {
            onConfirmClick()
        }
        binding.inputCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // Hides the keyboard once the code reaches 4 characters. Validation still runs on
                // every change, so deleting a digit disables the button again.
                if (s?.length == 4) {
                    view?.hideKeyboard()
                }
                validateConfirmButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.layoutChat.setOnClickListener {
            // Both support rows close the sheet before calling back. The chat row passes null, and
            // the phone row passes the currently loaded support phone, which is null if support
            // info has not arrived.
            dismiss()
            onSupportClick(null)
        }
        binding.layoutSupport.setOnClickListener {
            dismiss()
            onSupportClick(viewModel.supportInfo.value?.supportPhone)
        }
    }

    private fun setupObserving() {
        viewModel.profile.onEach {
            setProfile(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.status.onEach {
            // A null status is skipped, so the screen keeps its previous step.
            if (it == null) return@onEach
            confirmationStatus = it
            if (confirmationStatus == STATUS_ENTER_PHONE) {
                resolveEnterPhoneStatus()
            } else if (confirmationStatus == STATUS_CONFIRM_PHONE) {
                resolveConfirmPhoneStatus()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.verificationType.onEach { type ->
            if (type == null) return@onEach
            // Any type other than "sms" gets the generic title. The SMS title embeds whatever
            // `maskedPhoneNumber` holds when this emission is handled.
            if (type == "sms") {
                binding.statusDescriptionLabel.text =
                    res.getString(R.string.confirm_phone_sms_title, maskedPhoneNumber)
            } else {
                binding.statusDescriptionLabel.text =
                    res.getString(R.string.confirm_phone_digits_title)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.retryStatus.onEach { status ->
            if (status == null) return@onEach
            val retryText = res.getString(R.string.retry)
            val fullText = res.getString(R.string.auth_retry)
            val spannableString = SpannableString(fullText)
            // Bolds and underlines the retry word inside the full sentence. For example, a
            // 5-character word found at index 17 gets spans from 17 to 22. If the word is absent,
            // the label text is left unchanged, but the tap handler below is still attached.
            val start = fullText.indexOf(retryText)
            if (start != -1) {
                val end = start + retryText.length
                spannableString.setSpan(UnderlineSpan(), start, end, 0)
                spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
                binding.statusDescriptionLabel.text = spannableString
            }
            // Tapping the label asks the view model to go back to phone entry.
            binding.statusDescriptionLabel.setOnClickListener {
                viewModel.resetToEnterPhone()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Only Success and Error are handled; any other state leaves the screen as it is. Error
        // also stops the button animation started in `onConfirmClick`.
        viewModel.viewState.onEach { state ->
            if (state is ViewState.Success) {
                sendResult()
            } else if (state is ViewState.Error) {
                showPhoneConfirmError(state.error)
                binding.button.animateButton(false)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Each emission reapplies visibility and listeners for both blocks.
        // `setOnCheckedChangeListener` replaces the previous checkbox listener rather than adding
        // a second one.
        viewModel.gdprMode.onEach {
            if (it == null) return@onEach
            gdprMode = it
            setupRules()
            setupGdpr()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.supportInfo.onEach {
            if (it == null) return@onEach
            setupSupportSection(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // An empty URL is consumed without opening anything. In both cases the value is cleared,
        // so a URL is handled only once.
        viewModel.rulesUrl.onEach { rulesUrl ->
            if (rulesUrl == null) return@onEach
            if (rulesUrl.isNotEmpty()) {
                openRules(rulesUrl)
            }
            viewModel.rulesUrl.value = null
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.phoneMask.onEach {
            setPhoneMask(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // A null masked number becomes an empty string, and the digits-only copy is derived from
        // it straight away.
        viewModel.maskedPhoneNumber.onEach {
            maskedPhoneNumber = it ?: ""
            phoneNumber = removeExtraCharsFromPhone(maskedPhoneNumber) ?: ""
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // Shows only the phone input and hides the code, dividers, chat, rules and GDPR blocks. It can
    // enable the button but never disables it, and `isValidFields` marks the phone field with an
    // error when the number is incomplete.
    private fun resolveEnterPhoneStatus() {
        binding.textConfirmPhoneTitle.text = res.getString(R.string.auth_login_to_profile)

        binding.inputPhone.visibility = View.VISIBLE
        binding.inputCode.visibility = View.GONE
        binding.dividerView.visibility = View.GONE
        binding.rulesDividerView.visibility = View.GONE
        binding.statusDescriptionLabel.text =
            res.getString(R.string.auth_enter_phone_number)
        binding.layoutChat.visibility = View.GONE
        binding.layoutRules.visibility = View.GONE
        binding.layoutGdpr.visibility = View.GONE
        if (isValidFields()) {
            binding.button.isButtonEnabled = true
        }
    }

    // Stops the loading animation and keeps the button disabled until `validateConfirmButton` sees
    // a 4-character code and the needed consents.
    private fun resolveConfirmPhoneStatus() {
        binding.button.animateButton(false)
        binding.button.isButtonEnabled = false
        binding.textConfirmPhoneTitle.text = res.getString(R.string.auth_login_code)

        binding.inputPhone.visibility = View.GONE
        binding.inputCode.visibility = View.VISIBLE
        binding.dividerView.visibility = View.VISIBLE
        binding.rulesDividerView.visibility = View.VISIBLE
    }

    private fun openRules(rulesUrl: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(rulesUrl))
        startActivity(browserIntent)
    }

    private fun setupSupportSection(it: SupportInfo) {
        // Chat takes priority. The phone row appears only when chat is unavailable and a non-empty
        // phone exists; otherwise both rows are hidden. The divider afterwards follows chat
        // availability alone.
        if (it.isChatAvailable) {
            binding.layoutChat.visibility = View.VISIBLE
            binding.textCityChat.text = res.getString(R.string.confirm_phone_chat)
        } else if (!it.isChatAvailable && !it.supportPhone.isNullOrEmpty()) {
            binding.layoutSupport.visibility = View.VISIBLE
            binding.textCitySupport.text = res.getString(R.string.confirm_phone_support)
            // Adds the underline flag to the label's paint flags and applies the result to the
            // phone number text.
            binding.textCitySupportPhone.paintFlags =
                binding.textCitySupport.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.textCitySupportPhone.text = it.supportPhone
        } else {
            binding.layoutChat.visibility = View.GONE
            binding.layoutSupport.visibility = View.GONE
        }

        binding.dividerView.visibility = if (it.isChatAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun sendResult() {
        // Runs the callback before closing; with no callback the sheet just closes.
        onFinish?.invoke()
        dismiss()
    }

    private fun showPhoneConfirmError(exception: Exception) {
        // The code field turns red for any error type, and the dialog below depends only on an
        // HTTP error body.
        binding.inputCode.setHighlightPaintColor(appThemeHelper.redColor)
        if (exception is HttpException) {
            // The error body is read once as a string. title is optional, and a body that is not
            // JSON or has no message shows no dialog. A non-HTTP exception shows no dialog
            // and only recolours the code field and stops the animation.
            val body = exception.response()?.errorBody()?.string()
            body?.let {
                val jsonObject = runCatching { JSONObject(body) }.getOrNull() ?: return@let
                val title = jsonObject.optString("title")
                val message = jsonObject.optString("message").ifEmpty { return@let }
                BaseDialogFragment(
                    context = requireContext(),
                    title = title,
                    message = message,
                    positiveText = res.getString(R.string.general_close),
                    negativeText = null,
                    positiveListener = { dialog, _ ->
                        dialog.dismiss()
                    }
                ).show()
            }
        }
        binding.button.animateButton(false)
    }

    private fun setupRules() {
        // The rules text is shown only in mode 0; the GDPR modes use checkboxes instead.
        binding.layoutRules.visibility =
            if (gdprMode == 0) View.VISIBLE else View.GONE
        val rulesDescription = SpannableString(
            res.getString(R.string.confirm_phone_rules_description)
        )
        // Only the trailing part is underlined. With a 30-character description and a 10-character
        // ending, the builder holds 41 characters with the underline on 31 to 41, since appending
        // a `Spanned` carries its spans along.
        val descriptionEnd = SpannableString(
            res.getString(R.string.confirm_phone_description_end)
        ).apply {
            setSpan(
                UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val finalText = SpannableStringBuilder(rulesDescription).apply {
            append(" ")
            append(descriptionEnd)
        }
        binding.textRules.text = finalText
        // The whole text view is the tap target, not only the underlined part. The click goes to
        // the view model, which answers through the `rulesUrl` flow.
        binding.textRules.clickWithThrottle {
            viewModel.onRulesClicked()
        }
    }

    private fun setupGdpr() {
        // Mode 1 shows only the general checkbox. Mode 2 shows the other three, so the general
        // flag then stays at its last value, false unless it was ticked in mode 1.
        binding.layoutGdpr.visibility = if (gdprMode != 0) View.VISIBLE else View.GONE
        binding.checkboxGeneralConsent.visibility =
            if (gdprMode == 1) View.VISIBLE else View.GONE
        binding.checkboxPersonalDataUsageConsent.visibility =
            if (gdprMode == 2) View.VISIBLE else View.GONE
        binding.checkboxThirdPartyDataUsageConsent.visibility =
            if (gdprMode == 2) View.VISIBLE else View.GONE
        binding.checkboxMarketingDataUsageConsent.visibility =
            if (gdprMode == 2) View.VISIBLE else View.GONE

        // Each listener stores its flag and then re-evaluates the button, so unticking a required
        // box disables it at once.
        binding.checkboxGeneralConsent.setOnCheckedChangeListener { _, isChecked ->
            isGeneralConsentGiven = isChecked
            validateConfirmButton()
        }
        binding.checkboxPersonalDataUsageConsent.setOnCheckedChangeListener { _, isChecked ->
            isPersonalDataUsageConsentGiven = isChecked
            validateConfirmButton()
        }
        binding.checkboxThirdPartyDataUsageConsent.setOnCheckedChangeListener { _, isChecked ->
            isThirdPartyDataUsageConsentGiven = isChecked
            validateConfirmButton()
        }
        binding.checkboxMarketingDataUsageConsent.setOnCheckedChangeListener { _, isChecked ->
            isMarketingDataUsageConsentGiven = isChecked
            validateConfirmButton()
        }
    }

    // Needs exactly 4 code characters plus the consents for the current mode, and marketing
    // consent is never required. For example, mode 2 with code "1234", personal consent true and
    // third-party consent false leaves the button disabled.
    private fun validateConfirmButton() {
        val code = binding.inputCode.text
        val isCodeValid = code != null && code.toString().length == 4
        when {
            gdprMode == 0 && isCodeValid -> {
                binding.button.isButtonEnabled = true
            }
            gdprMode == 1 && isCodeValid -> {
                binding.button.isButtonEnabled = isGeneralConsentGiven
            }
            gdprMode == 2 && isCodeValid -> {
                binding.button.isButtonEnabled =
                    isPersonalDataUsageConsentGiven && isThirdPartyDataUsageConsentGiven
            }
            else -> {
                binding.button.isButtonEnabled = false
            }
        }
    }

    private fun confirmPhoneNumber() {
        // The digits-only `phoneNumber` is passed in the parameter named `maskedPhoneNumber`.
        val code = binding.inputCode.text.toString()
        viewModel.confirmPhoneNumber(
            maskedPhoneNumber = phoneNumber,
            verificationCode = code,
            isGeneralConsentAccepted = isGeneralConsentGiven,
            isPersonalDataUsageConsentAccepted = isPersonalDataUsageConsentGiven,
            isThirdPartyDataUsageConsentAccepted = isThirdPartyDataUsageConsentGiven,
            isMarketingDataUsageConsentAccepted = isMarketingDataUsageConsentGiven
        )
    }

    private fun setPhoneMask(phoneMask: String?) {
        // A null or empty mask leaves the phone input with no mask listener.
        if (phoneMask.isNullOrEmpty()) {
            return
        }
        // Returning false leaves every editor action to default handling.
        binding.inputPhone.editText?.setOnEditorActionListener { _, _, _ -> false }
        val correctPhoneMask = formatPhoneMask(phoneMask)
        val listener = MaskedTextChangedListener(
            correctPhoneMask, binding.inputPhone.editText,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean, extractedValue: String, formattedValue: String
                ) {
                    // Reaching a full mask enables the button; an unfilled mask does not disable
                    // it here.
                    if (maskFilled) {
                        binding.inputPhone.hideKeyboard()
                        binding.button.isButtonEnabled = true
                    }
                }
            }
        )
        binding.inputPhone.editText?.inputType = InputType.TYPE_CLASS_PHONE

        // The same listener formats the text as it is typed and also reacts to focus changes.
        binding.inputPhone.editText?.addTextChangedListener(listener)
        binding.inputPhone.editText?.onFocusChangeListener = listener
    }

    private fun isValidFields(): Boolean {
        val phoneTrimmed = removeExtraCharsFromPhone(binding.inputPhone.text)
        // The stripped number must have exactly `phoneDigitsCount` characters. With a count of 10,
        // a stripped value of 9 characters fails, and the field is marked with an error.
        val isValid = phoneTrimmed != null && phoneTrimmed.length == viewModel.phoneDigitsCount
        if (!isValid) {
            binding.inputPhone.showError()
        }
        return isValid
    }

    private fun saveProfile() {
        // On an invalid number the alert also stops the animation, and the button stays enabled so
        // the user can try again.
        if (!isValidFields()) {
            showEmptyFieldAlert()
            binding.button.isButtonEnabled = true
            return
        }
        val phoneTrimmed = removeExtraCharsFromPhone(binding.inputPhone.text) ?: ""
        profile?.let {
            // Changing the phone on an existing profile clears its `confirmPhoneNumber` flag;
            // keeping the same phone leaves the flag as it was.
            if (it.phone != phoneTrimmed) {
                it.confirmPhoneNumber = false
            }
            it.phone = phoneTrimmed
        } ?: run {
            // With no loaded profile, a new one is built from an empty first argument, the phone
            // and false.
            profile = Profile("", phoneTrimmed, false)
        }
        // `profile` is non-null here because the block above either updated it or assigned a new
        // one.
        viewModel.saveProfile(profile!!)
    }

    private fun showEmptyFieldAlert() {
        BaseDialogFragment(
            context = requireContext(),
            title = res.getString(R.string.general_oops),
            message = res.getString(R.string.general_alert_empty_fields_msg),
            positiveText = res.getString(R.string.general_close),
            negativeText = null,
            positiveListener = { dialog, _ ->
                dialog.dismiss()
            }
        ).show()
        binding.button.animateButton(false)
    }

    private fun onConfirmClick() {
        if (confirmationStatus == STATUS_ENTER_PHONE) {
            binding.button.animateButton(true)
            // saveProfile returns early on an invalid phone, and verification is skipped then.
            saveProfile()
            // Repeats the length test because `saveProfile` returns no result. It uses the same
            // check as `isValidFields` without calling it, so the field error is not raised twice.
            val validPhone = removeExtraCharsFromPhone(binding.inputPhone.text)
            if (validPhone == null || validPhone.length != viewModel.phoneDigitsCount) return
            // Both phone fields are refreshed from the input before verification. The formatted
            // text goes in `maskedPhoneNumberWithSymbol` and the digits-only copy in
            // `maskedPhoneNumber`.
            maskedPhoneNumber = binding.inputPhone.text
            phoneNumber = removeExtraCharsFromPhone(maskedPhoneNumber) ?: ""
            viewModel.verifyPhoneNumber(
                maskedPhoneNumber = phoneNumber,
                maskedPhoneNumberWithSymbol = maskedPhoneNumber
            )
        } else if (confirmationStatus == STATUS_CONFIRM_PHONE) {
            binding.button.animateButton(true)
            confirmPhoneNumber()
        }
    }

    private fun setProfile(profile: Profile?) {
        // A null profile is ignored. The stored profile is the one `saveProfile` later edits in
        // place.
        if (profile == null) return
        this.profile = profile
        binding.inputPhone.setText(profile.phone)
    }

    companion object {
        /**
         * Compared with the strings emitted by the view model's status flow.
         */
        private const val STATUS_ENTER_PHONE = "enter_phone"
        private const val STATUS_CONFIRM_PHONE = "confirm_phone"
    }
}
