/*
 * Lets DotsCashbackEditText receive its injected fields while still inside the FrameLayout
 * constructor, before any Kotlin property initializer or init block of the subclass runs. Because
 * those initializers run afterwards, an injected property with its own initializer would be
 * overwritten, so lateinit fields with no initializer keep the injected value. Components come
 * lazily through componentManager(), and inject() runs once per instance.
 */
package live.dots.ui.common.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the view DotsCashbackEditText (what Hilt's Gradle plugin would put under it): the
 * constructors of FrameLayout, each injecting the view once through the view component found from
 * its context, except in a layout editor's edit mode.
 */
public abstract class Hilt_DotsCashbackEditText extends FrameLayout implements GeneratedComponentManagerHolder {
  /**
   * Created on demand by componentManager(), not in the constructors, so a view that never injects
   * and is never asked for its component never builds one.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_DotsCashbackEditText(Context context) {
    super(context);
    if(!isInEditMode()) {
      inject();
    }
  }

  Hilt_DotsCashbackEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    if(!isInEditMode()) {
      inject();
    }
  }

  Hilt_DotsCashbackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if(!isInEditMode()) {
      inject();
    }
  }

  /**
   * This FrameLayout constructor exists only from API 21.
   */
  @TargetApi(21)
  Hilt_DotsCashbackEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if(!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false /* hasFragmentBindings */);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // inject() is protected, so the flag also stops a subclass that calls it again from injecting
    // twice.
    if (!injected) {
      injected = true;
      ((DotsCashbackEditText_GeneratedInjector) this.generatedComponent()).injectDotsCashbackEditText(UnsafeCasts.<DotsCashbackEditText>unsafeCast(this));
    }
  }
}
