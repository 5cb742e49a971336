/*
 * Holds typed references to the order review layout's views. An instance is built either by
 * inflate, which creates R.layout.fragment_order_review and hands its root to bind, or by calling
 * bind on an existing tree. bind takes the FrameLayout root as containerLayout and wraps the
 * included active order rating layout in its own binding. It then checks the remaining children in
 * order and throws a NullPointerException naming the first ID it cannot find.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsProgressBar;

public final class FragmentOrderReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LayoutActiveOrderRatingBinding layoutActiveOrderRating;

  @NonNull
  public final DotsProgressBar progress;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentOrderReviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout,
      @NonNull LayoutActiveOrderRatingBinding layoutActiveOrderRating,
      @NonNull DotsProgressBar progress, @NonNull NestedScrollView scrollView,
      @NonNull View spaceView, @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layoutActiveOrderRating = layoutActiveOrderRating;
    this.progress = progress;
    this.scrollView = scrollView;
    this.spaceView = spaceView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root. A true attachToParent with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_order_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException and the id variable is never read.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.layout_active_order_rating;
      View layoutActiveOrderRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutActiveOrderRating == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out directly, skipping the progress, scroll
      // view, space view and toolbar lookups.
      LayoutActiveOrderRatingBinding binding_layoutActiveOrderRating = LayoutActiveOrderRatingBinding.bind(layoutActiveOrderRating);

      id = R.id.progress;
      DotsProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space_view;
      // Kept as a plain View, so any view class under this ID is accepted.
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentOrderReviewBinding((FrameLayout) rootView, containerLayout,
          binding_layoutActiveOrderRating, progress, scrollView, spaceView, toolbar);
    }
    // id still holds the failed lookup's ID when this runs, which names the missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
