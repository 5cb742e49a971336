/*
 * Binds the company detail fragment layout to typed fields for three blur-named views, a price
 * button, a parent layout and two included sub-layouts. The inflate overloads produce the view
 * tree and hand its root to bind. bind resolves the seven required children in a fixed order,
 * wraps the data and skeleton includes in nested binding types, and then constructs the binding.
 * If any child is absent, binding stops at the first such child and throws an exception naming its
 * resource.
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

public final class FragmentCompanyDetailBinding implements ViewBinding {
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

  @NonNull
  public final LayoutCompanyDetailsListBinding layoutData;

  @NonNull
  public final LayoutSkeletonCompanyDetailsBinding layoutSkeleton;

  @NonNull
  public final RelativeLayout parentLayout;

  private FragmentCompanyDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout blurBackgroundView, @NonNull ImageView blurImageView,
      @NonNull RelativeLayout blurOverlayView, @NonNull DotsPriceButtonWithInformer button,
      @NonNull LayoutCompanyDetailsListBinding layoutData,
      @NonNull LayoutSkeletonCompanyDetailsBinding layoutSkeleton,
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
  public static FragmentCompanyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root, which bind needs.
    // Attaching is done separately afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_company_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.blur_background_view;
      RelativeLayout blurBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (blurBackgroundView == null) {
        // The first lookup to come back null breaks out with id at that view. For example, if
        // blur_image_view is missing, the exception names it and the button and include lookups
        // are never attempted.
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
      // The found include root is converted into its nested binding before the next lookup, so the
      // included layout is bound only when its own root exists.
      LayoutCompanyDetailsListBinding binding_layoutData = LayoutCompanyDetailsListBinding.bind(layoutData);

      id = R.id.layout_skeleton;
      View layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
        break missingId;
      }
      // The skeleton include gets the same treatment and is stored as a separate sub-binding.
      LayoutSkeletonCompanyDetailsBinding binding_layoutSkeleton = LayoutSkeletonCompanyDetailsBinding.bind(layoutSkeleton);

      id = R.id.parent_layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Construction runs only when every lookup succeeded, and the cast requires the layout's
      // root to be a FrameLayout.
      return new FragmentCompanyDetailBinding((FrameLayout) rootView, blurBackgroundView,
          blurImageView, blurOverlayView, button, binding_layoutData, binding_layoutSkeleton,
          parentLayout);
    }
    // id still holds the resource of the lookup that failed. getResourceName yields its full
    // package, type and entry form for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
