/*
 * Binds the orders screen layout, whose root LinearLayout holds a data layout, a nested skeleton
 * layout, a tab layout, a toolbar and a ViewPager2. inflate creates the tree and delegates to
 * bind. bind checks each child in field order, wraps the skeleton view in its own binding, and
 * only then constructs this holder. Any absent child aborts with an exception carrying its
 * resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import live.dots.R;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsTabLayout;

public final class FragmentOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout layoutData;

  /**
   * Held as LayoutSkeletonOrderDetailsBinding rather than a bare View, so callers reach the
   * skeleton's own children through it.
   */
  @NonNull
  public final LayoutSkeletonOrderDetailsBinding layoutSkeleton;

  @NonNull
  public final DotsTabLayout tabLayout;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull LinearLayout layoutData,
      @NonNull LayoutSkeletonOrderDetailsBinding layoutSkeleton,
      @NonNull DotsTabLayout tabLayout, @NonNull DotsGeneralToolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layoutData = layoutData;
    this.layoutSkeleton = layoutSkeleton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root comes back detached; with true, parent has to be non-null
   * because addView is called on it directly.
   */
  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id left at the ID just tried,
    // which skips the constructor and reaches the throw below.
    missingId: {
      LinearLayout containerLayout = (LinearLayout) rootView;
      id = R.id.layout_data;
      LinearLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.layout_skeleton;
      View layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
        break missingId;
      }
      // The nested binding is built only after the skeleton view is confirmed non-null, and before
      // the tab layout, toolbar and pager are checked.
      LayoutSkeletonOrderDetailsBinding binding_layoutSkeleton = LayoutSkeletonOrderDetailsBinding.bind(layoutSkeleton);

      id = R.id.tab_layout;
      DotsTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentOrdersBinding((LinearLayout) rootView, containerLayout, layoutData,
          binding_layoutSkeleton, tabLayout, toolbar, viewPager);
    }
    // Example: if tab_layout is missing, id equals R.id.tab_layout here, and getResourceName turns
    // it into the package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
