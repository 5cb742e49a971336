/*
 * Binds the item_rbt_modifier layout: a FrameLayout root with a radio button, a title text view,
 * and a price row made of a LinearLayout, a plus-sign text view and a price text view. inflate
 * creates the view tree and hands its root to bind. bind finds each child by id in a fixed order
 * and builds the holder only when all five are found. Callers keep the instance and read its
 * public fields.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemRbtModifierBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind stores the one cast root in both fields.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final MaterialRadioButton rbtModifier;

  /**
   * A plain TextView, unlike the DotsTextView title; each lookup result is assigned as its
   * declared type, so a different view class in the layout throws ClassCastException.
   */
  @NonNull
  public final TextView textPlusSymbol;

  @NonNull
  public final TextView textPriceMonoModifier;

  @NonNull
  public final DotsTextView textTitleMonoModifier;

  private ItemRbtModifierBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout layoutPrice, @NonNull MaterialRadioButton rbtModifier,
      @NonNull TextView textPlusSymbol, @NonNull TextView textPriceMonoModifier,
      @NonNull DotsTextView textTitleMonoModifier) {
    this.rootView = rootView;
    this.container = container;
    this.layoutPrice = layoutPrice;
    this.rbtModifier = rbtModifier;
    this.textPlusSymbol = textPlusSymbol;
    this.textPriceMonoModifier = textPriceMonoModifier;
    this.textTitleMonoModifier = textTitleMonoModifier;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRbtModifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRbtModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the root detached and uses the parent only for layout params; addView
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rbt_modifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRbtModifierBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a FrameLayout throws ClassCastException
      // before any lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.rbt_modifier;
      MaterialRadioButton rbtModifier = ViewBindings.findChildViewById(rootView, id);
      if (rbtModifier == null) {
        break missingId;
      }

      id = R.id.text_plus_symbol;
      TextView textPlusSymbol = ViewBindings.findChildViewById(rootView, id);
      if (textPlusSymbol == null) {
        break missingId;
      }

      id = R.id.text_price_mono_modifier;
      TextView textPriceMonoModifier = ViewBindings.findChildViewById(rootView, id);
      if (textPriceMonoModifier == null) {
        break missingId;
      }

      id = R.id.text_title_mono_modifier;
      DotsTextView textTitleMonoModifier = ViewBindings.findChildViewById(rootView, id);
      if (textTitleMonoModifier == null) {
        break missingId;
      }

      return new ItemRbtModifierBinding((FrameLayout) rootView, container, layoutPrice, rbtModifier,
          textPlusSymbol, textPriceMonoModifier, textTitleMonoModifier);
    }
    // For example, if text_plus_symbol is missing, layout_price and rbt_modifier pass, id holds
    // R.id.text_plus_symbol and the later lookups are skipped, so only that id appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
