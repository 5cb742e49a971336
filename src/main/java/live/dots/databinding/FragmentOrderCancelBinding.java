/*
 * Binds the order cancel layout: a CoordinatorLayout root containing a confirm button, a progress
 * bar, a text view and a toolbar. inflate creates the layout and hands its root to bind. bind
 * resolves the children by id, uses the root itself as containerLayout, and passes all of them to
 * the private constructor. If any child is missing, a NullPointerException is thrown naming the
 * first absent id.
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
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsProgressBar;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentOrderCancelBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DotsConfirmButton button;

  /**
   * This is the same CoordinatorLayout as rootView, not a child of it.
   */
  @NonNull
  public final CoordinatorLayout containerLayout;

  @NonNull
  public final DotsProgressBar progress;

  @NonNull
  public final DotsTextView textOrderCancel;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentOrderCancelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DotsConfirmButton button, @NonNull CoordinatorLayout containerLayout,
      @NonNull DotsProgressBar progress, @NonNull DotsTextView textOrderCancel,
      @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.containerLayout = containerLayout;
    this.progress = progress;
    this.textOrderCancel = textOrderCancel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching keeps the root as the returned view; attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.fragment_order_cancel, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCancelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because it is this container. A root of another
      // type throws ClassCastException here, after button has already been found.
      CoordinatorLayout containerLayout = (CoordinatorLayout) rootView;

      // The remaining lookups continue in a fixed order. If progress and toolbar are both absent,
      // only progress is named.
      id = R.id.progress;
      DotsProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_order_cancel;
      DotsTextView textOrderCancel = ViewBindings.findChildViewById(rootView, id);
      if (textOrderCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as containerLayout, so both fields refer to one
      // object.
      return new FragmentOrderCancelBinding((CoordinatorLayout) rootView, button, containerLayout,
          progress, textOrderCancel, toolbar);
    }
    // id holds whichever lookup broke out of the block, and getResourceName makes it readable for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
