/*
 * Binds the item_filter_skeleton layout, a LinearLayout root with one child under filter_skeleton.
 * bind finds that child first and only then casts the root. It stores the root twice, as rootView
 * and as layoutFilterSkeleton, and throws naming the id if the child is absent. inflate builds the
 * tree and passes its root to bind.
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

public final class ItemFilterSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View type, so any widget carrying the filter_skeleton id passes the check.
   */
  @NonNull
  public final View filterSkeleton;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout layoutFilterSkeleton;

  private ItemFilterSkeletonBinding(@NonNull LinearLayout rootView, @NonNull View filterSkeleton,
      @NonNull LinearLayout layoutFilterSkeleton) {
    this.rootView = rootView;
    this.filterSkeleton = filterSkeleton;
    this.layoutFilterSkeleton = layoutFilterSkeleton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not the parent, is handed to bind; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_filter_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterSkeletonBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.filter_skeleton;
      View filterSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (filterSkeleton == null) {
        break missingId;
      }

      // Taken from the root by a cast, not a lookup; it runs after the child search, so a missing
      // filter_skeleton is reported before a wrong root type.
      LinearLayout layoutFilterSkeleton = (LinearLayout) rootView;

      return new ItemFilterSkeletonBinding((LinearLayout) rootView, filterSkeleton, layoutFilterSkeleton);
    }
    // id can only be R.id.filter_skeleton here, the single lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
