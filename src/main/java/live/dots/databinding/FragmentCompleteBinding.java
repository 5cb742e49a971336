/*
 * Wraps the inflated fragment_complete layout in one object whose final fields point at its
 * confirm button, animation view, two text views and toolbar, so callers reach them without
 * repeated lookups. Either inflate method builds the view tree and passes its root to bind, which
 * looks up each required child by id and throws if any is absent. bind can also be called directly
 * on a tree inflated elsewhere. The root is stored twice, as rootView and containerLayout, because
 * containerLayout is the root itself rather than a child.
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
import live.dots.ui.common.custom.DotsAnimationView;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsConfirmButton button;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot return
   * the same instance.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final DotsAnimationView imgDone;

  @NonNull
  public final DotsTextView textDescriptionComplete;

  @NonNull
  public final DotsTextView textTitleComplete;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsConfirmButton button, @NonNull ConstraintLayout containerLayout,
      @NonNull DotsAnimationView imgDone, @NonNull DotsTextView textDescriptionComplete,
      @NonNull DotsTextView textTitleComplete, @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.containerLayout = containerLayout;
    this.imgDone = imgDone;
    this.textDescriptionComplete = textDescriptionComplete;
    this.textTitleComplete = textTitleComplete;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached
    // for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately makes inflate return the
    // layout root rather than the parent, and bind needs that root. The parent is still passed so
    // the root's layout params are built for it. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Casts the root directly, after button was found; a root that is not a ConstraintLayout
      // fails here with ClassCastException, not the missing-view exception.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.img_done;
      DotsAnimationView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.text_description_complete;
      DotsTextView textDescriptionComplete = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionComplete == null) {
        break missingId;
      }

      id = R.id.text_title_complete;
      DotsTextView textTitleComplete = ViewBindings.findChildViewById(rootView, id);
      if (textTitleComplete == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentCompleteBinding((ConstraintLayout) rootView, button, containerLayout,
          imgDone, textDescriptionComplete, textTitleComplete, toolbar);
    }
    // Reached only through break, while id still holds the lookup that returned null. For example,
    // a tree lacking img_done gets past button and stops there, so the message names img_done even
    // if toolbar is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
