/*
 * Builds the stacked-button alert as a plain Dialog. onCreate inflates the vertical layout and
 * fetches the theme helper from the app-wide component. It then hands the texts, the bound views
 * and both listeners to setUpAlert.
 */
package live.dots.ui.common.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import live.dots.databinding.LayoutDialogVerticalBinding
import live.dots.utils.helpers.AppThemeHelper

/**
 * The app's alert with its buttons stacked, positive above negative, for button texts too long to
 * share a row. Otherwise the same as [BaseDialogFragment]: same arguments, and a click calls its
 * listener and then dismisses the dialog.
 */
open class VerticalAlignedDialogFragment(
    context: Context,
    private val title: String,
    private val message: String? = "",
    private val positiveText: String,
    private val negativeText: String? = null,
    private val positiveListener: DialogInterface.OnClickListener? = null,
    private val negativeListener: DialogInterface.OnClickListener? = null
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutDialogVerticalBinding.inflate(layoutInflater)
        // A Dialog cannot be a Hilt entry point, so the helper is looked up through the
        // application at each onCreate. The context's application must be the Hilt application for
        // the lookup to work.
        val appThemeHelper = EntryPointAccessors
            .fromApplication(context, DialogServiceEntryPoint::class.java)
            .appThemeHelper()
        // The dialog's own fields pass through unchanged, including the empty default message and
        // the null default negative text and listeners.
        setUpAlert(
            binding.root, appThemeHelper,
            DialogTexts(title, message, positiveText, negativeText),
            AlertViews(binding.dialogContainer, binding.dialogTitle, binding.dialogMessage,
                binding.dialogPositiveButton, binding.dialogNegativeButton),
            positiveListener, negativeListener
        )
    }

    /**
     * How the dialog, which Hilt cannot inject, reaches the app's theme helper.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DialogServiceEntryPoint {
        /**
         * Resolved from SingletonComponent, so the dialog gets the app-wide binding rather than
         * one scoped to an activity or fragment.
         */
        fun appThemeHelper(): AppThemeHelper
    }
}
