/*
 * Shows a bottom sheet for one promotion, with its image, title, description and an action button.
 * The promotion and the button handler come through the constructor, not a Bundle, so
 * onViewCreated closes the sheet when the promotion is null. The image area is sized from the
 * display width. When the image helper calls back, the callback rounds the top corners, clears the
 * image and shows the percent overlay. The timezone is fetched from local storage in a coroutine.
 */
package live.dots.ui.companies.bottominfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.databinding.FragmentBottomPromotionBinding
import live.dots.local.LocalStorageService
import live.dots.ui.models.promotion.PromotionModel
import live.dots.utils.extensions.setRoundedTopCorners
import live.dots.utils.helpers.ImageHelper

/**
 * Fragment-диалог "Promotion info"
 */
@AndroidEntryPoint
class PromotionBottomFragment(
    private val promotion: PromotionModel? = null,
    val onButtonClick: () -> Unit = {},
) : Hilt_PromotionBottomFragment(R.layout.fragment_bottom_promotion, true) {

    private var _binding: FragmentBottomPromotionBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var imageHelper: ImageHelper

    @Inject
    lateinit var localStorageService: LocalStorageService

    private var timezone: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBottomPromotionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system, the sheet has lost its promotion and click handler, and closes.
        val promotion = promotion ?: return dismiss()

        val display = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        // Height is two thirds of the display width, using integer division. For example, a width
        // of 1080 gives 720, and a width of 1000 gives 2000 / 3 = 666.
        val imageHeight = (display.width * 2) / 3

        // Both image views get the same height, and each gets a requestLayout call so the new
        // height is used.
        binding.imgPromotion.layoutParams.height = imageHeight
        binding.imgPromotion.requestLayout()
        binding.imgPercent.layoutParams.height = imageHeight
        binding.imgPercent.requestLayout()

        imageHelper.loadPromotionImage(
            target = binding.imgPromotion,
            imageUrl = promotion.image,
            roundedBottomCorners = false,
        ) {
            if (binding.imgPromotion == null) return@loadPromotionImage
            binding.imgPromotion.setRoundedTopCorners(appThemeHelper.accentColor)
            binding.imgPromotion.setImageDrawable(null)
            binding.imgPercent.visibility = View.VISIBLE
        }

        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
            // destroyed. A null result is stored as "".
            timezone = localStorageService.getTimezone() ?: ""
        }

        binding.textPromoTitle.text = promotion.title
        binding.textPromoDescription.text = promotion.description
        val linkDataUrl = promotion.linkDataUrl
        // The button is hidden only when both linkDataUrl and companyId are null or empty. For
        // example, with an empty link but a companyId of "5", the button stays visible.
        binding.button.visibility = if (linkDataUrl.isNullOrEmpty()
            && promotion.companyId.isNullOrEmpty())
        {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.button.text = res.getString(R.string.bottom_promotion_btn)
        binding.button.setOnClick {
            // The handler runs before dismiss, so it is called while the sheet is still showing.
            onButtonClick.invoke()
            dismiss()
        }
    }
}
