/*
 * Binds the cashback amount layout to public fields of one immutable holder: its circular progress
 * bar, flame icon, hint progress views and four text views. inflate reads the layout and delegates
 * to bind, which resolves ten children under the root in a fixed order and fails on the first one
 * absent. The container field is the root itself, not a looked-up child. Callers reach the views
 * through the fields and the root through getRoot.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import live.dots.R;
import live.dots.ui.common.custom.DotsTextView;

public final class ItemCashbackAmountBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView flameIcon;

  @NonNull
  public final LinearLayout hintProgressBgView;

  @NonNull
  public final ConstraintLayout hintProgressContainer;

  @NonNull
  public final LinearLayout hintProgressView;

  @NonNull
  public final LinearLayout progressBarContainer;

  @NonNull
  public final DotsTextView textBurnedCashbackInfo;

  @NonNull
  public final DotsTextView textCashbackBalance;

  @NonNull
  public final DotsTextView textCashbackInfo;

  @NonNull
  public final DotsTextView textCashbackRate;

  private ItemCashbackAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressBar circularProgressBar, @NonNull ConstraintLayout container,
      @NonNull ImageView flameIcon, @NonNull LinearLayout hintProgressBgView,
      @NonNull ConstraintLayout hintProgressContainer, @NonNull LinearLayout hintProgressView,
      @NonNull LinearLayout progressBarContainer, @NonNull DotsTextView textBurnedCashbackInfo,
      @NonNull DotsTextView textCashbackBalance, @NonNull DotsTextView textCashbackInfo,
      @NonNull DotsTextView textCashbackRate) {
    this.rootView = rootView;
    this.circularProgressBar = circularProgressBar;
    this.container = container;
    this.flameIcon = flameIcon;
    this.hintProgressBgView = hintProgressBgView;
    this.hintProgressContainer = hintProgressContainer;
    this.hintProgressView = hintProgressView;
    this.progressBarContainer = progressBarContainer;
    this.textBurnedCashbackInfo = textBurnedCashbackInfo;
    this.textCashbackBalance = textCashbackBalance;
    this.textCashbackInfo = textCashbackInfo;
    this.textCashbackRate = textCashbackRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashbackAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no parent-derived
    // layout params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashbackAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching turns the layout root's attributes into
    // layout params fitted to that parent. Attaching is done separately so that bind always
    // receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_cashback_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashbackAmountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path, and id is overwritten
    // before each search. For example, if flame_icon is absent, id still equals R.id.flame_icon
    // and the exception names that resource.
    missingId: {
      id = R.id.circularProgressBar;
      // findChildViewById searches the root's children and their descendants but never the root,
      // which is why container is taken by a cast instead.
      CircularProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the
      // progress bar lookup has already succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flame_icon;
      ImageView flameIcon = ViewBindings.findChildViewById(rootView, id);
      if (flameIcon == null) {
        break missingId;
      }

      id = R.id.hint_progress_bg_view;
      LinearLayout hintProgressBgView = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressBgView == null) {
        break missingId;
      }

      id = R.id.hint_progress_container;
      ConstraintLayout hintProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressContainer == null) {
        break missingId;
      }

      id = R.id.hint_progress_view;
      LinearLayout hintProgressView = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressView == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      LinearLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.text_burned_cashback_info;
      DotsTextView textBurnedCashbackInfo = ViewBindings.findChildViewById(rootView, id);
      if (textBurnedCashbackInfo == null) {
        break missingId;
      }

      id = R.id.text_cashback_balance;
      DotsTextView textCashbackBalance = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackBalance == null) {
        break missingId;
      }

      id = R.id.text_cashback_info;
      DotsTextView textCashbackInfo = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackInfo == null) {
        break missingId;
      }

      id = R.id.text_cashback_rate;
      DotsTextView textCashbackRate = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackRate == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, so every public field is set.
      return new ItemCashbackAmountBinding((ConstraintLayout) rootView, circularProgressBar,
          container, flameIcon, hintProgressBgView, hintProgressContainer, hintProgressView,
          progressBarContainer, textBurnedCashbackInfo, textCashbackBalance, textCashbackInfo,
          textCashbackRate);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
