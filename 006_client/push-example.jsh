import com.fasterxml.jackson.databind.ObjectMapper;
import de.braretix.pushnotification.client.PushNotificationRestUrlTemplates;
import de.braretix.pushnotification.client.model.*;
import de.braretix.pushnotification.client.model.error.*;
var mapper = new ObjectMapper();
var id = UUID.fromString("11111111-1111-1111-1111-111111111111");
var apns = new ApnsPushNotification(id, "apns-device-token", PushNotificationApp.CHAT, "MESSAGE", "New message", "from Anna",
    "Hello!", 1, "chat-42", null, false, true, null, Map.of("chatId", "42"));
var fcm = new FcmPushNotification(UUID.fromString("22222222-2222-2222-2222-222222222222"), "fcm-device-token",
    PushNotificationApp.MOBILE_NG_WRAPPER, "NEWS", "New post", "Read the news", 2, Map.of("postId", "7"));
System.out.println("POST " + PushNotificationRestUrlTemplates.APNS_NOTIFICATION_PATH + " " + mapper.writeValueAsString(List.of(apns)));
System.out.println("POST " + PushNotificationRestUrlTemplates.FCM_NOTIFICATION_PATH + " " + mapper.writeValueAsString(List.of(fcm)));
var results = mapper.readValue("{\"notificationResults\":{\"" + id + "\":{\"successful\":false,\"errorMessage\":\"BadDeviceToken\"}},\"maxNotificationCountPerRequest\":500}", PushNotificationResults.class);
System.out.println(results.getNotificationResults() + " max per request " + results.getMaxNotificationCountPerRequest());
System.out.println(mapper.readValue("{\"code\":\"UNAUTHORIZED\",\"message\":\"token expired\"}", ErrorResponse.class));
/exit
