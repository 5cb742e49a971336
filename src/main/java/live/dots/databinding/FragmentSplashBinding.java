/*
 * Gives typed access to the views of the fragment_splash layout: inflate builds the tree and
 * passes it to bind, which checks for the one required child, the LottieAnimationView with id
 * image, and wraps it with the root. The root must be a FrameLayout and is held both as the
 * private root behind getRoot and as containerLayout.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import live.dots.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LottieAnimationView image;

  private FragmentSplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull LottieAnimationView image) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, only shapes the root's layout params here; the attach is done below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // The cast runs first, so a root of any other type fails with ClassCastException before the
    // image lookup.
    FrameLayout containerLayout = (FrameLayout) rootView;

    int id = R.id.image;
    LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
    // With a single required child no labeled block is needed; the throw sits inline and names the
    // image id.
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentSplashBinding((FrameLayout) rootView, containerLayout, image);
  }
}
