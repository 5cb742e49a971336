/*
 * Binds layout_edit_text_cashback, a LinearLayout root holding a single EditText. inflate creates
 * the view and bind confirms the edit_text child exists before returning a binding, or throws
 * naming that id.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class LayoutEditTextCashbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Uses the same id name, edit_text, as the plain edit-text binding. Each binding searches only
     * its own root, so the shared id does not mix up the two.
     */
    @NonNull
    public final EditText editText;

    private LayoutEditTextCashbackBinding(@NonNull LinearLayout rootView,
            @NonNull EditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditTextCashbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving attachment to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditTextCashbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.layout_edit_text_cashback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEditTextCashbackBinding bind(@NonNull View rootView) {
        // Looks up the required child; a missing id is reported.
        int id;
        // Only one view is checked, so any failure here always names edit_text.
        missingId: {
            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // The root cast happens after the lookup, so a root that is not a LinearLayout fails
            // with ClassCastException rather than the missing-view error.
            return new LayoutEditTextCashbackBinding((LinearLayout) rootView, editText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
