/*
 * Collects two view model flows for as long as the view lives. destinationFlow moves the app on to
 * the next screen, and redirectPath feeds a resolved path back into getSettings. The first load
 * starts only when the fragment is created without saved state, and both the intent flags and the
 * url argument go with every load.
 */
package live.dots.ui.splash

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentSplashBinding

/**
 * Start destination of the graph. MainActivity hands it the deep-link "path" and "url" as graph
 * arguments; a push notification that opened the app leaves "isFromFms"/"toActiveOrders" in the
 * activity's intent. The view model loads the settings and decides where to go.
 */
@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment(R.layout.fragment_splash) {

    companion object {
        const val ARG_PATH = "path"
        const val ARG_URL = "url"
        const val EXTRA_IS_FROM_FMS = "isFromFms"
        const val EXTRA_TO_ACTIVE_ORDERS = "toActiveOrders"
    }

    private var _binding: FragmentSplashBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!
    private val viewModel: SplashViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.containerLayout.setBackgroundColor(appThemeHelper.splashColor)

        val intent = activity?.intent
        // Both flags fall back to false when there is no activity or the extra is absent.
        val isFromFms = intent?.getBooleanExtra(EXTRA_IS_FROM_FMS, false) ?: false
        val toActiveOrders = intent?.getBooleanExtra(EXTRA_TO_ACTIVE_ORDERS, false) ?: false
        val url = arguments?.getString(ARG_URL)

        // Null values are dropped, so only a decided destination reaches navigate. Each value is
        // split into an action id and its arguments. The collection is bound to the view's
        // lifecycle scope and stops in onDestroyView.
        viewModel.destinationFlow.filterNotNull().onEach { (actionId, args) ->
            // The splash is left once; a later emission finds another destination current.
            if (findNavController().currentDestination?.id == R.id.splashFragment) {
                // NavController throws when asked for an action that the current destination does
                // not define, and the check above prevents that.
                findNavController().navigate(actionId, args)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Legacy item links only name a redirect: its path is resolved like a passed path.
        viewModel.redirectPath.filterNotNull().onEach { redirect ->
            val redirectPath = Uri.parse(redirect).path?.trim('/')
            // Example: a redirect whose path is /menu/pizza/ gives menu/pizza. A parsed value with
            // no path passes null. The url argument and the flags stay those of the launch.
            viewModel.getSettings(isFromFms, toActiveOrders, redirectPath, url)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs only on first creation. After a configuration change, the view model kept by
        // viewModels() is not asked to load again.
        if (savedInstanceState == null) {
            viewModel.getSettings(isFromFms, toActiveOrders, arguments?.getString(ARG_PATH), url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
