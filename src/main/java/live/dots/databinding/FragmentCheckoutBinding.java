/*
 * Exposes the checkout fragment layout as typed fields: a price button, a toolbar, a progress bar,
 * loading and transition layouts, a frame, and two included sub-layouts. The inflate overloads
 * funnel into bind, which resolves the required children in a fixed order and wraps the checkout
 * and skeleton includes in their own binding types. bind then constructs the immutable binding.
 * The first child it cannot find stops binding with an exception naming that view's resource.
 * containerLayout is not a child lookup: it is the root view itself.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsPriceButton;
import live.dots.ui.common.custom.DotsProgressBar;

public final class FragmentCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsPriceButton button;

  @NonNull
  public final LayoutCheckoutBinding checkoutLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LayoutSkeletonCheckoutBinding layoutSkeleton;

  @NonNull
  public final LinearLayout loadingOverlay;

  @NonNull
  public final DotsProgressBar progressLayout;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  @NonNull
  public final LinearLayout transitionView;

  private FragmentCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsPriceButton button, @NonNull LayoutCheckoutBinding checkoutLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout frameLayout,
      @NonNull LayoutSkeletonCheckoutBinding layoutSkeleton,
      @NonNull LinearLayout loadingOverlay, @NonNull DotsProgressBar progressLayout,
      @NonNull DotsGeneralToolbar toolbar, @NonNull LinearLayout transitionView) {
    this.rootView = rootView;
    this.button = button;
    this.checkoutLayout = checkoutLayout;
    this.containerLayout = containerLayout;
    this.frameLayout = frameLayout;
    this.layoutSkeleton = layoutSkeleton;
    this.loadingOverlay = loadingOverlay;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
    this.transitionView = transitionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view manually lets the parent still
    // supply layout parameters. It also keeps bind receiving the inflated root instead of the
    // parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      DotsPriceButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        // Breaking out keeps id at the view that failed. No later lookup runs, so at most one
        // missing view is reported per call.
        break missingId;
      }

      id = R.id.checkout_layout;
      View checkoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkoutLayout == null) {
        break missingId;
      }
      // The included checkout layout's root becomes its own binding, which is stored as
      // checkoutLayout.
      LayoutCheckoutBinding binding_checkoutLayout = LayoutCheckoutBinding.bind(checkoutLayout);

      // Taken directly from the root with no lookup, so it cannot fail with the missing-view
      // error. A root that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.layout_skeleton;
      View layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
        break missingId;
      }
      // The skeleton include is wrapped the same way, giving the fragment a second, separate
      // sub-binding.
      LayoutSkeletonCheckoutBinding binding_layoutSkeleton = LayoutSkeletonCheckoutBinding.bind(layoutSkeleton);

      id = R.id.loading_overlay;
      LinearLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      DotsProgressBar progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transition_view;
      LinearLayout transitionView = ViewBindings.findChildViewById(rootView, id);
      if (transitionView == null) {
        break missingId;
      }

      // Only reached after all eight child lookups have succeeded. The root is cast again and also
      // passed as rootView, alongside containerLayout.
      return new FragmentCheckoutBinding((ConstraintLayout) rootView, button, binding_checkoutLayout,
          containerLayout, frameLayout, binding_layoutSkeleton, loadingOverlay, progressLayout,
          toolbar, transitionView);
    }
    // id holds whichever lookup broke out. For example, a missing toolbar leaves R.id.toolbar
    // here, and getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
