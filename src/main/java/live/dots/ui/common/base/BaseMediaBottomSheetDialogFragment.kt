/*
 * Gives story sheets a bare bottom sheet plus the theme helper and app-language resources.
 * Subclasses pass their layout to the constructor. onCreateView inflates it, and onStart then
 * restyles and expands the sheet container once the dialog exists.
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
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.LanguageHelper

/**
 * Base of full-screen media sheets (stories): inflates [layoutId] edge to edge, with no card,
 * corners or padding around it, over the whole screen height, fully expanded from the start.
 */
@AndroidEntryPoint
abstract class BaseMediaBottomSheetDialogFragment(
    @LayoutRes private val layoutId: Int
) : Hilt_BaseMediaBottomSheetDialogFragment() {

    /**
     * Set when the fragment attaches. Because the field is lateinit, reading it before then
     * throws. The JvmName keeps Java callers on appThemeHelper().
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
     * Java-style getters beside the renamed accessors. Each read of res, and so each getRes call,
     * runs LanguageHelper.setResources again.
     */
    fun getRes(): Resources = res

    fun getAppThemeHelper(): AppThemeHelper = appThemeHelper

    /**
     * attachToRoot is false because the dialog adds the returned view to its own container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutId, container, false)

    override fun onStart() {
        super.onStart()
        // The dialog is null when the fragment is not shown as a dialog, and then the sheet is
        // left untouched.
        val dialog = dialog as? BottomSheetDialog ?: return
        // Material's sheet container wraps the inflated layout. Its own background and padding
        // would otherwise frame the story.
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            sheet.setBackgroundColor(Color.TRANSPARENT)
            sheet.setPadding(0, 0, 0, 0)
            // MATCH_PARENT stretches the container over the dialog's height instead of wrapping
            // the content.
            sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        // With skipCollapsed, dragging down hides the sheet instead of stopping at the peek
        // height. The expanded state then opens it fully at once.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
