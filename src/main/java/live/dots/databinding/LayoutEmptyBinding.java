/*
 * Binds layout_empty, an empty-state screen under a ConstraintLayout root that shows an animation
 * view, a title and a description. The inflate overloads build the tree and pass it to bind. bind
 * looks up the three children in order, reuses the root as layoutEmpty, and throws naming the
 * first id not found.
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
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed DotsAnimationView, so the layout's img_empty element must be that class, or the
     * assignment in bind fails with a cast error.
     */
    @NonNull
    public final DotsAnimationView imgEmpty;

    /**
     * The same object as the root, assigned from the root cast in bind rather than found by id.
     */
    @NonNull
    public final ConstraintLayout layoutEmpty;

    @NonNull
    public final DotsTextView textEmptyDescription;

    @NonNull
    public final DotsTextView textEmptyTitle;

    /**
     * Reached only from bind, after every view has been found, so all fields are non-null.
     */
    private LayoutEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull DotsAnimationView imgEmpty, @NonNull ConstraintLayout layoutEmpty,
            @NonNull DotsTextView textEmptyDescription, @NonNull DotsTextView textEmptyTitle) {
        this.rootView = rootView;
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
    public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView afterwards, not by the inflater. A true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmptyBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // img_empty is checked first, then text_empty_description, then text_empty_title; the
        // first one absent ends the block.
        missingId: {
            id = R.id.img_empty;
            DotsAnimationView imgEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imgEmpty == null) {
                break missingId;
            }

            // Cast after the first lookup, so a root that is not a ConstraintLayout is caught only
            // when img_empty exists. Otherwise the missing-view exception is thrown first.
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

            return new LayoutEmptyBinding((ConstraintLayout) rootView, imgEmpty, layoutEmpty,
                    textEmptyDescription, textEmptyTitle);
        }
        // If, say, text_empty_title is absent, id holds R.id.text_empty_title when the block is
        // left, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
