package live.dots.ui.update

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.R
import live.dots.databinding.ActivityForceUpdateBinding
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.toPlayMarket

/**
 * Shown over a cleared task when MainActivity receives ACTION_FORCE_UPDATE: the app cannot be
 * used until it is updated, so the only way on is the store page.
 */
@AndroidEntryPoint
class ForceUpdateActivity : Hilt_ForceUpdateActivity() {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private lateinit var binding: ActivityForceUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.container.setBackgroundColor(appThemeHelper.backgroundColor)
        window.statusBarColor = appThemeHelper.statusBarBackgroundColor
        binding.image.setElementImage(R.drawable.ic_info)
        binding.textTitle.setMainText(getString(R.string.force_update_title))
        binding.textDescription.setMainText(getString(R.string.force_update_description))
        binding.btnUpdate.setBackgroundColor(appThemeHelper.primaryColor)
        binding.btnUpdate.setTextColor(appThemeHelper.elementTextColor)
        binding.btnUpdate.setOnClickListener {
            startActivity(toPlayMarket())
        }
    }
}
