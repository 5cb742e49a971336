/*
 * Binds the fragment_bottom_rating layout: a LinearLayout root holding a CoordinatorLayout under
 * the layout_progress id, a RecyclerView and a DotsTextView. inflate creates the tree and hands
 * its root to bind. bind checks the three children in order and throws naming the first one
 * missing. The resulting fields are fixed for the object's life and point into that single tree.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentBottomRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final CoordinatorLayout layoutProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DotsTextView textRating;

  private FragmentBottomRatingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull CoordinatorLayout layoutProgress,
      @NonNull RecyclerView recyclerView, @NonNull DotsTextView textRating) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layoutProgress = layoutProgress;
    this.recyclerView = recyclerView;
    this.textRating = textRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only for layout parameters. Attaching happens below and only when
    // asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_bottom_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomRatingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-id message.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.layout_progress;
      CoordinatorLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_rating;
      DotsTextView textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root is stored both as the root
      // and as containerLayout.
      return new FragmentBottomRatingBinding((LinearLayout) rootView, containerLayout,
          layoutProgress, recyclerView, textRating);
    }
    // id is left at the lookup that returned null. For example, with layout_progress found and
    // recycler_view missing, the message names recycler_view and text_rating is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
