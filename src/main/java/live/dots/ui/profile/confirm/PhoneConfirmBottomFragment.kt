/*
 * Runs a bottom sheet that confirms a phone number with a four-digit code and, depending on a mode
 * from the view model, collects consent checkboxes before the code can be sent. On view creation
 * the sheet styles itself, subscribes to the view model's flows, wires its listeners and only then
 * asks the view model to start verifying the given number; after that, flow emissions drive the
 * screen. Code input and checkbox changes all feed one enable check for the confirm button, whose
 * click sends the code and the four consent flags to the view model. A success state posts a
 * fragment result and closes the sheet, an error state turns the code field red and may show the
 * server's message, and the support links close the sheet and call back to the caller.
 */
package live.dots.ui.profile.confirm

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.idapgroup.keyboardktx.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentConfirmPhoneBinding
import live.dots.model.support.SupportInfo
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.utils.extensions.clickWithThrottle
import live.dots.utils.extensions.setColorStateList
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The caller passes the phone and the callbacks through the constructor, so they are lost if the
 * system recreates the fragment; the re-created sheet then closes.
 */
@AndroidEntryPoint
class PhoneConfirmBottomFragment(
    private val phoneNumber: String = "",
    private val maskedPhoneNumber: String = "",
    val onSupportClick: (phone: String?) -> Unit = {},
    val onCancel: (() -> Unit)? = null
) : Hilt_PhoneConfirmBottomFragment(R.layout.fragment_confirm_phone, true) {

    // Scoped to this fragment, so the flows and the last support info live as long as this sheet.
    private val viewModel: PhoneConfirmBottomViewModel by viewModels()
    private var _binding: FragmentConfirmPhoneBinding? = null
    // Valid only from onCreateView onward; touching it earlier throws because of the non-null
    // assertion.
    private val binding: FragmentConfirmPhoneBinding
        get() = _binding!!

    // The four consent flags start false and change only through the checkbox listeners set in
    // setupGdpr, so flags for checkboxes hidden in the current mode stay false.
    private var isGeneralConsentGiven: Boolean = false
    private var isPersonalDataUsageConsentGiven: Boolean = false
    private var isThirdPartyDataUsageConsentGiven: Boolean = false
    private var isMarketingDataUsageConsentGiven: Boolean = false

    // 0 shows the rules text, 1 shows only the general consent box, and 2 shows the personal,
    // third-party and marketing boxes; the view model's gdprMode flow overwrites it.
    private var gdprMode: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConfirmPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips all observers and listeners, so a restored sheet never starts a
        // second verification.
        if (savedInstanceState != null) return dismiss()
        setupView()
        setupObserving()
        setupListeners()
        // With an empty code this always disables the button; the explicit disable below keeps it
        // off until the first flow emissions arrive.
        validateConfirmButton()
        binding.button.setButtonEnabled(false)
        // Called after setupObserving so the collectors are already running when the view model
        // starts publishing its results.
        viewModel.verifyPhoneNumber(phoneNumber)
    }

    private fun setupView() {
        binding.layoutRules.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutGdpr.setBackgroundColor(appThemeHelper.backgroundColor)

        binding.inputCode.setBackgroundColor(appThemeHelper.blockColor)
        binding.inputCode.setTextColor(appThemeHelper.mainTextColor)
        binding.inputCode.setFieldBgColor(appThemeHelper.mainTextColor)
        binding.inputCode.setFieldColor(appThemeHelper.mainTextColor)
        binding.inputCode.setHighlightPaintColor(appThemeHelper.mainTextColor)

        binding.button.text = res.getString(R.string.confirm_phone_confirm_button)
        binding.textConfirmPhoneTitle.text = res.getString(R.string.auth_login_code)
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
            confirmPhoneNumber()
        }
        binding.inputCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hides the keyboard as soon as the fourth character is entered; the check still
                // runs on every change so deleting a digit disables the button again.
                if (s?.length == 4) {
                    view?.hideKeyboard()
                }
                validateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Dismisses first, then passes null, so the caller gets no phone and can open chat
        // instead.
        binding.layoutChat.setOnClickListener {
            dismiss()
            onSupportClick(null)
        }

        binding.layoutSupport.setOnClickListener {
            dismiss()
            // Reads the view model's current support info at click time; it is null if that info
            // has not arrived yet.
            onSupportClick(viewModel.supportInfo.value?.supportPhone)
        }

    }

    // Runs only when the dialog is cancelled, such as by back press or an outside tap, not on the
    // dismiss() calls in this class, so the caller's onCancel is not fired after success or a
    // support click.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel?.invoke()
    }

    private fun setupObserving() {
        // Null emissions are skipped; "sms" shows the masked number in the message, and any other
        // non-null type falls back to the generic digits text.
        viewModel.verificationType.onEach {
            it ?: return@onEach
            if (it == "sms") {
                binding.statusDescriptionLabel.text =
                    res.getString(R.string.confirm_phone_sms_title, maskedPhoneNumber)
            } else {
                binding.statusDescriptionLabel.text =
                    res.getString(R.string.confirm_phone_digits_title)
            }

        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Underlines and bolds the first occurrence of the retry word inside the longer retry
        // message. If that word is not found, the label keeps its earlier text, but in both cases
        // tapping the label closes the sheet.
        viewModel.retryStatus.onEach { data ->
            data ?: return@onEach
            val retryStr = res.getString(R.string.retry)

            val str = res.getString(R.string.auth_retry)
            val spannableString = SpannableString(str)
            val start = str.indexOf(retryStr)
            if (start != -1) {
                spannableString.setSpan(
                    UnderlineSpan(), start, start + retryStr.length, 0
                )
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD), start, start + retryStr.length, 0
                )
                binding.statusDescriptionLabel.text = spannableString
            }
            binding.statusDescriptionLabel.setOnClickListener { dismiss() }

        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Loading and any other state are ignored here; the button's own state is left to
        // validateConfirmButton.
        viewModel.viewState.onEach { data ->
            when (data) {
                is ViewState.Success -> {
                    sendResult()
                }

                is ViewState.Error -> showPhoneConfirmError(data.error)
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each new mode rebuilds both the rules block and the checkbox block; setting the checked
        // listeners again replaces the previous ones instead of adding to them.
        viewModel.gdprMode.onEach { data ->
            data ?: return@onEach
            gdprMode = data
            setupRules()
            setupGdpr()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.supportInfo.onEach { data ->
            data ?: return@onEach
            setupSupportSection(data)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.rulesUrl.onEach { data ->
            data ?: return@onEach
            // An empty URL is dropped without opening anything, but it is still cleared below.
            if (data.isNotEmpty()) {
                openRules(data)
            }
            // Clearing the value after handling it makes each URL a one-time event, so a later
            // collection does not open the same page again.
            viewModel.rulesUrl.value = null
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    }

    private fun openRules(url: String) {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(i)
    }

    private fun setupRules() {
        // The rules text appears only in mode 0, where no checkboxes are shown.
        binding.layoutRules.isVisible = gdprMode == 0

        val str = res.getString(R.string.confirm_phone_rules_description)
        val rulesString = SpannableString(str)
        val endString = SpannableString(res.getString(R.string.confirm_phone_description_end))
        // Only the closing phrase is underlined, yet the click handler below covers the whole text
        // view.
        endString.setSpan(UnderlineSpan(), 0, endString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val ssBuilder = SpannableStringBuilder(rulesString)
        ssBuilder.append(" ")
        ssBuilder.append(endString)
        binding.textRules.text = ssBuilder

        // Throttled so rapid taps do not trigger several rules requests.
        binding.textRules.clickWithThrottle {
            viewModel.onRulesClicked()
        }
    }

    private fun setupGdpr() {

        // Any nonzero mode shows the consent block; modes other than 1 and 2 show it with every
        // checkbox hidden.
        binding.layoutGdpr.isVisible = gdprMode != 0
        binding.checkboxGeneralConsent.isVisible = gdprMode == 1
        binding.checkboxPersonalDataUsageConsent.isVisible = gdprMode == 2
        binding.checkboxThirdPartyDataUsageConsent.isVisible = gdprMode == 2
        binding.checkboxMarketingDataUsageConsent.isVisible = gdprMode == 2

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

    // Example: with code "1234" the button is on in mode 0; in mode 1 only if general consent is
    // checked; in mode 2 only if personal and third-party consent are both checked, with marketing
    // optional. A three-character code, or any other mode, always disables it.
    private fun validateConfirmButton() {
        val code = binding.inputCode.text
        val isReady = code?.length == 4

        if (gdprMode == 0 && isReady) {
            binding.button.setButtonEnabled(true)
        } else if (gdprMode == 1 && isReady) {
            binding.button.setButtonEnabled(isGeneralConsentGiven)
        } else if (gdprMode == 2 && isReady) {
            binding.button.setButtonEnabled(
                isPersonalDataUsageConsentGiven
                        && isThirdPartyDataUsageConsentGiven
            )
        } else {
            binding.button.setButtonEnabled(false)
        }
    }

    // The chat entry takes priority, and the phone entry appears only when chat is unavailable and
    // a non-empty phone is present; with neither, both entries are hidden.
    private fun setupSupportSection(supportInfo: SupportInfo) {

        if (supportInfo.isChatAvailable) {
            binding.layoutChat.isVisible = true
            binding.textCityChat.text = res.getString(R.string.confirm_phone_chat)

        } else if (!supportInfo.isChatAvailable && !supportInfo.supportPhone.isNullOrEmpty()) {
            binding.layoutSupport.isVisible = true
            binding.textCitySupport.text = res.getString(R.string.confirm_phone_support)
            binding.textCitySupportPhone.paintFlags = binding.textCitySupport.paintFlags or
                    Paint.UNDERLINE_TEXT_FLAG
            binding.textCitySupportPhone.text = supportInfo.supportPhone
        } else {
            binding.layoutChat.isVisible = false
            binding.layoutSupport.isVisible = false
        }
        // The divider follows chat availability alone, whichever branch ran above.
        binding.dividerView.isVisible = supportInfo.isChatAvailable
    }



    // The caller must listen under "request_key_confirm" and read the "data_key" flag; the sheet
    // closes right after posting.
    private fun sendResult() {
        val bundle = Bundle()
        bundle.putBoolean("data_key", true)
        setFragmentResult("request_key_confirm", bundle)
        dismiss()
    }

    private fun confirmPhoneNumber() {
        // All four flags are sent whatever the mode, so in mode 1 the three hidden flags go out
        // false, and in mode 2 the general flag does.
        val code = binding.inputCode.text.toString()
        viewModel.confirmPhoneNumber(
            phoneNumber,
            code,
            isGeneralConsentGiven,
            isPersonalDataUsageConsentGiven,
            isThirdPartyDataUsageConsentGiven,
            isMarketingDataUsageConsentGiven
        )
    }

    private fun showPhoneConfirmError(ex: Exception) {
        // The red highlight is applied for every error, including ones that show no dialog.
        binding.inputCode.setHighlightPaintColor(appThemeHelper.redColor)
        if (ex is HttpException) {
            // Only HTTP errors with a body can produce a dialog; any other exception just leaves
            // the field red.
            val body = ex.response()?.errorBody()
            body?.let { json ->
                val bodyStr = json.string()
                // The error body must be a JSON object with a "message" string. Otherwise
                // no dialog is shown. A missing "title" gives an empty title.
                val outputAsJson = try { JSONObject(bodyStr) } catch (e: JSONException) { return@let }
                val title = outputAsJson.optString("title")
                val message = try { outputAsJson.getString("message") } catch (e: JSONException) { return@let }
                // Built with the activity context from requireContext(), and its only button
                // closes the dialog without changing the sheet.
                BaseDialogFragment(
                    context = requireContext(),
                    title = title,
                    message = message,
                    positiveText = res.getString(R.string.general_close),
                    positiveListener = { dialog, _ ->
                        dialog.dismiss()
                    }
                ).show()
            }
        }
    }

}
