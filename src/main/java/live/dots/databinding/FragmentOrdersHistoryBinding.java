/*
 * Binds the order history layout: a FrameLayout root over nested layout_empty and layout_not_auth
 * layouts, a progress bar, a RecyclerView and a toolbar. bind resolves them in order, wrapping the
 * two nested layouts in their own binding types, and returns a holder whose fields never change.
 * The first missing child stops it with an exception naming that ID. inflate only creates the tree
 * and, when asked, attaches it before delegating to bind.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsProgressBar;

public final class FragmentOrdersHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * layoutEmpty and layoutNotAuth are binding objects for included layouts, built in bind from the
   * views found under layout_empty and layout_not_auth.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final LayoutNotAuthBinding layoutNotAuth;

  @NonNull
  public final DotsProgressBar progress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  /**
   * Private, so instances come only from bind after every child lookup has succeeded, which means
   * none of the looked-up views is null.
   */
  private FragmentOrdersHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull LayoutEmptyBinding layoutEmpty,
      @NonNull LayoutNotAuthBinding layoutNotAuth, @NonNull DotsProgressBar progress,
      @NonNull RecyclerView recyclerview, @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layoutEmpty = layoutEmpty;
    this.layoutNotAuth = layoutNotAuth;
    this.progress = progress;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives the root the parent's layout parameters;
    // addView then attaches it only when requested.
    View root = inflater.inflate(R.layout.fragment_orders_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerLayout refers to the root itself, so it and getRoot return the same FrameLayout.
      FrameLayout containerLayout = (FrameLayout) rootView;
      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, and layout_not_auth and the later children
      // are never looked up if this one is missing.
      LayoutEmptyBinding binding_layoutEmpty = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.layout_not_auth;
      View layoutNotAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotAuth == null) {
        break missingId;
      }
      LayoutNotAuthBinding binding_layoutNotAuth = LayoutNotAuthBinding.bind(layoutNotAuth);

      id = R.id.progress;
      DotsProgressBar progress = ViewBindings.findChildViewById(rootView, id);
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

      return new FragmentOrdersHistoryBinding((FrameLayout) rootView, containerLayout,
          binding_layoutEmpty, binding_layoutNotAuth, progress, recyclerview, toolbar);
    }
    // If layout_empty and progress are both missing, only layout_empty is reported, because it is
    // checked first and id is not changed afterwards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
