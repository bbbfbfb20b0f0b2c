/*
 * Builds the REST path constants for the push notification service by joining a version prefix for
 * each service with a login or notification suffix.
 */
package de.braretix.pushnotification.client;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * These are templates for the REST API of the push notification service.
 */
@ParametersAreNonnullByDefault
public class PushNotificationRestUrlTemplates {

  /**
   * APNs and FCM each keep their own version prefix, so one can change without altering the
   * other's paths.
   */
  public static final String APNS_VERSION = "/v1";
  public static final String FCM_VERSION = "/v1";

  public static final String NOTIFICATION_PATH = "/notification";
  public static final String LOGIN_PATH = "/login";

  /**
   * Example: "/v1" plus "/login" gives "/v1/login", so the APNs and FCM paths are currently equal
   * strings.
   */
  public static final String APNS_LOGIN_PATH = APNS_VERSION + LOGIN_PATH;
  public static final String FCM_LOGIN_PATH = FCM_VERSION + LOGIN_PATH;
  public static final String APNS_NOTIFICATION_PATH = APNS_VERSION + NOTIFICATION_PATH;
  public static final String FCM_NOTIFICATION_PATH = FCM_VERSION + NOTIFICATION_PATH;

}
