package de.braretix.pushnotification.client.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * This class represents the result of sending one push notification for the push notification service.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@ParametersAreNonnullByDefault
public class PushNotificationResult {

  /**
   * Primitive, so never null and always written despite NON_NULL on the class; only the error
   * message is left out when absent.
   */
  private final boolean _successful;
  /**
   * The reason given by FCM or APNs; null when the push notification was sent.
   */
  private final String _errorMessage;

  /**
   * Create a push notification result.
   *
   * @param successful -   whether the push notification was handed on to FCM or APNs
   * @param errorMessage - optional reason why the push notification was not sent
   */
  @JsonCreator
  public PushNotificationResult(@JsonProperty("successful") boolean successful, @JsonProperty("errorMessage") @Nullable String errorMessage) {
    super();
    // As a primitive boolean, this is false when the property is missing from the response.
    _successful = successful;
    _errorMessage = errorMessage;
  }

  /**
   * Whether the push notification was sent.
   *
   * @return whether the push notification was sent
   */
  public boolean isSuccessful() {
    return _successful;
  }

  /**
   * Returns the reason why the push notification was not sent.
   *
   * @return the reason why the push notification was not sent
   */
  @CheckForNull
  public String getErrorMessage() {
    return _errorMessage;
  }

  @Override
  public String toString() {
    // A null error message prints as errorMessage=null, since this helper does not omit nulls.
    return MoreObjects.toStringHelper(this).add("successful", _successful).add("errorMessage", _errorMessage).toString();
  }
}
