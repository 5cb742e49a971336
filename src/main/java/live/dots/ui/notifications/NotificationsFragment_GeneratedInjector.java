/*
 * Declares the one call that fills a NotificationsFragment's injected fields.
 */
package live.dots.ui.notifications;

public interface NotificationsFragment_GeneratedInjector {
  void injectNotificationsFragment(NotificationsFragment notificationsFragment);
}
