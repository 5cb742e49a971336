/*
 * Wraps the item_tips_filters layout: a FrameLayout root holding one RecyclerView under id
 * recycler_view. The inflate overloads inflate the layout and pass the root to bind, which finds
 * the list by id and builds the binding. If that id is absent, bind throws with its resource name.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class ItemTipsFiltersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always non-null on a constructed binding, since bind returns only after finding it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ItemTipsFiltersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTipsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTipsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null because the root
    // is added to it on the next lines.
    View root = inflater.inflate(R.layout.item_tips_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTipsFiltersBinding bind(@NonNull View rootView) {
    int id;
    // Same scheme as the larger bindings, with a single lookup: a missing recycler_view breaks to
    // the throw below.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the list is found, so a wrong root class shows up as
      // ClassCastException only when the child exists.
      return new ItemTipsFiltersBinding((FrameLayout) rootView, recyclerView);
    }
    // Converts the failing id to its package:id/recycler_view style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
