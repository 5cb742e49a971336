/*
 * Declares the one method the service component uses to fill FcmMessagingService's injected
 * fields.
 */
package live.dots.data;

public interface FcmMessagingService_GeneratedInjector {
  void injectFcmMessagingService(FcmMessagingService fcmMessagingService);
}
