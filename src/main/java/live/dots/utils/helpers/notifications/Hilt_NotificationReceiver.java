/*
 * Base of NotificationReceiver that fills the receiver's Inject fields from the component of the
 * receiving context. This happens the first time onReceive runs, before the subclass body uses
 * those fields, and the injected flag makes later broadcasts skip the component lookup.
 */
package live.dots.utils.helpers.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NotificationReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  Hilt_NotificationReceiver() {
    super();
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Subclasses must call this first, which CallSuper enforces, because their Inject fields are
    // only set here.
    inject(context);
  }

  protected void inject(Context context) {
    // The flag is checked once without the lock so later calls cost nothing, and again inside it
    // so two threads racing here inject only once. Because the field is volatile, the write after
    // injection is visible to the unlocked check.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((NotificationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectNotificationReceiver(UnsafeCasts.<NotificationReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
