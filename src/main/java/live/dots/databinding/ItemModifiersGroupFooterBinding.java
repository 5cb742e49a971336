/*
 * Wraps the item_modifiers_group_footer layout, a ConstraintLayout holding one DotsTextView, and
 * exposes both as typed fields. inflate builds the view and passes its root to bind. bind casts
 * the root and then looks up text_modifiers_group_title, throwing a NullPointerException with that
 * id's resource name if it is absent.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemModifiersGroupFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by bind with the root itself cast to ConstraintLayout, so it is the same view getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout modifierGroupContainer;

  @NonNull
  public final DotsTextView textModifiersGroupTitle;

  /**
   * Private; instances come only from bind after the single text lookup has succeeded.
   */
  private ItemModifiersGroupFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout modifierGroupContainer,
      @NonNull DotsTextView textModifiersGroupTitle) {
    this.rootView = rootView;
    this.modifierGroupContainer = modifierGroupContainer;
    this.textModifiersGroupTitle = textModifiersGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModifiersGroupFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModifiersGroupFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the view is attached at most once, through addView
    // below, and only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.item_modifiers_group_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModifiersGroupFooterBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of the wrong type fails with ClassCastException before the
    // text lookup.
    ConstraintLayout modifierGroupContainer = (ConstraintLayout) rootView;

    int id = R.id.text_modifiers_group_title;
    DotsTextView textModifiersGroupTitle = ViewBindings.findChildViewById(rootView, id);
    // There is only one required child, so the error is thrown in place and always names
    // text_modifiers_group_title.
    if (textModifiersGroupTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemModifiersGroupFooterBinding((ConstraintLayout) rootView, modifierGroupContainer,
        textModifiersGroupTitle);
  }
}
