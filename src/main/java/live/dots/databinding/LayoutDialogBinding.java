/*
 * Gives typed access to the views of the layout_dialog layout: a title, a message and two text
 * buttons inside a LinearLayout root. Both inflate overloads inflate the layout and pass its root
 * to bind. bind resolves each child by id and either builds an instance or throws, naming the id
 * that was not found. Fields are final and set once by the private constructor, so a binding
 * always refers to the same views it was built with.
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

public final class LayoutDialogBinding implements ViewBinding {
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
     * Private, so instances come only from bind, which passes non-null views that it has already
     * checked.
     */
    private LayoutDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogContainer,
            @NonNull DotsTextView dialogMessage, @NonNull DotsTextView dialogNegativeButton,
            @NonNull DotsTextView dialogPositiveButton, @NonNull DotsTextView dialogTitle) {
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
    public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is inflated detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always runs with attach set to false, and the view is added afterwards, so
        // bind receives the layout's own root rather than the parent. When attachToParent is true,
        // parent must be non-null for addView to work.
        View root = inflater.inflate(R.layout.layout_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        LinearLayout dialogContainer = (LinearLayout) rootView;

        // The cast above runs before any lookup, so a root of another type throws
        // ClassCastException before any missing-view check. id holds the last id tried, so after a
        // break it names the absent view.
        int id;
        // break missingId jumps past the block to the throw below; the return inside the block is
        // the only normal exit.
        missingId: {
            id = R.id.dialog_message;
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

            // Reached only when all four lookups return non-null.
            return new LayoutDialogBinding((LinearLayout) rootView, dialogContainer, dialogMessage,
                    dialogNegativeButton, dialogPositiveButton, dialogTitle);
        }
        // For example, if dialog_title is absent, the three earlier lookups pass and id still
        // holds R.id.dialog_title, so the message ends with that resource's package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
