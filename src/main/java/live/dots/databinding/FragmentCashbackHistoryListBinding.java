/*
 * Binds the fragment_cashback_history_list layout: a LinearLayout root with a RecyclerView, a
 * toolbar and two included layouts, each held as its own binding object rather than as a plain
 * view. bind looks up the four children in order, wrapping the included ones right after their
 * null checks, and throws a NullPointerException naming the first id it cannot find. The inflate
 * methods only create the tree and pass its root to bind.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;

public final class FragmentCashbackHistoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * This is a nested binding over the included not-auth layout. Its root is the view found under
   * layout_not_auth, and its children are reached through its own fields.
   */
  @NonNull
  public final LayoutNotAuthBinding layoutNotAuth;

  @NonNull
  public final LayoutSkeletonCashbackBinding layoutSkeleton;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentCashbackHistoryListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull LayoutNotAuthBinding layoutNotAuth,
      @NonNull LayoutSkeletonCashbackBinding layoutSkeleton, @NonNull RecyclerView recyclerview,
      @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layoutNotAuth = layoutNotAuth;
    this.layoutSkeleton = layoutSkeleton;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashbackHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashbackHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters. When attachToParent is true the view is
    // added to it afterward, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_cashback_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashbackHistoryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.layout_not_auth;
      View layoutNotAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotAuth == null) {
        break missingId;
      }
      // The view is wrapped only after the null check, so LayoutNotAuthBinding.bind never receives
      // null. The skeleton include below follows the same order.
      LayoutNotAuthBinding binding_layoutNotAuth = LayoutNotAuthBinding.bind(layoutNotAuth);

      id = R.id.layout_skeleton;
      View layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
        break missingId;
      }
      LayoutSkeletonCashbackBinding binding_layoutSkeleton = LayoutSkeletonCashbackBinding.bind(layoutSkeleton);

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

      // Reached only after all four lookups succeeded; rootView fills both the root and
      // containerLayout.
      return new FragmentCashbackHistoryListBinding((LinearLayout) rootView, containerLayout,
          binding_layoutNotAuth, binding_layoutSkeleton, recyclerview, toolbar);
    }
    // id holds whichever lookup failed. For example, a missing layout_skeleton is still reported
    // even though layout_not_auth was already wrapped, and that earlier nested binding is simply
    // dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
