/*
 * Wraps the tips layout so callers reach its edit field, three text views, two RecyclerViews and a
 * CoordinatorLayout through typed fields instead of repeated id lookups. Both inflate overloads
 * end in bind. bind finds each required child under the root and builds the binding through the
 * private constructor, or throws when a child is missing. Every field is final and set once, so a
 * binding always describes the same inflated tree.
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
import live.dots.ui.common.custom.DotsEditText;
import live.dots.ui.common.custom.DotsTextView;

public final class LayoutTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotsEditText inputTips;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final DotsTextView textTipsDescription;

  @NonNull
  public final DotsTextView textTipsSum;

  @NonNull
  public final DotsTextView textTipsSumTitle;

  @NonNull
  public final RecyclerView tipTypesRecyclerview;

  @NonNull
  public final RecyclerView tipValuesRecyclerview;

  @NonNull
  public final CoordinatorLayout tipsSumLayout;

  private LayoutTipsBinding(@NonNull LinearLayout rootView, @NonNull DotsEditText inputTips,
      @NonNull LinearLayout layoutTips, @NonNull DotsTextView textTipsDescription,
      @NonNull DotsTextView textTipsSum, @NonNull DotsTextView textTipsSumTitle,
      @NonNull RecyclerView tipTypesRecyclerview, @NonNull RecyclerView tipValuesRecyclerview,
      @NonNull CoordinatorLayout tipsSumLayout) {
    this.rootView = rootView;
    this.inputTips = inputTips;
    this.layoutTips = layoutTips;
    this.textTipsDescription = textTipsDescription;
    this.textTipsSum = textTipsSum;
    this.textTipsSumTitle = textTipsSumTitle;
    this.tipTypesRecyclerview = tipTypesRecyclerview;
    this.tipValuesRecyclerview = tipValuesRecyclerview;
    this.tipsSumLayout = tipsSumLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root is not attached to anything and takes no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when the caller asks to attach, so the inflater returns the
    // layout's own root, which bind needs. The parent is used only for layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is assigned just before each lookup, and this is what keeps the reported id correct. The
    // block is left by the return only when all seven lookups succeed. Otherwise control falls to
    // the lines after it.
    missingId: {
      id = R.id.input_tips;
      DotsEditText inputTips = ViewBindings.findChildViewById(rootView, id);
      if (inputTips == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A missing input_tips is therefore reported before a
      // root of the wrong type could throw ClassCastException here.
      LinearLayout layoutTips = (LinearLayout) rootView;

      id = R.id.text_tips_description;
      DotsTextView textTipsDescription = ViewBindings.findChildViewById(rootView, id);
      if (textTipsDescription == null) {
        break missingId;
      }

      id = R.id.text_tips_sum;
      DotsTextView textTipsSum = ViewBindings.findChildViewById(rootView, id);
      if (textTipsSum == null) {
        break missingId;
      }

      id = R.id.text_tips_sum_title;
      DotsTextView textTipsSumTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTipsSumTitle == null) {
        break missingId;
      }

      id = R.id.tip_types_recyclerview;
      RecyclerView tipTypesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tipTypesRecyclerview == null) {
        break missingId;
      }

      id = R.id.tip_values_recyclerview;
      RecyclerView tipValuesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tipValuesRecyclerview == null) {
        break missingId;
      }

      id = R.id.tips_sum_layout;
      CoordinatorLayout tipsSumLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsSumLayout == null) {
        break missingId;
      }

      return new LayoutTipsBinding((LinearLayout) rootView, inputTips, layoutTips,
          textTipsDescription, textTipsSum, textTipsSumTitle, tipTypesRecyclerview,
          tipValuesRecyclerview, tipsSumLayout);
    }
    // Example: if text_tips_sum and tip_types_recyclerview are both absent, the break happens at
    // text_tips_sum. The message is the fixed prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
