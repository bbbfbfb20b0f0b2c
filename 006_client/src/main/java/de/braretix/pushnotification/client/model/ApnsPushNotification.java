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
 * This push notification is currently processed by APNs.
 */
@ParametersAreNonnullByDefault
public class ApnsPushNotification {

  /**
   * Fields are final and only set in the constructor, so an instance never changes after it is
   * created.
   */
  private final UUID _id;
  private final String _token;
  private final PushNotificationApp _app;
  private final String _type;
  private final String _title;
  private final String _subtitle;
  private final String _body;
  private final Integer _badgeNumber;
  private final String _threadId;
  private final String _category;
  private final boolean _contentAvailable;
  private final boolean _playSound;
  /**
   * Only a file name is held here; whether a sound is played at all is decided by the play-sound
   * flag.
   */
  private final String _customSoundFile;
  /**
   * The map passed in is stored as it is, so changes the caller makes to it later show up through
   * the getter.
   */
  private final Map<String, String> _customProperties;

  /**
   * Create a push notification.
   *
   * @param id -               the ID of this push notification
   * @param token -            the device token for APNs
   * @param app -              the app this push notification belongs to
   * @param type -             optional type of this push notification
   * @param title -            optional title of this push notification
   * @param subtitle -         optional subtitle of this push notification
   * @param body -             optional body of this push notification
   * @param badgeNumber -      optional badge number of this push notification
   * @param threadId -         optional thread ID of this push notification
   * @param category -         optional category of this push notification
   * @param contentAvailable - should push notification trigger a call to the {@code application:didReceiveRemoteNotification} method
   * @param playSound -        should push notification trigger a sound
   * @param customSoundFile -  custom sound file to play when this push notification is received
   * @param customProperties - optional custom properties of this push notification which can be processed by the client app
   */
  @JsonCreator
  public ApnsPushNotification(@JsonProperty("id") UUID id, @JsonProperty("token") String token, @JsonProperty("app") PushNotificationApp app,
          @JsonProperty("type") @Nullable String type, @JsonProperty("title") @Nullable String title, @JsonProperty("subtitle") @Nullable String subtitle,
          @JsonProperty("body") @Nullable String body, @JsonProperty("badgeNumber") @Nullable Integer badgeNumber,
          @JsonProperty("threadId") @Nullable String threadId, @JsonProperty("category") @Nullable String category,
          @JsonProperty("contentAvailable") boolean contentAvailable, @JsonProperty("playSound") boolean playSound,
          @JsonProperty("customSoundFile") @Nullable String customSoundFile, @JsonProperty("customProperties") @Nullable Map<String, String> customProperties) {
    // Each argument is bound by its JSON property name, so renaming a property here breaks
    // deserialization of existing payloads.
    super();
    _id = id;
    _token = token;
    _app = app;
    _type = type;
    _title = title;
    _subtitle = subtitle;
    _body = body;
    // The badge number is stored as a boxed Integer so that a missing value stays null instead of
    // becoming zero.
    _badgeNumber = badgeNumber;
    _threadId = threadId;
    _category = category;
    // The two flags are primitive booleans, so when they are absent from the JSON they come out as
    // false and not null.
    _contentAvailable = contentAvailable;
    _playSound = playSound;
    _customSoundFile = customSoundFile;
    // A null map means no custom properties; the constructor never replaces it with an empty map.
    _customProperties = customProperties;
  }

  /**
   * Returns the ID of this push notification.
   *
   * @return the ID of this push notification
   */
  @Nonnull
  public UUID getId() {
    // Non-null is only declared here; the constructor does not check it, so a payload without an
    // id yields null.
    return _id;
  }

  /**
   * Returns the associated device token for APNs for this push notification.
   *
   * @return the device token this push notification belongs to
   */
  @Nonnull
  public String getToken() {
    // Like the id, the token is not checked in the constructor, so a missing token reaches callers
    // as null.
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
   * Returns the subtitle of this push notification.
   *
   * @return the subtitle of this push notification
   */
  @CheckForNull
  public String getSubtitle() {
    return _subtitle;
  }

  /**
   * Returns the body of this push notification.
   *
   * @return the body of this push notification
   */
  @CheckForNull
  public String getBody() {
    return _body;
  }

  /**
   * Returns the badge number of this push notification.
   *
   * @return the badge number of this push notification
   */
  @CheckForNull
  public Integer getBadgeNumber() {
    return _badgeNumber;
  }

  /**
   * Returns the thread ID of this push notification.
   *
   * @return the thread ID of this push notification
   */
  @CheckForNull
  public String getThreadId() {
    return _threadId;
  }

  /**
   * Returns the category of this push notification.
   *
   * @return the category of this push notification
   */
  @CheckForNull
  public String getCategory() {
    return _category;
  }

  /**
   * Whether this is a content-available push notification.
   *
   * @return whether this is a content-available push notification
   */
  public boolean isContentAvailable() {
    // Being a primitive, this value is false both when it was sent as false and when it was
    // missing.
    return _contentAvailable;
  }

  /**
   * Whether this push notification plays a sound.
   *
   * @return whether this push notification plays a sound
   */
  public boolean isPlaySound() {
    return _playSound;
  }

  /**
   * Returns the custom sound file for this push notification.
   *
   * @return the custom sound file for this push notification
   */
  @CheckForNull
  public String getCustomSoundFile() {
    return _customSoundFile;
  }

  /**
   * Returns the custom properties for this push notification.
   *
   * @return the custom properties for this push notification
   */
  @CheckForNull
  public Map<String, String> getCustomProperties() {
    // This returns the stored map itself and not a copy.
    return _customProperties;
  }
}
