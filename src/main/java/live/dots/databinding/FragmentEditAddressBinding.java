/*
 * Binds the fragment_edit_address layout, which has a CoordinatorLayout root. Its views are five
 * DotsEditText address inputs, a flat-number sub-layout, a RecyclerView, a progress bar, a toolbar
 * and a confirm button. inflate creates the tree, and bind resolves each id once, in order. bind
 * returns a binding only when every view is present; otherwise it throws with the name of the
 * first absent id. The flat-number part is exposed as its own binding object, built by calling
 * LayoutInputFlatBinding.bind on the view found at layout_input_flat.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsConfirmButton;
import live.dots.ui.common.custom.DotsEditText;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsProgressBar;

public final class FragmentEditAddressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DotsConfirmButton button;

  /**
   * A child LinearLayout found by the id container, distinct from containerLayout, which is the
   * root.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * The root view itself, assigned by cast in bind; the same instance that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout containerLayout;

  @NonNull
  public final DotsEditText inputCity;

  @NonNull
  public final DotsEditText inputHouse;

  @NonNull
  public final DotsEditText inputNote;

  @NonNull
  public final DotsEditText inputStreet;

  @NonNull
  public final DotsEditText inputTitle;

  /**
   * Holds a nested binding rather than a view; that binding is built from the view bind finds at
   * layout_input_flat.
   */
  @NonNull
  public final LayoutInputFlatBinding layoutInputFlat;

  @NonNull
  public final DotsProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  private FragmentEditAddressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DotsConfirmButton button, @NonNull LinearLayout container,
      @NonNull CoordinatorLayout containerLayout, @NonNull DotsEditText inputCity,
      @NonNull DotsEditText inputHouse, @NonNull DotsEditText inputNote,
      @NonNull DotsEditText inputStreet, @NonNull DotsEditText inputTitle,
      @NonNull LayoutInputFlatBinding layoutInputFlat, @NonNull DotsProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.containerLayout = containerLayout;
    this.inputCity = inputCity;
    this.inputHouse = inputHouse;
    this.inputNote = inputNote;
    this.inputStreet = inputStreet;
    this.inputTitle = inputTitle;
    this.layoutInputFlat = layoutInputFlat;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAddressBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      DotsConfirmButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Cast after button and container are found; a root of another class throws
      // ClassCastException here instead of the missing-view exception.
      CoordinatorLayout containerLayout = (CoordinatorLayout) rootView;

      id = R.id.inputCity;
      DotsEditText inputCity = ViewBindings.findChildViewById(rootView, id);
      if (inputCity == null) {
        break missingId;
      }

      id = R.id.inputHouse;
      DotsEditText inputHouse = ViewBindings.findChildViewById(rootView, id);
      if (inputHouse == null) {
        break missingId;
      }

      id = R.id.inputNote;
      DotsEditText inputNote = ViewBindings.findChildViewById(rootView, id);
      if (inputNote == null) {
        break missingId;
      }

      id = R.id.inputStreet;
      DotsEditText inputStreet = ViewBindings.findChildViewById(rootView, id);
      if (inputStreet == null) {
        break missingId;
      }

      id = R.id.inputTitle;
      DotsEditText inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.layout_input_flat;
      // Looked up as a plain View because only its presence is checked here; the nested bind on
      // the next line works with its contents.
      View layoutInputFlat = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputFlat == null) {
        break missingId;
      }
      // Runs before progress, recycler_view and toolbar are checked, so any exception this nested
      // bind throws propagates even if those later views are also absent.
      LayoutInputFlatBinding binding_layoutInputFlat = LayoutInputFlatBinding.bind(layoutInputFlat);

      id = R.id.progress;
      DotsProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      return new FragmentEditAddressBinding((CoordinatorLayout) rootView, button, container,
          containerLayout, inputCity, inputHouse, inputNote, inputStreet, inputTitle,
          binding_layoutInputFlat, progress, recyclerView, toolbar);
    }
    // For a tree missing only recycler_view, the lookups from button through progress succeed and
    // id is left at recycler_view, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
