/*
 * Builds the app's alert and image dialogs on one shared card. BaseDialogFragment inflates the
 * alert layout in onCreate, fetches the theme helper from the application component, and passes
 * the texts, views and listeners to setUpAlert. setUpAlert calls setUpCard for the window, then
 * fills and wires each view. Both helpers take the theme helper as an argument, since a plain
 * Dialog has no injected fields.
 */
package live.dots.ui.common.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import live.dots.databinding.LayoutDialogBinding
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper

/**
 * The app's alert: a title, an optional message and one or two buttons side by side, on a rounded
 * card in the app's colours. A plain Dialog, built and then shown with show().
 *
 * A button click calls its listener with this dialog and DialogInterface.BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, then dismisses the dialog. The negative button is shown only when
 * [negativeText] is given, the message only when it is not empty. Back or a tap outside cancels
 * the dialog without calling a listener.
 */
open class BaseDialogFragment(
    context: Context,
    private val title: String,
    private val message: String? = "",
    private val positiveText: String,
    private val negativeText: String? = null,
    private val positiveListener: DialogInterface.OnClickListener? = null,
    private val negativeListener: DialogInterface.OnClickListener? = null
) : Dialog(context) {

    /**
     * The layout is built here rather than in the constructor, so the texts and colours are
     * applied only when the dialog is first created, which show() triggers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutDialogBinding.inflate(layoutInflater)
        // Looked up from the application's singleton component through the dialog's context, on
        // each creation.
        val appThemeHelper = EntryPointAccessors
            .fromApplication(context, DialogServiceEntryPoint::class.java)
            .appThemeHelper()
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
        fun appThemeHelper(): AppThemeHelper
    }
}

/**
 * The texts of an alert; see [BaseDialogFragment].
 */
internal class DialogTexts(
    val title: String,
    val message: String?,
    val positiveText: String,
    val negativeText: String?
)

/**
 * The views of an alert layout (layout_dialog and layout_dialog_vertical share their ids).
 */
internal class AlertViews(
    val container: View,
    val title: TextView,
    val message: TextView,
    val positiveButton: TextView,
    val negativeButton: TextView
)

/**
 * Puts [content] in this dialog as a rounded card in the theme's block colour, with a margin to
 * the screen edges, fills the texts and wires the buttons (see [BaseDialogFragment]).
 */
internal fun Dialog.setUpAlert(
    content: View,
    appThemeHelper: AppThemeHelper,
    texts: DialogTexts,
    views: AlertViews,
    positiveListener: DialogInterface.OnClickListener?,
    negativeListener: DialogInterface.OnClickListener?
) {
    setUpCard(content, views.container, appThemeHelper)

    views.title.text = texts.title
    /**
     * A blank title such as "  " hides the row. The message below is hidden only when null or
     * empty, so a message of "  " stays visible.
     */
    views.title.visibility = if (texts.title.isBlank()) View.GONE else View.VISIBLE
    views.title.setTextColor(appThemeHelper.mainTextColor)

    views.message.text = texts.message.orEmpty()
    views.message.visibility = if (texts.message.isNullOrEmpty()) View.GONE else View.VISIBLE
    views.message.setTextColor(appThemeHelper.mainTextColor)

    views.positiveButton.text = texts.positiveText
    views.positiveButton.setTextColor(appThemeHelper.primaryColor)
    /**
     * The listener runs before dismiss(), so it still sees the dialog showing; with no listener,
     * the button only closes the dialog.
     */
    views.positiveButton.setOnClickListener {
        positiveListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
        dismiss()
    }

    views.negativeButton.text = texts.negativeText.orEmpty()
    /**
     * Only null hides the button: an empty negativeText still shows an empty, clickable button.
     */
    views.negativeButton.visibility = if (texts.negativeText == null) View.GONE else View.VISIBLE
    views.negativeButton.setTextColor(appThemeHelper.greyTextColor)
    views.negativeButton.setOnClickListener {
        negativeListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
        dismiss()
    }
}

/**
 * Sets [content] as this dialog's only view, without the window's title and frame: [card] gets
 * rounded corners in the block colour and the window keeps a transparent margin to the screen.
 */
internal fun Dialog.setUpCard(content: View, card: View, appThemeHelper: AppThemeHelper) {
    // Must come before setContentView, as a window feature cannot be requested once content is
    // set.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(content)
    card.setRoundedCorners(appThemeHelper.blockColor)
    // With no window, as the safe call allows, the margin and size stay at the dialog's defaults.
    window?.let { window ->
        val margin = (DIALOG_MARGIN_DP * context.resources.displayMetrics.density).toInt()
        // The inset drawable keeps the margin transparent around the content; the window itself is
        // sized below.
        window.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), margin))
        // Full width minus the inset margin, and only as tall as the card needs.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/**
 * The space between a dialog's card and the screen edges, in dp.
 */
private const val DIALOG_MARGIN_DP = 24
