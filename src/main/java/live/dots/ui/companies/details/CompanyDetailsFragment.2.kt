package live.dots.ui.companies.details

import android.view.WindowManager
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import kotlin.math.min

@AndroidEntryPoint
class CompanyDetailsFragment: Hilt_CompanyDetailsFragment() {

    // For appBar offset
    private var APP_BAR_OFFSET = 0

    /**
     * Setup view
     */
    private fun setupView() {
        binding.layoutData.appBarDetails.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.appBarDetails.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.layoutData.collapsingToolbarLayout.isTitleEnabled = verticalOffset < 0
            // While product search is shown, the toolbar translation and expanded state are left
            // untouched.
            if (!binding.layoutData.toolbarProductsSearch.isVisible) {
                // Pins the address toolbar while the app bar collapses, capped at the info block's
                // height. For example, an offset of -300 with a 200 px info block gives a
                // translation of 200.
                binding.layoutData.addressToolbar.translationY = min(binding.layoutData.linearLayoutInfo.height.toFloat(), (-verticalOffset).toFloat())
                // Counts as expanded while the bar has scrolled up no more than APP_BAR_OFFSET
                // pixels; verticalOffset is 0 when fully expanded and negative as it collapses.
                viewModel.appBarIsExpanded.value = !(verticalOffset < -APP_BAR_OFFSET)
            }
        })

        binding.layoutData.recyclerViewInfo.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.recyclerViewCategories.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.recyclerview.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutSkeleton.skeleton.setBackgroundColor(appThemeHelper.backgroundColor)

        binding.layoutData.addressToolbar.setIsBtnDetailsVisible(true)
        binding.layoutData.imgEmptyProducts.setAnimation(R.raw.search)
        binding.layoutData.toolbarProductsSearch.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutData.inputProductsSearch.setHint(res.getString(R.string.search_products_hint))
        binding.layoutData.inputProductsSearch.setImage(R.drawable.ic_search)
        binding.layoutData.inputProductsSearch.hideDividerView()
        binding.layoutData.searchDividerView.setBackgroundColor(appThemeHelper.lightGreyColor)

        // Setup UI
        binding.layoutData.textEmptyProducts.text = res.getString(R.string.search_companies_not_found_title)
        binding.layoutData.textEmptyProductsDescription.text = res.getString(R.string.search_products_not_found_description)
        binding.layoutData.textEmptyProductsDescription.isVisible = true

        binding.layoutData.layoutEmptyProducts.setBackgroundColor(appThemeHelper.backgroundColor)

        binding.button.setButtonTitle(res.getString(R.string.cart_toolbar_title))


        // Skipped when the fragment has no activity or window.
        activity?.window?.run {
            // statusBarColor only takes effect while the window draws its own system bar
            // backgrounds.
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = appThemeHelper.statusBarBackgroundColor
        }

    }

}
