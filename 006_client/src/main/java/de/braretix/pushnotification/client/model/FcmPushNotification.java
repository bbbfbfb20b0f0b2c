package de.braretix.pushnotification.client.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * This class represents a push notification for the push notification service.
 * This push notification is currently processed by FCM.
 */
@ParametersAreNonnullByDefault
public class FcmPushNotification {

  /**
   * The FCM model has fewer fields than the APNs one; message and message count take the place of
   * body and badge number.
   */
  private final UUID _id;
  private final String _token;
  private final PushNotificationApp _app;
  private final String _type;
  private final String _title;
  private final String _message;
  /**
   * Boxed, so that a missing count stays null instead of becoming zero.
   */
  private final Integer _messageCount;
  /**
   * The map is stored as passed in; null means no payload data and is never replaced with an empty
   * map.
   */
  private final Map<String, String> _payloadData;

  /**
   * Create a push notification.
   *
   * @param id -             the ID of this push notification
   * @param token -          the device token for FCM
   * @param app -            the app this push notification belongs to
   * @param type -           optional type of this push notification
   * @param title -          optional title of this push notification
   * @param message -        optional message of this push notification
   * @param messageCount -   optional message count of this push notification
   * @param payloadData -    optional payload data of this push notification
   */
  @JsonCreator
  public FcmPushNotification(@JsonProperty("id") UUID id, @JsonProperty("token") String token, @JsonProperty("app") PushNotificationApp app,
                             @JsonProperty("type") @Nullable String type, @JsonProperty("title") @Nullable String title,
                             @JsonProperty("message") @Nullable String message, @JsonProperty("messageCount") @Nullable Integer messageCount,
                             @JsonProperty("payloadData") @Nullable Map<String, String> payloadData) {
    // The JSON property names must match the ones the service sends, or those fields are left
    // null.
    super();
    _id = id;
    _token = token;
    _app = app;
    _type = type;
    _title = title;
    _message = message;
    _messageCount = messageCount;
    _payloadData = payloadData;
  }

  /**
   * Returns the ID of this push notification.
   *
   * @return the ID of this push notification
   */
  @Nonnull
  public UUID getId() {
    // This is marked non-null, but nothing in the constructor enforces it.
    return _id;
  }

  /**
   * Returns the associated device token for FCM for this push notification.
   *
   * @return the device token this push notification belongs to
   */
  @Nonnull
  public String getToken() {
    return _token;
  }

  /**
   * Returns the app this push notification belongs to.
   *
   * @return the app this push notification belongs to
   */
  @Nonnull
  public PushNotificationApp getApp() {
    return _app;
  }

  /**
   * Returns the type of this push notification.
   *
   * @return the type of this push notification
   */
  @CheckForNull
  public String getType() {
    return _type;
  }

  /**
   * Returns the title of this push notification.
   *
   * @return the title of this push notification
   */
  @CheckForNull
  public String getTitle() {
    return _title;
  }

  /**
   * Returns the message of this push notification.
   *
   * @return the message of this push notification
   */
  @CheckForNull
  public String getMessage() {
    return _message;
  }

  /**
   * Returns the message count of this push notification.
   *
   * @return the message count of this push notification
   */
  @CheckForNull
  public Integer getMessageCount() {
    return _messageCount;
  }

  /**
   * Returns the custom payload data of this push notification.
   *
   * @return the custom payload data of this push notification
   */
  @CheckForNull
  public Map<String, String> getPayloadData() {
    // This returns the stored map itself, so changes made through it are visible to anyone holding
    // this instance.
    return _payloadData;
  }
}
