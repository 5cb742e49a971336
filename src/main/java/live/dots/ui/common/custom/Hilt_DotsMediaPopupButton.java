/*
 * Supplies DotsMediaPopupButton with its injected fields. Each FrameLayout constructor calls
 * inject() once super has returned. inject() reaches the view component through
 * componentManager(), and that component's injector fills the view's fields. The manager and the
 * injected flag are the only state, and every call on one instance shares them.
 */
package live.dots.ui.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @AndroidEntryPoint view DotsMediaPopupButton (what Hilt's Gradle plugin would put under it):
 * every constructor of FrameLayout, each injecting the view's fields through the view component once,
 * unless the view is built in a layout editor's edit mode.
 */
public abstract class Hilt_DotsMediaPopupButton extends FrameLayout implements GeneratedComponentManagerHolder {
  /**
   * Built lazily by componentManager(). The first call comes from inject() inside the constructor,
   * so an override of createComponentManager() runs before the subclass's own fields are
   * initialised.
   */
  private ViewComponentManager componentManager;

  /**
   * Raised before the injector is called, so any later inject() does nothing, even if the first
   * attempt threw.
   */
  private boolean injected;

  /**
   * Injection follows super() but precedes the subclass's field initialisers and constructor body,
   * so those can already read the injected fields.
   */
  public Hilt_DotsMediaPopupButton(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  public Hilt_DotsMediaPopupButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  public Hilt_DotsMediaPopupButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  public Hilt_DotsMediaPopupButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * The view component hangs off the activity's component (no fragment bindings), found through
   * the view's context.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DotsMediaPopupButton_GeneratedInjector) this.generatedComponent()).injectDotsMediaPopupButton(UnsafeCasts.<DotsMediaPopupButton>unsafeCast(this));
    }
  }
}
