/*
 * Binds layout_empty_with_button, the empty-state layout extended with a confirm button, all under
 * a ConstraintLayout root. The inflate overloads inflate the layout and delegate to bind. bind
 * resolves the button, the animation view and both texts by id, reuses the root as layoutEmpty,
 * and throws for the first id missing.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsAnimationView;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutEmptyWithButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A DotsConfirmButton found by the id btn_to_orders_history. It is the first view bind checks,
     * so it is also the first one reported if several are missing.
     */
    @NonNull
    public final DotsConfirmButton btnToOrdersHistory;

    @NonNull
    public final DotsAnimationView imgEmpty;

    /**
     * The root itself, cast to ConstraintLayout in bind, not a separate child.
     */
    @NonNull
    public final ConstraintLayout layoutEmpty;

    @NonNull
    public final DotsTextView textEmptyDescription;

    @NonNull
    public final DotsTextView textEmptyTitle;

    /**
     * Private, so every instance comes from bind with all five views confirmed present.
     */
    private LayoutEmptyWithButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull DotsConfirmButton btnToOrdersHistory, @NonNull DotsAnimationView imgEmpty,
            @NonNull ConstraintLayout layoutEmpty, @NonNull DotsTextView textEmptyDescription,
            @NonNull DotsTextView textEmptyTitle) {
        this.rootView = rootView;
        this.btnToOrdersHistory = btnToOrdersHistory;
        this.imgEmpty = imgEmpty;
        this.layoutEmpty = layoutEmpty;
        this.textEmptyDescription = textEmptyDescription;
        this.textEmptyTitle = textEmptyTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyWithButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the root is added through parent.addView, which needs a
        // non-null parent. The inflater itself never attaches.
        View root = inflater.inflate(R.layout.layout_empty_with_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmptyWithButtonBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // Lookup order is button, image, description, then title. If both the button and img_empty
        // are missing, the message names btn_to_orders_history.
        missingId: {
            id = R.id.btn_to_orders_history;
            // Assigning the lookup result to DotsConfirmButton casts it, so the layout must use
            // that class for this id.
            DotsConfirmButton btnToOrdersHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnToOrdersHistory == null) {
                break missingId;
            }

            id = R.id.img_empty;
            DotsAnimationView imgEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imgEmpty == null) {
                break missingId;
            }

            // This cast runs only after the button and image lookups succeed, so a root of the
            // wrong type is not detected while either is missing.
            ConstraintLayout layoutEmpty = (ConstraintLayout) rootView;

            id = R.id.text_empty_description;
            DotsTextView textEmptyDescription = ViewBindings.findChildViewById(rootView, id);
            if (textEmptyDescription == null) {
                break missingId;
            }

            id = R.id.text_empty_title;
            DotsTextView textEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (textEmptyTitle == null) {
                break missingId;
            }

            // Reached only once all four lookups have returned non-null.
            return new LayoutEmptyWithButtonBinding((ConstraintLayout) rootView,
                    btnToOrdersHistory, imgEmpty, layoutEmpty, textEmptyDescription, textEmptyTitle);
        }
        // The name is read from the id held at the break, for example R.id.text_empty_description
        // if that view alone is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
