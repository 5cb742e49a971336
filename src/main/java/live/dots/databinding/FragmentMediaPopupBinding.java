/*
 * Binds the media popup layout, whose root is a ConstraintLayout, to typed fields for its buttons,
 * controls overlay, image, progress bar and story progress indicator. inflate creates the layout
 * and hands its root to bind. bind runs eight id lookups in a fixed order and constructs the
 * binding only when all of them succeed. Each field is final and is set once by the private
 * constructor.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teresaholfeld.stories.StoriesProgressView;

import live.dots.R;
import live.dots.ui.common.custom.DotsBorderedButton;
import live.dots.ui.common.custom.DotsProgressBar;

public final class FragmentMediaPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsBorderedButton button;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View controlsView;

  @NonNull
  public final ImageView imageContainer;

  @NonNull
  public final DotsProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final StoriesProgressView stories;

  /**
   * storiesContainer is found among the root's descendants, so it is a different view from the
   * root even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout storiesContainer;

  private FragmentMediaPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsBorderedButton button, @NonNull ImageButton closeButton,
      @NonNull View controlsView, @NonNull ImageView imageContainer,
      @NonNull DotsProgressBar progressBar, @NonNull FrameLayout progressBarContainer,
      @NonNull StoriesProgressView stories, @NonNull ConstraintLayout storiesContainer) {
    this.rootView = rootView;
    this.button = button;
    this.closeButton = closeButton;
    this.controlsView = controlsView;
    this.imageContainer = imageContainer;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
    this.stories = stories;
    this.storiesContainer = storiesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of inflation so that the returned view is always the layout's root,
    // never the parent.
    View root = inflater.inflate(R.layout.fragment_media_popup, parent, false);
    // A null parent with attachToParent true throws here, because addView is called on parent
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each successful path returns inside the block, so the code after it runs only when some
    // lookup breaks out.
    missingId: {
      id = R.id.button;
      DotsBorderedButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.controlsView;
      View controlsView = ViewBindings.findChildViewById(rootView, id);
      if (controlsView == null) {
        break missingId;
      }

      id = R.id.image_container;
      ImageView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      DotsProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarContainer;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.stories;
      StoriesProgressView stories = ViewBindings.findChildViewById(rootView, id);
      if (stories == null) {
        break missingId;
      }

      id = R.id.storiesContainer;
      ConstraintLayout storiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (storiesContainer == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass. A root of another type therefore
      // throws ClassCastException here rather than a missing-view error.
      return new FragmentMediaPopupBinding((ConstraintLayout) rootView, button, closeButton,
          controlsView, imageContainer, progressBar, progressBarContainer, stories,
          storiesContainer);
    }
    // Resources.getResourceName turns the numeric id into a "package:type/entry" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
