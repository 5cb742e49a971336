/*
 * Builds the messenger screen: a themed toolbar and header, then four buttons, each tied to one of
 * the view model's chat link flows. bind gives a button its label and keeps its visibility and
 * click target in step with that flow while the view lives. A tap starts an ACTION_VIEW intent for
 * whatever link the button last received.
 */
package live.dots.ui.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentMessengersBinding
import live.dots.ui.common.custom.DotsTextView
import live.dots.utils.extensions.setRoundedCorners

/**
 * Support through chat bots: one button per messenger that has a bot link (WhatsApp, Telegram,
 * Viber, Messenger); a tap opens the link in the messenger or the browser.
 */
@AndroidEntryPoint
class MessengersFragment : Hilt_MessengersFragment(R.layout.fragment_messengers) {

    /**
     * Set by MessengersFragment_MembersInjector, after BaseFragment's theme helper.
     */
    @Inject
    lateinit var analyticManager: AnalyticManager

    private val viewModel by viewModels<MessengersViewModel>()

    private var _binding: FragmentMessengersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMessengersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
            toolbar.setToolbarTitle(res.getString(R.string.menu_support))
            toolbar.setOnBackClick { findNavController().navigateUp() }
            supportImage.setImageResource(R.drawable.ic_support_menu)
            supportTitle.text = res.getString(R.string.messengers_title)
            supportDescription.text = res.getString(R.string.messengers_description)
        }
        // Each call starts its own collection, so the four buttons show, hide and update
        // independently.
        bind(binding.whatsappButton, R.string.messenger_whatsapp, viewModel.whatsappChatUrl)
        bind(binding.telegramButton, R.string.messenger_telegram, viewModel.telegramChatUrl)
        bind(binding.viberButton, R.string.messenger_viber, viewModel.viberChatUrl)
        bind(binding.messengerButton, R.string.messenger_facebook, viewModel.messengerChatUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Gives [button] its name and shows it only while [url] holds a link.
     */
    private fun bind(button: ConstraintLayout, nameRes: Int, url: StateFlow<String>) {
        // removeAllViews clears whatever the button held, so the label added next is its only
        // child.
        button.setRoundedCorners(appThemeHelper.blockColor)
        button.removeAllViews()
        button.addView(DotsTextView(requireContext()).apply {
            text = res.getString(nameRes)
            // As with TextView.setTextSize(float), the 16 is read in scaled pixels.
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(appThemeHelper.mainTextColor)
        }, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
        ))
        // A StateFlow delivers its current value first, so visibility is set as soon as collection
        // starts. Each later link replaces the click listener, and the new listener captures that
        // link. Example: an empty link hides the button with View.GONE; a later non-empty link
        // shows it and makes a tap open that link. Collection ends with the view's lifecycle.
        url.onEach { link ->
            button.isVisible = link.isNotEmpty()
            button.setOnClickListener {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // link. The catch absorbs that, so a tap never takes the screen down.
                try {
                    // Messenger links (tg://, viber://) open their app, so no browser type is set.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: Exception) {
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
