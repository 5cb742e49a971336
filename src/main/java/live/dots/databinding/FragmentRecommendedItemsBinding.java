/*
 * Gives typed access to the views of the fragment_recommended_items layout: inflate builds the
 * view tree and passes it to bind, which looks up each required child by id and either wraps them
 * all in a new instance or throws. The root must be a LinearLayout, and it is kept both as the
 * private root returned by getRoot and as the public containerLayout field, so both refer to the
 * same object.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsBorderedButton;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentRecommendedItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsBorderedButton button;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RecyclerView recommendedRecyclerView;

  @NonNull
  public final DotsTextView textCategoryName;

  private FragmentRecommendedItemsBinding(@NonNull LinearLayout rootView,
      @NonNull DotsBorderedButton button, @NonNull LinearLayout containerLayout,
      @NonNull RecyclerView recommendedRecyclerView, @NonNull DotsTextView textCategoryName) {
    this.rootView = rootView;
    this.button = button;
    this.containerLayout = containerLayout;
    this.recommendedRecyclerView = recommendedRecyclerView;
    this.textCategoryName = textCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendedItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendedItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params for
    // parent while the attach is left to the check below; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_recommended_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendedItemsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's id, so the
    // exception below names the first missing view in lookup order; with button found but no
    // recycler view, for example, it names recommended_recycler_view.
    missingId: {
      id = R.id.button;
      DotsBorderedButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast runs only after button is found, so a root that is not a LinearLayout surfaces
      // as a ClassCastException only when button is present.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.recommended_recycler_view;
      RecyclerView recommendedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendedRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_category_name;
      DotsTextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      return new FragmentRecommendedItemsBinding((LinearLayout) rootView, button, containerLayout,
          recommendedRecyclerView, textCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
