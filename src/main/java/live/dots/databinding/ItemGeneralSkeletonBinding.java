/*
 * Wraps the item_general_skeleton layout so callers reach its image and text placeholder views as
 * typed fields instead of repeated id lookups. Both inflate overloads build the view tree from the
 * layout and pass its root to bind. bind resolves every required child and throws a
 * NullPointerException naming the first id it cannot find. The finished object only holds view
 * references and keeps no other state.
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

public final class ItemGeneralSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View imgSkeleton;

  /**
   * This is not a separate child: bind fills it with the root itself cast to LinearLayout, so this
   * field and getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout layoutItemSkeleton;

  @NonNull
  public final LinearLayout textContainerSkeleton;

  @NonNull
  public final View textSkeleton;

  /**
   * Private, so the only way to get an instance is through bind, after every required view has
   * been found.
   */
  private ItemGeneralSkeletonBinding(@NonNull LinearLayout rootView, @NonNull View imgSkeleton,
      @NonNull LinearLayout layoutItemSkeleton, @NonNull LinearLayout textContainerSkeleton,
      @NonNull View textSkeleton) {
    this.rootView = rootView;
    this.imgSkeleton = imgSkeleton;
    this.layoutItemSkeleton = layoutItemSkeleton;
    this.textContainerSkeleton = textContainerSkeleton;
    this.textSkeleton = textSkeleton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeneralSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeneralSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, but attachToRoot stays false
    // so the view is added at most once, by the explicit addView below. A true attachToParent with
    // a null parent fails at that addView call.
    View root = inflater.inflate(R.layout.item_general_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneralSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception.
    int id;
    missingId: {
      id = R.id.img_skeleton;
      View imgSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (imgSkeleton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before
      // text_container_skeleton is looked up.
      LinearLayout layoutItemSkeleton = (LinearLayout) rootView;

      id = R.id.text_container_skeleton;
      LinearLayout textContainerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (textContainerSkeleton == null) {
        break missingId;
      }

      id = R.id.text_skeleton;
      View textSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (textSkeleton == null) {
        break missingId;
      }

      return new ItemGeneralSkeletonBinding((LinearLayout) rootView, imgSkeleton,
          layoutItemSkeleton, textContainerSkeleton, textSkeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
