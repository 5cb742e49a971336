/*
 * Shows an image notice on the same card as the alerts. onCreate inflates the image layout and
 * gets the theme helper from the application component through this class's own entry point. It
 * then lets setUpCard set up the window and fills in the image and texts.
 */
package live.dots.ui.common.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import live.dots.databinding.LayoutImageDialogBinding
import live.dots.utils.helpers.AppThemeHelper

/**
 * A notice with a picture: an image, a title and an optional message on the app's rounded card,
 * with no buttons. A tap on the card, back or a tap outside closes it.
 */
open class BaseImageDialogFragment(
    context: Context,
    @DrawableRes private val image: Int,
    private val title: String,
    private val message: String? = ""
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutImageDialogBinding.inflate(layoutInflater)
        val appThemeHelper = EntryPointAccessors
            .fromApplication(context, DialogServiceEntryPoint::class.java)
            .appThemeHelper()
        setUpCard(binding.root, binding.dialogContainer, appThemeHelper)

        binding.dialogImage.setImageResource(image)
        // Unlike the alert's title, this title stays visible even when empty.
        binding.dialogTitle.text = title
        binding.dialogTitle.setTextColor(appThemeHelper.mainTextColor)
        binding.dialogMessage.text = message.orEmpty()
        // Hidden when null or empty, the same rule as the alert's message.
        binding.dialogMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.dialogMessage.setTextColor(appThemeHelper.mainTextColor)
        // A tap anywhere on the card dismisses the dialog, since the card has no buttons.
        binding.dialogContainer.setOnClickListener { dismiss() }
    }

    /**
     * How the dialog, which Hilt cannot inject, reaches the app's theme helper.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DialogServiceEntryPoint {
        /**
         * Same shape as BaseDialogFragment's entry point, but declared separately, so each dialog
         * class has its own.
         */
        fun appThemeHelper(): AppThemeHelper
    }
}
