/*
 * Wraps the item_modifiers_group_cards layout, a ConstraintLayout holding a RecyclerView, and
 * exposes both as typed fields. inflate builds the view and passes its root to bind. bind needs
 * only one lookup, so it throws directly instead of using a labeled block.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;

public final class ItemModifiersGroupCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself, assigned by the cast in bind, so it matches getRoot().
   */
  @NonNull
  public final ConstraintLayout modifierGroupContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemModifiersGroupCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout modifierGroupContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.modifierGroupContainer = modifierGroupContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModifiersGroupCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModifiersGroupCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_modifiers_group_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModifiersGroupCardsBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here, before recycler_view
    // is looked up.
    ConstraintLayout modifierGroupContainer = (ConstraintLayout) rootView;

    int id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    // With a single required child, the missing-id message is built inline, and recycler_view is
    // the only id it can ever name.
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemModifiersGroupCardsBinding((ConstraintLayout) rootView, modifierGroupContainer,
        recyclerView);
  }
}
