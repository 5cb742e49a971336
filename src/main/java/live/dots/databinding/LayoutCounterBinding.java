/*
 * Gives typed access to the counter layout: two image buttons and a keyboard text field, with the
 * root ConstraintLayout exposed as both getRoot and containerCounter. inflate builds the tree and
 * passes its root to bind, which finds each child by id and fails with the missing view's resource
 * name if any is absent.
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
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.KeyboardEditText;

public final class LayoutCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsImageView btnAdd;

  @NonNull
  public final DotsImageView btnDelete;

  /**
   * Holds the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerCounter;

  @NonNull
  public final KeyboardEditText textCount;

  private LayoutCounterBinding(@NonNull ConstraintLayout rootView, @NonNull DotsImageView btnAdd,
      @NonNull DotsImageView btnDelete, @NonNull ConstraintLayout containerCounter,
      @NonNull KeyboardEditText textCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.containerCounter = containerCounter;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives this layout's root and not the parent. The
    // parent only supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCounterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.btn_add;
      DotsImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      DotsImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Taken by cast because the child search never matches the root. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout containerCounter = (ConstraintLayout) rootView;

      id = R.id.text_count;
      KeyboardEditText textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      return new LayoutCounterBinding((ConstraintLayout) rootView, btnAdd, btnDelete,
          containerCounter, textCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
