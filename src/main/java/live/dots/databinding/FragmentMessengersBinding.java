/*
 * Binds the messengers screen layout: a LinearLayout root holding a toolbar, a support image,
 * title and description, and four ConstraintLayout buttons. inflate creates the layout and passes
 * its root to bind. bind resolves each child by id and fills the final fields through the private
 * constructor. containerLayout is the root itself, so it and getRoot return the same object. The
 * first id that cannot be found aborts binding with a NullPointerException naming that id.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentMessengersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * This is the same LinearLayout as rootView, exposed under a public name.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ConstraintLayout messengerButton;

  @NonNull
  public final DotsTextView supportDescription;

  @NonNull
  public final DotsImageView supportImage;

  @NonNull
  public final DotsTextView supportTitle;

  @NonNull
  public final ConstraintLayout telegramButton;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  @NonNull
  public final ConstraintLayout viberButton;

  @NonNull
  public final ConstraintLayout whatsappButton;

  private FragmentMessengersBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout containerLayout,
      @NonNull ConstraintLayout messengerButton, @NonNull DotsTextView supportDescription,
      @NonNull DotsImageView supportImage, @NonNull DotsTextView supportTitle,
      @NonNull ConstraintLayout telegramButton, @NonNull DotsGeneralToolbar toolbar,
      @NonNull ConstraintLayout viberButton, @NonNull ConstraintLayout whatsappButton) {
    this.rootView = rootView;
    this.container = container;
    this.containerLayout = containerLayout;
    this.messengerButton = messengerButton;
    this.supportDescription = supportDescription;
    this.supportImage = supportImage;
    this.supportTitle = supportTitle;
    this.telegramButton = telegramButton;
    this.toolbar = toolbar;
    this.viberButton = viberButton;
    this.whatsappButton = whatsappButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessengersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessengersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach. If it were, it would return the parent, and bind would
    // search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_messengers, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessengersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since it is this container itself. A
      // non-LinearLayout root throws ClassCastException here, after container has already been
      // found.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // The lookups run in a fixed order, and that order decides which id is reported when several
      // are absent. If messengerButton and toolbar are both missing, only messengerButton is
      // named.
      id = R.id.messengerButton;
      ConstraintLayout messengerButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerButton == null) {
        break missingId;
      }

      id = R.id.supportDescription;
      DotsTextView supportDescription = ViewBindings.findChildViewById(rootView, id);
      if (supportDescription == null) {
        break missingId;
      }

      id = R.id.supportImage;
      DotsImageView supportImage = ViewBindings.findChildViewById(rootView, id);
      if (supportImage == null) {
        break missingId;
      }

      id = R.id.supportTitle;
      DotsTextView supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      id = R.id.telegramButton;
      ConstraintLayout telegramButton = ViewBindings.findChildViewById(rootView, id);
      if (telegramButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viberButton;
      ConstraintLayout viberButton = ViewBindings.findChildViewById(rootView, id);
      if (viberButton == null) {
        break missingId;
      }

      id = R.id.whatsappButton;
      ConstraintLayout whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // Construction happens only once every lookup has succeeded, so no partly filled binding
      // ever exists.
      return new FragmentMessengersBinding((LinearLayout) rootView, container, containerLayout,
          messengerButton, supportDescription, supportImage, supportTitle, telegramButton, toolbar,
          viberButton, whatsappButton);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
