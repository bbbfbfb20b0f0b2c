package de.braretix.pushnotification.client.model;

/**
 * This enum contains apps which can be used for push notifications.
 */
public enum PushNotificationApp {

  /**
   * Constants are serialized by name, so renaming one changes the value sent to and expected from
   * the service.
   */
  MOBILE_NG_WRAPPER,
  CHAT,
  MOBILE_NG_NATIVE_WRAPPER;
}
