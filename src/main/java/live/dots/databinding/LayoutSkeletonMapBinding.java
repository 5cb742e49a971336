/*
 * Binds the layout_skeleton_map layout. That covers its ConstraintLayout root, also exposed as
 * skeleton, and three children found by id: a placeholder view, a MarkerSkeleton and a
 * CoordinatorLayout toolbar placeholder. Both inflate overloads end in bind, which looks the
 * children up in a fixed order. It then either builds the binding or throws, naming the first id
 * it could not find.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.skeleton.MarkerSkeleton;

public final class LayoutSkeletonMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View buttonViewSkeleton;

  @NonNull
  public final MarkerSkeleton markerSkeleton;

  @NonNull
  public final ConstraintLayout skeleton;

  @NonNull
  public final CoordinatorLayout toolbarViewSkeleton;

  private LayoutSkeletonMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buttonViewSkeleton, @NonNull MarkerSkeleton markerSkeleton,
      @NonNull ConstraintLayout skeleton, @NonNull CoordinatorLayout toolbarViewSkeleton) {
    this.rootView = rootView;
    this.buttonViewSkeleton = buttonViewSkeleton;
    this.markerSkeleton = markerSkeleton;
    this.skeleton = skeleton;
    this.toolbarViewSkeleton = toolbarViewSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_skeleton_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonMapBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the exception below.
    missingId: {
      id = R.id.button_view_skeleton;
      View buttonViewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewSkeleton == null) {
        break missingId;
      }

      id = R.id.markerSkeleton;
      MarkerSkeleton markerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (markerSkeleton == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException rather than the missing-view exception, but only after the first two
      // lookups have succeeded.
      ConstraintLayout skeleton = (ConstraintLayout) rootView;

      id = R.id.toolbar_view_skeleton;
      CoordinatorLayout toolbarViewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewSkeleton == null) {
        break missingId;
      }

      return new LayoutSkeletonMapBinding((ConstraintLayout) rootView, buttonViewSkeleton,
          markerSkeleton, skeleton, toolbarViewSkeleton);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // toolbar gives a message ending in id/toolbar_view_skeleton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
