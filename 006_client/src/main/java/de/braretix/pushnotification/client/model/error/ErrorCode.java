package de.braretix.pushnotification.client.model.error;

/**
 * This enum contains the error codes of an {@link ErrorResponse} of the push notification service.
 * Constants are serialized by name, so the names are part of the service's API.
 */
public enum ErrorCode {

  /**
   * The login failed, or the request carries no valid login.
   */
  UNAUTHORIZED,
  /**
   * The request body could not be read or misses a required field.
   */
  INVALID_REQUEST,
  /**
   * The request holds more push notifications than the service takes at once.
   */
  TOO_MANY_NOTIFICATIONS,
  /**
   * The service failed for another reason.
   */
  INTERNAL_ERROR;
}
