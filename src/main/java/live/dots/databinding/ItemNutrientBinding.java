/*
 * Turns the item_nutrient layout into an object with typed view fields. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind casts the root, then finds the
 * calories and nutrient text views by id, and throws if either one is absent.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemNutrientBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind fills both fields from the one cast of the root.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final DotsTextView textCalories;

  @NonNull
  public final DotsTextView textNutrient;

  private ItemNutrientBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull DotsTextView textCalories,
      @NonNull DotsTextView textNutrient) {
    this.rootView = rootView;
    this.container = container;
    this.textCalories = textCalories;
    this.textNutrient = textNutrient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNutrientBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNutrientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params for the root;
    // attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_nutrient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNutrientBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a CoordinatorLayout throws ClassCastException
      // before any lookup.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.text_calories;
      DotsTextView textCalories = ViewBindings.findChildViewById(rootView, id);
      if (textCalories == null) {
        break missingId;
      }

      id = R.id.text_nutrient;
      DotsTextView textNutrient = ViewBindings.findChildViewById(rootView, id);
      if (textNutrient == null) {
        break missingId;
      }

      return new ItemNutrientBinding((CoordinatorLayout) rootView, container, textCalories,
          textNutrient);
    }
    // For example, if text_nutrient is absent, id still holds R.id.text_nutrient and
    // getResourceName gives its package:id/text_nutrient name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
