/*
 * Checks the JSON form of the push notification client's models with a plain ObjectMapper. APNs
 * and FCM notifications are written and read back. Results and an error response are read from
 * literal JSON, and absent optional fields come back as null, false or 0. Writing an error
 * response with no message leaves the message out. The tests share only the mapper and the fixed
 * id.
 */
package de.braretix.pushnotification.client.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import de.braretix.pushnotification.client.model.error.ErrorCode;
import de.braretix.pushnotification.client.model.error.ErrorResponse;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class PushNotificationJsonTest {

  /**
   * A default mapper with no extra modules, so UUIDs, enums and maps use Jackson's built-in
   * handling.
   */
  private static final ObjectMapper MAPPER = new ObjectMapper();
  private static final UUID ID = UUID.fromString("7d1e6a2c-0f4b-4c3e-9a51-2b8f0c6d9e10");

  @Test
  void apnsNotificationGoesToJsonAndBack() throws Exception {
    // The asserts below check id, token, app, subtitle, badge number, both flags, sound file and
    // custom properties; the other values are written but not checked.
    ApnsPushNotification sent = new ApnsPushNotification(ID, "apns-token", PushNotificationApp.CHAT, "MESSAGE", "Title", "Sub",
        "Body", 3, "thread-1", "cat", true, true, "ding.caf", Map.of("chatId", "42"));

    ApnsPushNotification read = MAPPER.readValue(MAPPER.writeValueAsString(sent), ApnsPushNotification.class);

    assertEquals(ID, read.getId());
    assertEquals("apns-token", read.getToken());
    assertEquals(PushNotificationApp.CHAT, read.getApp());
    assertEquals("Sub", read.getSubtitle());
    assertEquals(3, read.getBadgeNumber());
    assertTrue(read.isContentAvailable());
    assertTrue(read.isPlaySound());
    assertEquals("ding.caf", read.getCustomSoundFile());
    assertEquals(Map.of("chatId", "42"), read.getCustomProperties());
  }

  @Test
  void fcmNotificationGoesToJsonAndBack() throws Exception {
    FcmPushNotification sent = new FcmPushNotification(ID, "fcm-token", PushNotificationApp.MOBILE_NG_WRAPPER, "NEWS", "Title",
        "Message", 5, Map.of("postId", "7"));

    String json = MAPPER.writeValueAsString(sent);
    FcmPushNotification read = MAPPER.readValue(json, FcmPushNotification.class);

    // The app enum is written by its constant name.
    assertTrue(json.contains("\"app\":\"MOBILE_NG_WRAPPER\""), json);
    assertEquals(ID, read.getId());
    assertEquals("fcm-token", read.getToken());
    assertEquals("Message", read.getMessage());
    assertEquals(5, read.getMessageCount());
    assertEquals(Map.of("postId", "7"), read.getPayloadData());
  }

  @Test
  void resultsAreReadFromJsonByNotificationId() throws Exception {
    UUID failed = UUID.fromString("00000000-0000-0000-0000-000000000002");
    // The results map is keyed by id strings that are read back as UUID keys. The first result has
    // no errorMessage field.
    String json = "{\"notificationResults\":{\"" + ID + "\":{\"successful\":true},"
        + "\"" + failed + "\":{\"successful\":false,\"errorMessage\":\"Unregistered\"}},\"maxNotificationCountPerRequest\":500}";

    PushNotificationResults results = MAPPER.readValue(json, PushNotificationResults.class);

    assertEquals(500, results.getMaxNotificationCountPerRequest());
    assertTrue(results.getNotificationResults().get(ID).isSuccessful());
    assertNull(results.getNotificationResults().get(ID).getErrorMessage());
    assertFalse(results.getNotificationResults().get(failed).isSuccessful());
    assertEquals("Unregistered", results.getNotificationResults().get(failed).getErrorMessage());
  }

  @Test
  void errorResponseIsReadFromJson() throws Exception {
    ErrorResponse error = MAPPER.readValue("{\"code\":\"TOO_MANY_NOTIFICATIONS\",\"message\":\"at most 500\"}", ErrorResponse.class);

    assertEquals(ErrorCode.TOO_MANY_NOTIFICATIONS, error.getCode());
    assertEquals("at most 500", error.getMessage());
  }

  @Test
  void missingOptionalValuesStayNullOrFalse() throws Exception {
    // Each notification gets only id, token and app, and the results get only an empty map.
    ApnsPushNotification apns = MAPPER.readValue("{\"id\":\"" + ID + "\",\"token\":\"t\",\"app\":\"CHAT\"}", ApnsPushNotification.class);
    FcmPushNotification fcm = MAPPER.readValue("{\"id\":\"" + ID + "\",\"token\":\"t\",\"app\":\"CHAT\"}", FcmPushNotification.class);
    PushNotificationResults results = MAPPER.readValue("{\"notificationResults\":{}}", PushNotificationResults.class);

    assertNull(apns.getBadgeNumber());
    assertNull(apns.getCustomProperties());
    // The flags read as false when missing, while the badge number and the map stay null.
    assertFalse(apns.isContentAvailable());
    assertFalse(apns.isPlaySound());
    assertNull(fcm.getMessageCount());
    assertNull(fcm.getPayloadData());
    // A missing count reads as 0, not null.
    assertEquals(0, results.getMaxNotificationCountPerRequest());
    assertTrue(results.getNotificationResults().isEmpty());
  }

  @Test
  void nullMessageIsLeftOutOfTheJson() throws Exception {
    // The expected JSON holds only the code, so a null message must not be written at all.
    assertEquals("{\"code\":\"UNAUTHORIZED\"}", MAPPER.writeValueAsString(new ErrorResponse(ErrorCode.UNAUTHORIZED)));
  }
}
