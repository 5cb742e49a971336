/*
 * The fragment binds its views in onCreateView and paints and labels them in setupView from
 * appThemeHelper and res. While the view exists it reacts to four view model flows: the setting
 * state, the language list, errors and the login state. A language change goes through the view
 * model and ends in Success, which repaints the screen. A theme change skips the view model: it
 * goes through applyThemeMode and then repaints. langName carries the chosen language: the
 * fragment writes it before changeLang and shows it again on Success.
 */
package live.dots.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentSettingsBinding
import live.dots.model.settings.AppThemeMode
import live.dots.ui.common.ViewState
import live.dots.utils.extensions.setColorStateList
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper

/**
 * App settings: the interface language (a choice of the server's languages), the light, dark or
 * system theme, and the account settings of a logged-in user.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(R.layout.fragment_settings) {

    @Inject
    lateinit var analyticManager: AnalyticManager

    /**
     * Owned by the fragment, so it outlives a view recreation but not the fragment itself.
     */
    private val viewModel by viewModels<SettingsViewModel>()

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupListeners()
        setupObserving()
        // Called after the collectors are set up and again for every new view, so the account
        // section is checked each time the screen is drawn.
        viewModel.updateIsAuth()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold a destroyed view.
        _binding = null
    }

    /**
     * Runs again after every language or theme change, so each text and color here must be read
     * fresh from res and appThemeHelper rather than kept.
     */
    private fun setupView() = with(binding) {
        containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        toolbar.setToolbarTitle(res.getString(R.string.menu_settings))
        textAppLanguage.text = res.getString(R.string.settings_app_language)
        textAppTheme.text = res.getString(R.string.settings_app_theme)
        textAccount.text = res.getString(R.string.settings_account)
        textAccountSettings.text = res.getString(R.string.text_account_settings)
        layoutLanguage.setRoundedCorners(appThemeHelper.blockColor)
        layoutAccountSettings.setRoundedCorners(appThemeHelper.blockColor)

        rbtSystemTheme.text = res.getString(R.string.settings_theme_system)
        rbtLightTheme.text = res.getString(R.string.settings_theme_light)
        rbtDarkTheme.text = res.getString(R.string.settings_theme_dark)
        listOf(rbtSystemTheme, rbtLightTheme, rbtDarkTheme).forEach {
            it.setTextColor(appThemeHelper.mainTextColor)
            it.setColorStateList(appThemeHelper.primaryColor, appThemeHelper.lightGreyColor)
        }
        // The checks follow the stored mode, not the tapped button, so the buttons show what was
        // actually applied.
        rbtSystemTheme.isChecked = appThemeHelper.themeMode == AppThemeMode.SystemMode
        rbtLightTheme.isChecked = appThemeHelper.themeMode == AppThemeMode.LightMode
        rbtDarkTheme.isChecked = appThemeHelper.themeMode == AppThemeMode.DarkMode
    }

    private fun setupListeners() = with(binding) {
        toolbar.setOnBackClick { findNavController().navigateUp() }
        // Loading the list opens the dialog through the langs collector.
        layoutLanguage.setOnClickListener { viewModel.loadLangs() }
        // Both the label and the chevron toggle the theme list.
        textAppTheme.setOnClickListener { layoutThemes.isVisible = !layoutThemes.isVisible }
        imgExpandLayout.setOnClickListener { layoutThemes.isVisible = !layoutThemes.isVisible }
        rbtSystemTheme.setOnClickListener { onThemeSelected(AppThemeMode.SystemMode) }
        rbtLightTheme.setOnClickListener { onThemeSelected(AppThemeMode.LightMode) }
        rbtDarkTheme.setOnClickListener { onThemeSelected(AppThemeMode.DarkMode) }
        layoutAccountSettings.setOnClickListener {
            findNavController().navigate(R.id.settingsFragment_toAccountSettingsFragment)
        }
    }

    private fun setupObserving() {
        // Collected in the view's lifecycle scope, so each collector stops with the view and
        // starts again with the next one.
        viewModel.settingState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    // Remembered so Success can show the name again after setupView.
                    viewModel.langName = state.data.currentLangName
                    binding.inputLanguage.text = state.data.currentLangName
                    binding.imgChevron.isVisible = state.data.needShowIcon
                    // Without needShowIcon the language row shows no chevron and ignores clicks.
                    binding.layoutLanguage.isEnabled = state.data.needShowIcon
                }
                is ViewState.Success -> {
                    // The new language applies to every screen: the main screen reloads its city
                    // data, and this screen is drawn again in it.
                    LocalBroadcastManager.getInstance(requireContext())
                        .sendBroadcast(Intent("refresh-user-orders"))
                    // The name picked in the dialog, which the dialog wrote before calling
                    // changeLang.
                    binding.inputLanguage.text = viewModel.langName
                    setupView()
                }
                else -> Unit
            }
            // Placed after the when, so every state, not only Data and Success, updates the
            // spinner.
            binding.progress.isVisible = state is ViewState.Loading
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.langs.onEach { langs ->
            if (langs.isNullOrEmpty()) return@onEach
            AlertDialog.Builder(requireContext())
                .setTitle(res.getString(R.string.settings_app_language))
                .setItems(langs.map { it.name }.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    // which is the index of the tapped row in the same list that named the rows.
                    val lang = langs[which]
                    // Set before changeLang so the Success branch can show it.
                    viewModel.langName = lang.name
                    viewModel.changeLang(lang)
                }
                .setNegativeButton(res.getString(R.string.general_cancel)) { dialog, _ -> dialog.dismiss() }
                .show()
            // Cleared as soon as the dialog is shown, so the same list does not open it a second
            // time.
            viewModel.langs.value = null
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.error.onEach { error ->
            if (error == null) return@onEach
            binding.progress.isVisible = false
            showErrorDialog(error)
            // Cleared after showing, like langs, so each error gives one dialog.
            viewModel.error.value = null
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.isAuth.onEach { isAuth ->
            binding.textAccount.isVisible = isAuth == true
            binding.layoutAccountSettings.isVisible = isAuth == true
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onThemeSelected(mode: AppThemeMode) {
        // setupView then repaints with the new colors and sets the radio checks again, even when
        // the mode did not change.
        applyThemeMode(requireContext(), appThemeHelper, mode)
        setupView()
    }
}

/**
 * Makes [mode] the app theme: it is stored, the navigation bar follows it and the activity redraws
 * its background (MainActivity's ACTION_CHANGE_COLOR).
 */
internal fun applyThemeMode(context: Context, appThemeHelper: AppThemeHelper, mode: AppThemeMode) {
    // Choosing the mode already in use stores nothing, touches no navigation bar and sends no
    // broadcast.
    if (appThemeHelper.themeMode == mode) return
    // Stored before the navigation bar and broadcast steps. A context that is not an Activity
    // skips only the navigation bar step.
    appThemeHelper.themeMode = mode
    (context as? android.app.Activity)?.let { activity ->
        when (mode) {
            AppThemeMode.DarkMode -> appThemeHelper.applyNavigationBarAppearance(true, activity)
            AppThemeMode.LightMode -> appThemeHelper.applyNavigationBarAppearance(false, activity)
            // System mode leaves the choice of appearance to the helper instead of forcing dark or
            // light.
            AppThemeMode.SystemMode -> appThemeHelper.updateBottomNavigationBarAppearance(activity)
        }
    }
    // Sent in every case that gets past the early return, whether or not the context is an
    // Activity.
    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_CHANGE_COLOR))
}

/** MainActivity.ACTION_CHANGE_COLOR, which MainActivity's receiver listens for. */
private const val ACTION_CHANGE_COLOR = "ACTION_CHANGE_COLOR"
