/*
 * Binds the vertical dialog layout, layout_dialog_vertical, which has the same ids and field types
 * as the horizontal dialog binding: a container, a title, a message, and positive and negative
 * text buttons. The inflate overloads create the view tree and hand it to bind. bind checks each
 * child in a fixed order and either returns a binding with every field set or throws for the first
 * id it cannot find.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutDialogVerticalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout dialogContainer;

    @NonNull
    public final DotsTextView dialogMessage;

    @NonNull
    public final DotsTextView dialogNegativeButton;

    @NonNull
    public final DotsTextView dialogPositiveButton;

    @NonNull
    public final DotsTextView dialogTitle;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null.
     */
    private LayoutDialogVerticalBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout dialogContainer, @NonNull DotsTextView dialogMessage,
            @NonNull DotsTextView dialogNegativeButton, @NonNull DotsTextView dialogPositiveButton,
            @NonNull DotsTextView dialogTitle) {
        this.rootView = rootView;
        this.dialogContainer = dialogContainer;
        this.dialogMessage = dialogMessage;
        this.dialogNegativeButton = dialogNegativeButton;
        this.dialogPositiveButton = dialogPositiveButton;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        // A convenience overload with no parent. The result is unattached, and the caller is
        // expected to add or show it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogVerticalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that its layout params apply. Attaching is done separately
        // through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_dialog_vertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogVerticalBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        LinearLayout dialogContainer = (LinearLayout) rootView;

        // The root cast on the line above comes first, so a root that is not a LinearLayout fails
        // with ClassCastException. id is overwritten before each lookup, which keeps the failing
        // id available after the block.
        int id;
        // Each null check leaves this labeled block early; falling out of it always leads to the
        // exception below.
        missingId: {
            id = R.id.dialog_message;
            // The result is cast to DotsTextView when it is assigned, so the layout must declare
            // this id with that view class.
            DotsTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessage == null) {
                break missingId;
            }

            id = R.id.dialog_negative_button;
            DotsTextView dialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogNegativeButton == null) {
                break missingId;
            }

            id = R.id.dialog_positive_button;
            DotsTextView dialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogPositiveButton == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            DotsTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // Built only after the message, negative button, positive button and title have all
            // been found, in that order.
            return new LayoutDialogVerticalBinding((LinearLayout) rootView, dialogContainer,
                    dialogMessage, dialogNegativeButton, dialogPositiveButton, dialogTitle);
        }
        // The reported name is the first id found missing. If both dialog_message and dialog_title
        // are absent, only dialog_message appears, because the check stops at the first break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
