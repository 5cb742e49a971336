/*
 * Declares the hook a component uses to inject a NotificationReceiver's fields.
 */
package live.dots.utils.helpers.notifications;

public interface NotificationReceiver_GeneratedInjector {
  void injectNotificationReceiver(NotificationReceiver notificationReceiver);
}
