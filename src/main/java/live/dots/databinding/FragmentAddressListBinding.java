/*
 * Binds the address list layout, fragment_address_list, to typed fields for a confirm button, a
 * RecyclerView, a progress bar, a toolbar and two included layouts held as their own binding
 * objects. The inflate methods end in bind, which can also bind a root inflated elsewhere. bind
 * checks six child ids in order, wraps each included root in its binding, and throws a
 * NullPointerException naming the first id it cannot find.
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
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsProgressBar;

public final class FragmentAddressListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsConfirmButton button;

  /**
   * Same object as rootView, taken by casting the root, so it has no id check.
   */
  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Wraps the layout_empty include in LayoutEmptyBinding, a different class from the one the
   * active orders binding uses for its layout_empty.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final LayoutNotAuthBinding layoutNotAuth;

  @NonNull
  public final DotsProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentAddressListBinding(@NonNull LinearLayout rootView,
      @NonNull DotsConfirmButton button, @NonNull LinearLayout containerLayout,
      @NonNull LayoutEmptyBinding layoutEmpty, @NonNull LayoutNotAuthBinding layoutNotAuth,
      @NonNull DotsProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.containerLayout = containerLayout;
    this.layoutEmpty = layoutEmpty;
    this.layoutNotAuth = layoutNotAuth;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so parent only lends layout params; addView attaches when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The button is checked before this cast, so a missing button is reported even when the root
      // has the wrong type; past it, a root that is not a LinearLayout throws ClassCastException.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Built right after the include's root is found, before the remaining ids are checked.
      LayoutEmptyBinding binding_layoutEmpty = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.layout_not_auth;
      View layoutNotAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotAuth == null) {
        break missingId;
      }
      LayoutNotAuthBinding binding_layoutNotAuth = LayoutNotAuthBinding.bind(layoutNotAuth);

      id = R.id.progress_bar;
      DotsProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new FragmentAddressListBinding((LinearLayout) rootView, button, containerLayout,
          binding_layoutEmpty, binding_layoutNotAuth, progressBar, recyclerView, toolbar);
    }
    // id names the failed lookup; a layout without progress_bar passes the button and both include
    // checks, then the message ends with progress_bar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
