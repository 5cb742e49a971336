/*
 * Exposes the views of the fragment_cart layout: a RelativeLayout root with a price button, a
 * toolbar, a FrameLayout under the progress_bar id and four RecyclerViews. The inflate methods
 * inflate the layout and delegate to bind. bind resolves the seven required children in a fixed
 * order and throws a NullPointerException naming the first absent id. The root is reachable as
 * both getRoot and containerLayout.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsPriceButton;

public final class FragmentCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DotsPriceButton button;

  @NonNull
  public final RecyclerView cartItemsRecyclerView;

  /**
   * Refers to the same RelativeLayout that getRoot returns, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final RecyclerView recommendedRecyclerView;

  @NonNull
  public final RecyclerView titleRecyclerView;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentCartBinding(@NonNull RelativeLayout rootView, @NonNull DotsPriceButton button,
      @NonNull RecyclerView cartItemsRecyclerView, @NonNull RelativeLayout containerLayout,
      @NonNull RecyclerView mainRecyclerView, @NonNull FrameLayout progressBar,
      @NonNull RecyclerView recommendedRecyclerView, @NonNull RecyclerView titleRecyclerView,
      @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.cartItemsRecyclerView = cartItemsRecyclerView;
    this.containerLayout = containerLayout;
    this.mainRecyclerView = mainRecyclerView;
    this.progressBar = progressBar;
    this.recommendedRecyclerView = recommendedRecyclerView;
    this.titleRecyclerView = titleRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout parameters declared on the root in the layout are not applied and the
   * view is not attached anywhere.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the RelativeLayout root as the returned view even when a
    // parent is given. The parent's addView below is then the only attachment, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null, so a returned binding always has
   * all of its fields set.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button;
      DotsPriceButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cart_items_recycler_view;
      RecyclerView cartItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsRecyclerView == null) {
        break missingId;
      }

      // The cast sits between lookups. A missing button or cart_items_recycler_view is reported
      // first, and only after those does a root that is not a RelativeLayout fail with
      // ClassCastException.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.main_recycler_view;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recommended_recycler_view;
      RecyclerView recommendedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendedRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_recycler_view;
      RecyclerView titleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (titleRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every local is non-null at this point, and the same rootView is passed both as the root
      // and as containerLayout.
      return new FragmentCartBinding((RelativeLayout) rootView, button, cartItemsRecyclerView,
          containerLayout, mainRecyclerView, progressBar, recommendedRecyclerView, titleRecyclerView,
          toolbar);
    }
    // For example, if button, cart_items_recycler_view and main_recycler_view resolve but
    // progress_bar does not, id still holds the progress_bar id. The message names that view, and
    // none of the later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
