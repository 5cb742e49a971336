/*
 * Binds layout_edit_text: a LinearLayout root holding an EditText and a second view. The inflate
 * overloads create the tree and delegate to bind. bind finds both children by id and throws,
 * naming the first one missing, if either is absent.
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

public final class LayoutEditTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final View view;

    /**
     * Private; bind is the only caller and passes both children only after it has confirmed they
     * exist.
     */
    private LayoutEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
            @NonNull View view) {
        this.rootView = rootView;
        this.editText = editText;
        this.view = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the view is added through addView after inflation, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.layout_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEditTextBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // edit_text is checked before view, so if both are missing the message names edit_text.
        missingId: {
            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root is cast only here, after both lookups, so a missing child is reported
            // before a wrong root type would surface as ClassCastException.
            return new LayoutEditTextBinding((LinearLayout) rootView, editText, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
