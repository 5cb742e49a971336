/*
 * Binds the filter layout, a LinearLayout root with a main text and a subtext, to typed fields.
 * inflate adds the view to a parent only on request and then defers to bind. bind checks that both
 * text views exist and fails with the missing id's resource name otherwise.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class LayoutFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterView;

  @NonNull
  public final TextView subtextFilter;

  @NonNull
  public final TextView textFilter;

  private LayoutFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout filterView,
      @NonNull TextView subtextFilter, @NonNull TextView textFilter) {
    this.rootView = rootView;
    this.filterView = filterView;
    this.subtextFilter = subtextFilter;
    this.textFilter = textFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the inflater returns the layout root. A true attachToParent with a
    // null parent throws on the addView below.
    View root = inflater.inflate(R.layout.layout_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // filterView is the root cast directly, before any lookup. A root that is not a LinearLayout
      // throws ClassCastException even if both children exist.
      LinearLayout filterView = (LinearLayout) rootView;

      id = R.id.subtext_filter;
      // subtext_filter is checked first, so when both text views are missing the error names
      // subtext_filter.
      TextView subtextFilter = ViewBindings.findChildViewById(rootView, id);
      if (subtextFilter == null) {
        break missingId;
      }

      id = R.id.text_filter;
      TextView textFilter = ViewBindings.findChildViewById(rootView, id);
      if (textFilter == null) {
        break missingId;
      }

      // The root appears twice, as the private rootView behind getRoot() and as the public
      // filterView. Both point to the same object.
      return new LayoutFilterBinding((LinearLayout) rootView, filterView, subtextFilter, textFilter);
    }
    // The id still holds the lookup that failed, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
