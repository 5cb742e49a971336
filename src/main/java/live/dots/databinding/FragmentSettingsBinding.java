/*
 * Gives typed access to the views of the fragment_settings layout: inflate builds the view tree
 * and passes it to bind, which resolves twenty references, the root plus every required child
 * looked up by id. The root must be a FrameLayout and is held both as the private root behind
 * getRoot and as containerLayout, so the two name one object. bind either returns a fully
 * populated instance or throws naming a missing view, so no field is ever null. Instances come
 * only from inflate or bind because the constructor is private.
 */
package live.dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import live.dots.R;
import live.dots.ui.common.custom.DotsDividerView;
import live.dots.ui.common.custom.DotsGeneralToolbar;
import live.dots.ui.common.custom.DotsImageView;
import live.dots.ui.common.custom.DotsProgressBar;
import live.dots.ui.common.custom.DotsTextView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as containerLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final DotsDividerView dividerView;

  @NonNull
  public final DotsImageView imgAccount;

  @NonNull
  public final DotsImageView imgChevron;

  @NonNull
  public final DotsImageView imgExpandLayout;

  @NonNull
  public final DotsImageView imgGlobe;

  @NonNull
  public final DotsTextView inputLanguage;

  @NonNull
  public final LinearLayout layoutAccountSettings;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutThemes;

  @NonNull
  public final DotsProgressBar progress;

  @NonNull
  public final MaterialRadioButton rbtDarkTheme;

  @NonNull
  public final MaterialRadioButton rbtLightTheme;

  @NonNull
  public final MaterialRadioButton rbtSystemTheme;

  @NonNull
  public final DotsTextView textAccount;

  @NonNull
  public final DotsTextView textAccountSettings;

  @NonNull
  public final DotsTextView textAppLanguage;

  @NonNull
  public final DotsTextView textAppTheme;

  @NonNull
  public final DotsGeneralToolbar toolbar;

  /**
   * Stores the given references without checks; bind is the only caller and passes non-null views
   * it has already looked up.
   */
  private FragmentSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull DotsDividerView dividerView,
      @NonNull DotsImageView imgAccount, @NonNull DotsImageView imgChevron,
      @NonNull DotsImageView imgExpandLayout, @NonNull DotsImageView imgGlobe,
      @NonNull DotsTextView inputLanguage, @NonNull LinearLayout layoutAccountSettings,
      @NonNull LinearLayout layoutLanguage, @NonNull LinearLayout layoutThemes,
      @NonNull DotsProgressBar progress, @NonNull MaterialRadioButton rbtDarkTheme,
      @NonNull MaterialRadioButton rbtLightTheme, @NonNull MaterialRadioButton rbtSystemTheme,
      @NonNull DotsTextView textAccount, @NonNull DotsTextView textAccountSettings,
      @NonNull DotsTextView textAppLanguage, @NonNull DotsTextView textAppTheme,
      @NonNull DotsGeneralToolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.imgAccount = imgAccount;
    this.imgChevron = imgChevron;
    this.imgExpandLayout = imgExpandLayout;
    this.imgGlobe = imgGlobe;
    this.inputLanguage = inputLanguage;
    this.layoutAccountSettings = layoutAccountSettings;
    this.layoutLanguage = layoutLanguage;
    this.layoutThemes = layoutThemes;
    this.progress = progress;
    this.rbtDarkTheme = rbtDarkTheme;
    this.rbtLightTheme = rbtLightTheme;
    this.rbtSystemTheme = rbtSystemTheme;
    this.textAccount = textAccount;
    this.textAccountSettings = textAccountSettings;
    this.textAppLanguage = textAppLanguage;
    this.textAppTheme = textAppTheme;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater but attaching separately lets the root get layout params
    // suited to parent; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw after this block with id left at the id that failed, so
    // the message names the first missing view in the order below; if only toolbar were absent,
    // every earlier lookup would succeed and id would end as R.id.toolbar.
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any missing id can be reported.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.divider_view;
      // A null result means no view with this id was found under the root; every lookup below
      // follows the same assign, look up, break pattern.
      DotsDividerView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.img_account;
      DotsImageView imgAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgAccount == null) {
        break missingId;
      }

      id = R.id.img_chevron;
      DotsImageView imgChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgChevron == null) {
        break missingId;
      }

      id = R.id.img_expand_layout;
      DotsImageView imgExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgExpandLayout == null) {
        break missingId;
      }

      id = R.id.img_globe;
      DotsImageView imgGlobe = ViewBindings.findChildViewById(rootView, id);
      if (imgGlobe == null) {
        break missingId;
      }

      id = R.id.input_language;
      DotsTextView inputLanguage = ViewBindings.findChildViewById(rootView, id);
      if (inputLanguage == null) {
        break missingId;
      }

      id = R.id.layout_account_settings;
      LinearLayout layoutAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountSettings == null) {
        break missingId;
      }

      id = R.id.layout_language;
      LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_themes;
      LinearLayout layoutThemes = ViewBindings.findChildViewById(rootView, id);
      if (layoutThemes == null) {
        break missingId;
      }

      id = R.id.progress;
      DotsProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Three radio buttons share one type, like the four DotsImageView and five DotsTextView
      // references, so their ids must stay matched to the right variable here.
      id = R.id.rbt_dark_theme;
      MaterialRadioButton rbtDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (rbtDarkTheme == null) {
        break missingId;
      }

      id = R.id.rbt_light_theme;
      MaterialRadioButton rbtLightTheme = ViewBindings.findChildViewById(rootView, id);
      if (rbtLightTheme == null) {
        break missingId;
      }

      id = R.id.rbt_system_theme;
      MaterialRadioButton rbtSystemTheme = ViewBindings.findChildViewById(rootView, id);
      if (rbtSystemTheme == null) {
        break missingId;
      }

      id = R.id.text_account;
      DotsTextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.text_account_settings;
      DotsTextView textAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (textAccountSettings == null) {
        break missingId;
      }

      id = R.id.text_app_language;
      DotsTextView textAppLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textAppLanguage == null) {
        break missingId;
      }

      id = R.id.text_app_theme;
      DotsTextView textAppTheme = ViewBindings.findChildViewById(rootView, id);
      if (textAppTheme == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DotsGeneralToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many have the same type, so
      // swapping two of them would still compile but bind the wrong views to the fields.
      return new FragmentSettingsBinding((FrameLayout) rootView, containerLayout, dividerView,
          imgAccount, imgChevron, imgExpandLayout, imgGlobe, inputLanguage, layoutAccountSettings,
          layoutLanguage, layoutThemes, progress, rbtDarkTheme, rbtLightTheme, rbtSystemTheme,
          textAccount, textAccountSettings, textAppLanguage, textAppTheme, toolbar);
    }
    // Resources.getResourceName gives the package-qualified name of the id that failed, which
    // makes the message point to the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
