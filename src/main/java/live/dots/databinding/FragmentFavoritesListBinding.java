/*
 * Binds the fragment_favorites_list layout under a FrameLayout root. It exposes a blur image with
 * background and overlay containers, a price button and a parent RelativeLayout. It also exposes
 * two included sub-layouts, for the data list and the skeleton placeholder, as nested bindings.
 * bind checks each id in a fixed order and builds the nested bindings from the views it finds; any
 * absent id stops it with an exception naming that id. Both nested layouts are required, so a
 * binding always carries the data and skeleton parts together.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsPriceButtonWithInformer;

public final class FragmentFavoritesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout blurBackgroundView;

  @NonNull
  public final ImageView blurImageView;

  @NonNull
  public final RelativeLayout blurOverlayView;

  @NonNull
  public final DotsPriceButtonWithInformer button;

  /**
   * A nested binding built from the view at layout_data; callers reach that sub-layout's children
   * through it.
   */
  @NonNull
  public final LayoutFavoritesListBinding layoutData;

  /**
   * A nested binding built from the view at layout_skeleton, required just like layoutData.
   */
  @NonNull
  public final LayoutSkeletonFavoritesBinding layoutSkeleton;

  /**
   * A child found by the id parent_layout, not the FrameLayout root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  private FragmentFavoritesListBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout blurBackgroundView, @NonNull ImageView blurImageView,
      @NonNull RelativeLayout blurOverlayView, @NonNull DotsPriceButtonWithInformer button,
      @NonNull LayoutFavoritesListBinding layoutData,
      @NonNull LayoutSkeletonFavoritesBinding layoutSkeleton,
      @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.blurBackgroundView = blurBackgroundView;
    this.blurImageView = blurImageView;
    this.blurOverlayView = blurOverlayView;
    this.button = button;
    this.layoutData = layoutData;
    this.layoutSkeleton = layoutSkeleton;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesListBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.blur_background_view;
      RelativeLayout blurBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (blurBackgroundView == null) {
        break missingId;
      }

      id = R.id.blur_image_view;
      ImageView blurImageView = ViewBindings.findChildViewById(rootView, id);
      if (blurImageView == null) {
        break missingId;
      }

      id = R.id.blur_overlay_view;
      RelativeLayout blurOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (blurOverlayView == null) {
        break missingId;
      }

      id = R.id.button;
      DotsPriceButtonWithInformer button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.layout_data;
      View layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }
      // Called only once layout_data is known to exist; any exception from this nested bind leaves
      // this method before the skeleton is checked.
      LayoutFavoritesListBinding binding_layoutData = LayoutFavoritesListBinding.bind(layoutData);

      id = R.id.layout_skeleton;
      View layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
        break missingId;
      }
      // Built the same way for the skeleton sub-layout, after its presence check and before
      // parent_layout is looked up.
      LayoutSkeletonFavoritesBinding binding_layoutSkeleton = LayoutSkeletonFavoritesBinding.bind(layoutSkeleton);

      id = R.id.parent_layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      return new FragmentFavoritesListBinding((FrameLayout) rootView, blurBackgroundView,
          blurImageView, blurOverlayView, button, binding_layoutData, binding_layoutSkeleton,
          parentLayout);
    }
    // Example: if blur_image_view is absent, blur_background_view passes, the second lookup
    // breaks, and the message names blur_image_view even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
