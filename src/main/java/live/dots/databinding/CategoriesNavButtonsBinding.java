/*
 * Binds the category navigation layout: backward and forward image buttons, plus previous and next
 * category entries, each a LinearLayout paired with a DotsTextView name. inflate hands its root to
 * bind, which resolves the six required children under the ConstraintLayout root in a fixed order.
 * The holder is built only if every child is found; a missing child raises NullPointerException
 * with its resource name. The root also serves as the container field.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class CategoriesNavButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backwardButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final LinearLayout nextCategoryButton;

  @NonNull
  public final DotsTextView nextCategoryName;

  @NonNull
  public final LinearLayout prevCategoryButton;

  @NonNull
  public final DotsTextView prevCategoryName;

  /**
   * Reached only from bind. The two ImageButtons and the two DotsTextViews share types, so only
   * argument order keeps backward and forward, and previous and next, from being swapped.
   */
  private CategoriesNavButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backwardButton, @NonNull ConstraintLayout container,
      @NonNull ImageButton forwardButton, @NonNull LinearLayout nextCategoryButton,
      @NonNull DotsTextView nextCategoryName, @NonNull LinearLayout prevCategoryButton,
      @NonNull DotsTextView prevCategoryName) {
    this.rootView = rootView;
    this.backwardButton = backwardButton;
    this.container = container;
    this.forwardButton = forwardButton;
    this.nextCategoryButton = nextCategoryButton;
    this.nextCategoryName = nextCategoryName;
    this.prevCategoryButton = prevCategoryButton;
    this.prevCategoryName = prevCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesNavButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesNavButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root that bind casts. A
    // caller asking to attach must supply a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.categories_nav_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesNavButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if backward_button and forward_button are both missing, the message
      // names backward_button.
      id = R.id.backward_button;
      ImageButton backwardButton = ViewBindings.findChildViewById(rootView, id);
      if (backwardButton == null) {
        break missingId;
      }

      // container is the root cast to ConstraintLayout, so it and getRoot() are one object. A root
      // of another type fails with ClassCastException before forward_button is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.forward_button;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.next_category_button;
      LinearLayout nextCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (nextCategoryButton == null) {
        break missingId;
      }

      id = R.id.next_category_name;
      DotsTextView nextCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (nextCategoryName == null) {
        break missingId;
      }

      id = R.id.prev_category_button;
      LinearLayout prevCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (prevCategoryButton == null) {
        break missingId;
      }

      id = R.id.prev_category_name;
      DotsTextView prevCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (prevCategoryName == null) {
        break missingId;
      }

      return new CategoriesNavButtonsBinding((ConstraintLayout) rootView, backwardButton,
          container, forwardButton, nextCategoryButton, nextCategoryName, prevCategoryButton,
          prevCategoryName);
    }
    // id holds the last id assigned before the break, for example R.id.prev_category_name when
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
