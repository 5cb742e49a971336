/*
 * Injects CashbackViewSkeleton's fields while the View is constructed: each constructor ends in
 * inject, which gets the component from componentManager, casts it to
 * CashbackViewSkeleton_GeneratedInjector and passes this view in as a CashbackViewSkeleton. The
 * cached manager and the injected flag are the only state.
 */
package live.dots.ui.common.skeleton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @AndroidEntryPoint view CashbackViewSkeleton (what Hilt's Gradle plugin would put under it):
 * every constructor of View, each injecting the view's fields through the view component once,
 * unless the view is built in a layout editor's edit mode.
 */
public abstract class Hilt_CashbackViewSkeleton extends View implements GeneratedComponentManagerHolder {
  /**
   * Created on the first call to componentManager and kept for the view's life, so
   * createComponentManager runs at most once per instance.
   */
  private ViewComponentManager componentManager;

  /**
   * Set before the injector call, so inject does its work only once even when called again, for
   * instance by an override that calls super.
   */
  private boolean injected;

  public Hilt_CashbackViewSkeleton(Context context) {
    super(context);
    // Layout previews report isInEditMode, and there the fields are left uninjected.
    if (!isInEditMode()) {
      inject();
    }
  }

  public Hilt_CashbackViewSkeleton(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  public Hilt_CashbackViewSkeleton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  public Hilt_CashbackViewSkeleton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
      // A ClassCastException follows unless the component implements
      // CashbackViewSkeleton_GeneratedInjector and this object is a CashbackViewSkeleton.
      injected = true;
      ((CashbackViewSkeleton_GeneratedInjector) this.generatedComponent()).injectCashbackViewSkeleton(UnsafeCasts.<CashbackViewSkeleton>unsafeCast(this));
    }
  }
}
