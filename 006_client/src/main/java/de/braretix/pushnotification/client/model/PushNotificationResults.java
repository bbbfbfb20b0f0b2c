package de.braretix.pushnotification.client.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * This class represents the results of sending push notifications for the push notification service.
 */
@ParametersAreNonnullByDefault
public class PushNotificationResults {

  /**
   * Results are keyed by notification id, so each result can be matched to the notification it
   * belongs to.
   */
  private final Map<UUID, PushNotificationResult> _notificationResults;
  /**
   * This is the service's per-request limit; callers sending more notifications than this should
   * split them over several requests.
   */
  private final long _maxNotificationCountPerRequest;

  /**
   * Create the push notification results
   *
   * @param notificationResults -            the push notification results, one result per push notification
   * @param maxNotificationCountPerRequest - the maximum number of push notifications which can be sent with one request
   */
  @JsonCreator
  public PushNotificationResults(@JsonProperty("notificationResults") Map<UUID, PushNotificationResult> notificationResults,
                                 @JsonProperty("maxNotificationCountPerRequest") long maxNotificationCountPerRequest) {
    super();
    // The map is stored without a null check or a copy, even though its getter is marked non-null.
    _notificationResults = notificationResults;
    // As a primitive long, this is 0 when the property is missing from the response.
    _maxNotificationCountPerRequest = maxNotificationCountPerRequest;
  }

  /**
   * Returns the notification results.
   *
   * @return the notification results
   */
  @Nonnull
  public Map<UUID, PushNotificationResult> getNotificationResults() {
    // Ids of notifications that have no result are simply not present in the map.
    return _notificationResults;
  }

  /**
   * Returns the maximum number of push notifications which can be sent at once.
   *
   * @return the maximum number of push notifications which can be sent at once
   */
  public long getMaxNotificationCountPerRequest() {
    return _maxNotificationCountPerRequest;
  }

}
