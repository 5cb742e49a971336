/*
 * Binds the notifications screen layout: a LinearLayout root with a toolbar, a swipe-to-refresh
 * container, a list, a progress frame, and two included subtrees for the empty and not-authorized
 * states. inflate creates the layout and hands its root to bind. bind casts the root, finds each
 * child, and wraps each included subtree in its own binding. If any required view is missing, no
 * binding is returned; the method throws instead.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * A nested binding whose own bind has already checked the included subtree's children.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final LayoutNotAuthBinding layoutNotAuth;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull LayoutEmptyBinding layoutEmpty,
      @NonNull LayoutNotAuthBinding layoutNotAuth, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull FrameLayout progress, @NonNull RecyclerView recyclerview,
      @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layoutEmpty = layoutEmpty;
    this.layoutNotAuth = layoutNotAuth;
    this.layoutRefresh = layoutRefresh;
    this.progress = progress;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so the inflater always returns the layout's root.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // A null parent with attachToParent true throws, because addView is called on parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of the wrong type throws
      // ClassCastException before any missing-view check.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The found view is bound as its own subtree, and any failure inside that bind propagates
      // out unchanged.
      LayoutEmptyBinding binding_layoutEmpty = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.layout_not_auth;
      View layoutNotAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotAuth == null) {
        break missingId;
      }
      // Same pattern as the empty-state subtree: find the root of the include, then bind its
      // children.
      LayoutNotAuthBinding binding_layoutNotAuth = LayoutNotAuthBinding.bind(layoutNotAuth);

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // Both nested bindings are stored rather than their root views, so callers reach inner views
      // through them.
      return new FragmentNotificationsBinding((LinearLayout) rootView, containerLayout,
          binding_layoutEmpty, binding_layoutNotAuth, layoutRefresh, progress, recyclerview,
          toolbar);
    }
    // Reached only after a break, when id holds the first missing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
