/*
 * Holds typed references to the title and description texts of R.layout.fragment_bottom, and
 * exposes the root LinearLayout both through getRoot and as containerLayout. The inflate overloads
 * load the layout and pass its root to bind. bind looks up the two text views and throws a
 * NullPointerException naming the id if either is absent.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root that getRoot returns; bind fills it by casting the root, not by
   * looking up an id.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final DotsTextView textDescription;

  @NonNull
  public final DotsTextView textTitle;

  private FragmentBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull DotsTextView textDescription,
      @NonNull DotsTextView textTitle) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflation, so attachToParent set to true needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout fails with ClassCastException
      // before any id is checked.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.text_description;
      DotsTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      DotsTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new FragmentBottomBinding((LinearLayout) rootView, containerLayout, textDescription,
          textTitle);
    }
    // Only reached through a break, with id still holding text_description or text_title,
    // whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
