/*
 * Gives every bottom sheet the same injected theme helper, language resources, rounded top card
 * and opening behaviour. onCreateView inflates the layout, onViewCreated colours its top corners,
 * and onStart adjusts the Material sheet each time it is shown.
 */
package live.dots.ui.common.base

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.utils.extensions.setRoundedTopCorners
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.LanguageHelper

/**
 * Base of the app's bottom sheets: inflates [layoutId] (unless a subclass inflates its own view)
 * on a block-coloured card with rounded top corners. With [extendToMaximum] the sheet opens fully
 * expanded, up to the full screen height, and closes without stopping half way; otherwise it
 * opens at its peek height first.
 */
@AndroidEntryPoint
abstract class BaseBottomSheetDialogFragment(
    @LayoutRes private val layoutId: Int,
    private val extendToMaximum: Boolean
) : Hilt_BaseBottomSheetDialogFragment() {

    /**
     * Injected when the fragment attaches, so it is set before onViewCreated uses it. The getter
     * is renamed to appThemeHelper() so that the explicit getAppThemeHelper() below does not clash
     * with it on the JVM.
     */
    @Inject
    @get:JvmName("appThemeHelper")
    lateinit var appThemeHelper: AppThemeHelper

    /**
     * Resources in the app language; valid while the sheet is attached.
     */
    @get:JvmName("res")
    val res: Resources
        get() = LanguageHelper.setResources(requireContext())

    /**
     * Gives Java callers the usual getter name, which the JvmName above left free.
     */
    fun getRes(): Resources = res

    fun getAppThemeHelper(): AppThemeHelper = appThemeHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setRoundedTopCorners(appThemeHelper.blockColor)
    }

    override fun onStart() {
        super.onStart()
        // Returns early for any other dialog type, leaving the background and the state as they
        // are.
        val dialog = dialog as? BottomSheetDialog ?: return
        // The sheet's own surface would show around the rounded corners of the content.
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
        if (extendToMaximum) {
            // Reapplied on every onStart, so the sheet comes back fully expanded when it is shown
            // again.
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
