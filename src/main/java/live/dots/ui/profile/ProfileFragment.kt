/*
 * Lets the user edit a profile's name and phone, save them, and confirm the phone number when it
 * is new or unconfirmed. View-model flows fill the fields, set the phone input mask and toggle the
 * logout action, while the save button validates input, updates or creates the held Profile and
 * hands it to the view model. A confirmation bottom sheet reports back through a fragment result
 * under REQUEST_KEY, and a true DATA_KEY value leads out of the screen. Leaving goes to the main
 * company screen when the screen was opened from a deep link, and otherwise up the back stack.
 */
package live.dots.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.idapgroup.keyboardktx.hideKeyboard
import com.idapgroup.keyboardktx.onKeyboardShowChanged
import com.redmadrobot.inputmask.MaskedTextChangedListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.databinding.FragmentProfileBinding
import live.dots.model.profile.Profile
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.base.BaseFragment
import live.dots.ui.profile.confirm.PhoneConfirmBottomFragment
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.formatPhoneMask
import live.dots.utils.removeExtraCharsFromPhone

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(R.layout.fragment_profile) {

    /**
     * Both keys must match what the confirmation sheet posts: REQUEST_KEY names the result request
     * and DATA_KEY the boolean inside its bundle.
     */
    companion object {
        const val DATA_KEY = "data_key"
        const val REQUEST_KEY = "request_key_confirm"
    }

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read while _binding is null, so binding is only usable after onCreateView has set
     * it.
     */
    private val binding get() = _binding!!

    private val viewModel: ProfileViewModel by viewModels()

    /**
     * Holds the last non-null profile from the view model, or the one created on first save;
     * saveProfile changes this same object in place.
     */
    private var profile: Profile? = null

    /**
     * Chooses the branch taken in onBackPressed.
     */
    private var isFromDeepLink = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or key counts as false.
        isFromDeepLink = arguments?.getBoolean("isFromDeepLink") ?: false

        binding.layoutUserData.inputName.requestFocus()

        activity?.onKeyboardShowChanged { isShown, height ->
            if (binding.button == null) return@onKeyboardShowChanged
            // The save button fades out while the soft keyboard is shown and back in when it
            // hides; the height value is not used.
            binding.button.alpha = if (isShown) 0f else 1f
        }
        // statusBarColor only takes effect once the window draws system bar backgrounds, so the
        // flag is added first.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.statusBarColor = appThemeHelper.statusBarBackgroundColor
        // Collected once per view: a resume would add a second collector and replay the stored
        // profile over the user's unsaved edits.
        setObserving()
    }

    /**
     * Runs on every resume, so view setup and listeners are attached each time the fragment comes
     * back to the front.
     */
    override fun onResume() {
        super.onResume()
        setupView()
        setupListeners()
    }

    private fun setupView() {
        binding.run {
            containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
            toolbar.setToolbarTitle(res.getString(R.string.menu_profile))
            button.setText(res.getString(R.string.btn_profile_save))
            layoutUserData.run {
                containerUserData.setRoundedCorners(appThemeHelper.blockColor)
                inputName.run {
                    setHint(res.getString(R.string.edit_text_hint_name))
                    setImage(R.drawable.ic_profile)
                    // Names are capped at 100 characters.
                    setMaxTextLength(100)
                    requestFocusAndShowKeyboard()
                }
                inputPhone.run {
                    setHint(res.getString(R.string.edit_text_hint_phone))
                    setImage(R.drawable.ic_phone)
                }
            }
        }
    }

    private fun setupListeners() {
        binding.toolbar.setOnBackClick { onBackPressed() }
        binding.toolbar.setOnDetailsClick { logout() }
        binding.button.setOnClick {
            // Disabled before saving so repeated taps do not start a second save; it is re-enabled
            // on failed validation, by the confirmation sheet's last callback, or when logout is
            // cancelled.
            binding.button.setButtonEnabled(false)
            saveProfile()
        }
        // Registering again with the same key replaces the earlier listener, so repeated resumes
        // leave one listener.
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY, this) { _, result ->
            if (result.getBoolean(DATA_KEY)) {
                viewModel.shouldOpenMenuAfterLogin = true
                lifecycleScope.launch {
                    // The 100 ms wait runs in lifecycleScope, so the navigation is dropped if the
                    // fragment is destroyed before it ends.
                    delay(100)
                    onBackPressed()
                }
            }
        }
    }

    private fun saveProfile() {
        if (!isValidFields()) {
            showEmptyFieldAlert()
            binding.button.setButtonEnabled(true)
            return
        }

        // Null from the phone cleaner becomes an empty string.
        val phone = removeExtraCharsFromPhone(binding.layoutUserData.inputPhone.text) ?: ""
        val name = binding.layoutUserData.inputName.text

        profile?.apply {
            this.name = name
            // Editing a confirmed number to a different one sets confirmPhoneNumber to false, so
            // the confirmation sheet opens below; keeping the same number keeps its flag.
            if (this.phone != phone) this.confirmPhoneNumber = false
            this.phone = phone
        } ?: run {
            // A newly created profile starts unconfirmed, so a first save always leads to the
            // confirmation sheet.
            profile = Profile(name, phone, false)
        }

        // The profile is saved before confirmation, so the view model receives the unconfirmed
        // state.
        viewModel.saveProfile(profile!!)

        if (profile?.confirmPhoneNumber == false) {
            showPhoneConfirmFragment(phone)
        } else {
            // A ViewState.Success from the view model also navigates back, through the collector
            // in setObserving.
            onBackPressed()
        }
    }

    private fun showEmptyFieldAlert() {
        BaseDialogFragment(
            requireContext(),
            res.getString(R.string.general_oops),
            res.getString(R.string.general_alert_empty_fields_msg),
            res.getString(R.string.general_close),
            null,
            positiveListener = { dialog, _ -> dialog.dismiss() },
            negativeListener = null
        ).show()
    }

    private fun showPhoneConfirmFragment(phone: String) {
        // The first callback receives a support phone for resolveSupportNavigation; the second
        // re-enables the save button.
        val phoneConfirmBottomFragment = PhoneConfirmBottomFragment(
            phone,
            phone,
            { resolveSupportNavigation(it) },
            { binding.button.setButtonEnabled(true) }
        )
        phoneConfirmBottomFragment.show(parentFragmentManager, phoneConfirmBottomFragment.tag)
    }

    private fun resolveSupportNavigation(supportPhone: String?) {
        // A null or empty support phone opens in-app help, the messengers screen when the chatbot
        // flag is true and the support screen otherwise; any other value opens the dialer.
        if (supportPhone.isNullOrEmpty()) {
            if (viewModel.isChatBotEnabled.value as Boolean) {
                findNavController().navigate(R.id.profileFragment_toMessengersFragment)
            } else {
                findNavController().navigate(R.id.profileFragment_toSupportFragment)
            }
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is involved.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$supportPhone")
            startActivity(intent)
        }
    }

    private fun logout() {
        activity?.hideKeyboard()
        // The button stays disabled after the user confirms; the screen then reacts to the view
        // model's logout result through viewState.
        binding.button.setButtonEnabled(false)
        BaseDialogFragment(
            context = requireContext(),
            title = res.getString(R.string.profile_logout_alert_title),
            message = res.getString(R.string.profile_logout_alert_msg),
            positiveText = res.getString(R.string.general_confirm),
            negativeText = res.getString(R.string.general_cancel),
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                viewModel.logout()
            },
            negativeListener = { dialog, _ ->
                dialog.dismiss()
                binding.button.setButtonEnabled(true)
            }
        ).show()
    }

    /**
     * Set observing data
     */
    private fun setObserving() {
        viewModel.run {
            // Success leaves the screen and Error shows a dialog; the progress indicator is
            // updated after the when for every state and is visible only during Loading.
            viewState.onEach {
                when (it) {
                    is ViewState.Success -> onBackPressed()
                    is ViewState.Error -> showErrorDialog(it.error)
                    else -> Unit
                }
                binding.progressProfile.isVisible = it is ViewState.Loading
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            // Every collector runs in the view's lifecycle scope, so collection stops when the
            // view is destroyed.
            phoneMask.onEach {
                setPhoneMask(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            // this.profile here is the view model's flow, not the fragment field of the same name.
            this.profile.onEach {
                setProfile(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            isAuth.onEach {
                showLogoutButton(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun showLogoutButton(isAuth: Boolean?) {
        // The logout icon is set only for true and is never removed here.
        if (isAuth == true) binding.toolbar.setDetailsImage(R.drawable.ic_logout)
        // The phone stays editable only when isAuth is exactly false; both true and null disable
        // it.
        binding.layoutUserData.inputPhone.setEditTextEnabled(isAuth == false)
    }

    private fun setProfile(profile: Profile?) {
        // Null values are ignored, so the fields keep their current text.
        profile ?: return
        this.profile = profile
        binding.layoutUserData.inputName.setText(profile.name)
        binding.layoutUserData.inputPhone.setText(profile.phone)
    }

    private fun setPhoneMask(phoneMask: String?) {
        if (phoneMask.isNullOrEmpty()) return
        // Returning false leaves IME actions to the default handling.
        binding.layoutUserData.inputPhone.editText.setOnEditorActionListener { _, _, _ -> false }

        val formattedMask = formatPhoneMask(phoneMask)
        // The listener keeps the text in the formatted mask and hides the keyboard once every mask
        // slot is filled.
        val maskedTextChangedListener = MaskedTextChangedListener(
            formattedMask,
            binding.layoutUserData.inputPhone.editText,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    if (maskFilled) binding.layoutUserData.inputPhone.hideKeyboard()
                }
            })

        // Brings up the phone keypad for this field.
        binding.layoutUserData.inputPhone.editText.inputType = InputType.TYPE_CLASS_PHONE
        binding.layoutUserData.inputPhone.editText.addTextChangedListener(maskedTextChangedListener)
        // The same listener serves as text watcher and focus listener, so both events go through
        // the mask.
        binding.layoutUserData.inputPhone.editText.setOnFocusChangeListener(maskedTextChangedListener)
    }

    /**
     * Check is valid all fields
     */
    private fun isValidFields(): Boolean {
        var valid = true
        // Both fields are checked before returning, so both can show errors at once.
        if (binding.layoutUserData.inputName.text.isBlank()) {
            binding.layoutUserData.inputName.showError()
            valid = false
        }

        val phone = removeExtraCharsFromPhone(binding.layoutUserData.inputPhone.text)
        // The phone is valid only when its cleaned digit count equals phoneDigitsCount; a null
        // result never matches the Int and fails.
        if (phone?.length != viewModel.phoneDigitsCount) {
            binding.layoutUserData.inputPhone.showError()
            valid = false
        }
        return valid
    }

    override fun onPause() {
        super.onPause()
        // Clearing focus and hiding the keyboard on pause keeps the soft keyboard from staying up
        // while another screen takes over.
        binding.layoutUserData.inputName.editText.clearFocus()
        binding.layoutUserData.inputPhone.editText.clearFocus()
        val im = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(binding.layoutUserData.inputName.windowToken, 0)
    }

    fun onBackPressed() {
        if (isFromDeepLink) {
            // The view model's isMonoCompany value is passed under the "is_monocompany" key to the
            // main company screen.
            val bundle = bundleOf("is_monocompany" to viewModel.isMonoCompany)
            findNavController().navigate(R.id.profileFragment_toMainCompanyFragment, bundle)
        } else {
            findNavController().navigateUp()
        }
    }
}
