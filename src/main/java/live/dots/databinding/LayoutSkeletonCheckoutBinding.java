/*
 * Binds a placeholder layout: a RelativeLayout root, exposed both through getRoot() and as the
 * public skeleton field, with one child, button_view_skeleton. inflate optionally adds the root to
 * a parent and then calls bind. bind requires that single child and reports its resource name in a
 * NullPointerException if it is absent.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class LayoutSkeletonCheckoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View buttonViewSkeleton;

  @NonNull
  public final RelativeLayout skeleton;

  private LayoutSkeletonCheckoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View buttonViewSkeleton, @NonNull RelativeLayout skeleton) {
    this.rootView = rootView;
    this.buttonViewSkeleton = buttonViewSkeleton;
    this.skeleton = skeleton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns this layout's root, and the parent only shapes its
    // layout params. A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_skeleton_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonCheckoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      // This is the only lookup. The field is typed as a plain View, so any view with this id
      // satisfies it.
      id = R.id.button_view_skeleton;
      View buttonViewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewSkeleton == null) {
        break missingId;
      }

      // The root cast follows the lookup, so a missing child is reported before a
      // non-RelativeLayout root would throw ClassCastException.
      RelativeLayout skeleton = (RelativeLayout) rootView;

      // The same RelativeLayout goes in as rootView and as skeleton, so both refer to one object.
      return new LayoutSkeletonCheckoutBinding((RelativeLayout) rootView, buttonViewSkeleton,
          skeleton);
    }
    // This line is reached only when button_view_skeleton is missing, so the message always names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
