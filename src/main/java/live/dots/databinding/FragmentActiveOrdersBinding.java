/*
 * Binds the active orders layout, fragment_active_orders, to typed fields: a toolbar, a swipe
 * refresh container, a RecyclerView, a progress bar and three included layouts held through their
 * own binding classes. Callers inflate through inflate, which ends in bind, or call bind on an
 * existing root. bind walks seven child ids in order; for each included layout it finds the
 * included root and passes it to that layout's bind, keeping the returned binding. Any absent id
 * stops the walk and is thrown as a NullPointerException naming it.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsProgressBar;

public final class FragmentActiveOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by casting the root, so it has no id check.
   */
  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Holds the binding built from the view found under layout_empty, not that view itself;
   * layoutNotAuth and layoutSkeleton follow the same pattern.
   */
  @NonNull
  public final LayoutEmptyWithButtonBinding layoutEmpty;

  @NonNull
  public final LayoutNotAuthBinding layoutNotAuth;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LayoutSkeletonActiveOrdersBinding layoutSkeleton;

  @NonNull
  public final DotsProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentActiveOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull LayoutEmptyWithButtonBinding layoutEmpty,
      @NonNull LayoutNotAuthBinding layoutNotAuth, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull LayoutSkeletonActiveOrdersBinding layoutSkeleton,
      @NonNull DotsProgressBar progressBar, @NonNull RecyclerView recyclerview,
      @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layoutEmpty = layoutEmpty;
    this.layoutNotAuth = layoutNotAuth;
    this.layoutRefresh = layoutRefresh;
    this.layoutSkeleton = layoutSkeleton;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so parent only supplies layout params; addView below attaches when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_active_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested binding is made as soon as its root is found, so the included layout's bind
      // runs before the later ids here are checked.
      LayoutEmptyWithButtonBinding binding_layoutEmpty = LayoutEmptyWithButtonBinding.bind(layoutEmpty);

      id = R.id.layout_not_auth;
      View layoutNotAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotAuth == null) {
        break missingId;
      }
      LayoutNotAuthBinding binding_layoutNotAuth = LayoutNotAuthBinding.bind(layoutNotAuth);

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_skeleton;
      View layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
        break missingId;
      }
      // layout_skeleton is handled like the other two includes, wrapped by
      // LayoutSkeletonActiveOrdersBinding.
      LayoutSkeletonActiveOrdersBinding binding_layoutSkeleton = LayoutSkeletonActiveOrdersBinding.bind(layoutSkeleton);

      id = R.id.progress_bar;
      DotsProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only the three wrapper bindings, not the raw included views, are passed on, so callers
      // reach those views through the nested bindings.
      return new FragmentActiveOrdersBinding((LinearLayout) rootView, containerLayout,
          binding_layoutEmpty, binding_layoutNotAuth, layoutRefresh, binding_layoutSkeleton,
          progressBar, recyclerview, toolbar);
    }
    // id names the failed lookup; if recyclerview is absent the five lookups before it pass and
    // the message ends with recyclerview's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
