/*
 * Routes every exit from the review confirmation through close(): toolbar back, the button and
 * system back. close() first tries to return to an active orders list already on the back stack.
 * Only if there is none does it start a coroutine that reads the stored mono-company city id. It
 * then navigates to the main company screen with the is_monocompany flag.
 */
package live.dots.ui.complete.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.databinding.FragmentCompleteBinding
import live.dots.local.LocalStorageService

/**
 * Thanks the user for a review. Its button (and back) returns to the active orders, or, when they
 * are not on the back stack, to a fresh main screen.
 */
@AndroidEntryPoint
class ReviewCompleteFragment : Hilt_ReviewCompleteFragment(R.layout.fragment_complete) {

    @Inject
    lateinit var localStorageService: LocalStorageService

    private var _binding: FragmentCompleteBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
            toolbar.setToolbarTitle(res.getString(R.string.rating_toolbar_title))
            toolbar.setOnBackClick { close() }
            imgDone.setAnimation(R.raw.orders)
            textTitleComplete.text = res.getString(R.string.review_complete_title)
            textDescriptionComplete.text = res.getString(R.string.review_complete_description)
            button.setText(res.getString(R.string.general_ok))
            button.setOnClick { close() }
        }

        // Enabled from the start and tied to the view lifecycle, so system back always goes
        // through close() while the view exists, and the callback is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = close()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun close() {
        // Inclusive false keeps activeOrdersFragment as the top entry; the call returns false when
        // that destination is not on the stack.
        if (findNavController().popBackStack(R.id.activeOrdersFragment, false)) return
        // Bound to the view's lifecycle scope, so the coroutine is cancelled together with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null or empty stored id gives false; any non-empty id gives true.
            val isMonoCompany = !localStorageService.getMonoCompanyInCityId().isNullOrEmpty()
            findNavController().navigate(
                R.id.reviewCompleteFragment_toMainCompanyFragment,
                bundleOf("is_monocompany" to isMonoCompany)
            )
        }
    }
}
