/*
 * Binds the item_arrowed_filters layout, whose ConstraintLayout root holds a backward button, a
 * forward button and a RecyclerView. The inflate overloads create the tree and defer to bind. bind
 * looks up the three children in that order and throws a NullPointerException naming the first one
 * missing.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class ItemArrowedFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backwardButton;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemArrowedFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backwardButton, @NonNull ImageButton forwardButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backwardButton = backwardButton;
    this.forwardButton = forwardButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArrowedFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArrowedFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_arrowed_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArrowedFiltersBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // A break leaves this block with id holding the failed lookup. For example, if only
    // forward_button is absent, id is R.id.forward_button when the block exits and recycler_view
    // is never checked.
    missingId: {
      id = R.id.backward_button;
      ImageButton backwardButton = ViewBindings.findChildViewById(rootView, id);
      if (backwardButton == null) {
        break missingId;
      }

      id = R.id.forward_button;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemArrowedFiltersBinding((ConstraintLayout) rootView, backwardButton,
          forwardButton, recyclerView);
    }
    // Converts the numeric id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
