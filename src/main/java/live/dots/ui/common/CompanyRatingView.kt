/*
 * Shows a rating as five tinted star images, with colours from the injected theme helper; each
 * call to setRating retints every star.
 */
package live.dots.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.ViewCompanyRatingBinding
import live.dots.utils.helpers.AppThemeHelper

/**
 * A review's rating as five stars: the first [setRating] ones in the accent colour, the rest light
 * grey. All five start grey.
 */
@AndroidEntryPoint
class CompanyRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_CompanyRatingView(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = ViewCompanyRatingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Ordered left to right, so the list index decides which stars fill first.
     */
    private val stars = listOf(
        binding.imgStar1,
        binding.imgStar2,
        binding.imgStar3,
        binding.imgStar4,
        binding.imgStar5
    )

    init {
        // Works because the Hilt superclass constructor has already injected appThemeHelper before
        // this class's initialisers run.
        setRating(0)
    }

    /**
     * A rating outside 0..5 is shown as the nearest of the two.
     */
    fun setRating(rating: Int) {
        val filled = ColorStateList.valueOf(appThemeHelper.accentColor)
        val empty = ColorStateList.valueOf(appThemeHelper.lightGreyColor)
        // For example, rating 3 fills indices 0, 1 and 2 and leaves 3 and 4 grey.
        stars.forEachIndexed { index, star ->
            star.imageTintList = if (index < rating) filled else empty
        }
    }
}
