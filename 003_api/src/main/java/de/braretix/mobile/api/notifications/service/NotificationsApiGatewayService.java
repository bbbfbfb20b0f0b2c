/*
 * Fetches the notification count from a remote notification API over HTTP and returns the whole
 * response entity. The base URL comes from the "just-notification.api.url" property, and the calls
 * go through the RestOperations bean qualified as "mobileApiGatewayRestOperations". Each call
 * passes through wrapHttpErrors, which turns an HTTP status error into an ApiGatewayException.
 */
package de.braretix.mobile.api.notifications.service;

import de.braretix.mobile.api.common.model.ApiGatewayException;
import de.braretix.mobile.api.notifications.model.NotificationsCount;

import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestOperations;

@Service
@ParametersAreNonnullByDefault
public class NotificationsApiGatewayService {

    private final String _notificationApiUrl;
    private final RestOperations _restOperations;

    @Autowired
    public NotificationsApiGatewayService(
            @Value("${just-notification.api.url}") String notificationApiUrl,
            @Qualifier("mobileApiGatewayRestOperations") RestOperations restOperations) {
        _notificationApiUrl = notificationApiUrl;
        _restOperations = restOperations;
    }

    @Nonnull
    public ResponseEntity<NotificationsCount> notificationsCount() {
        String url = String.format("%s/notification/count", _notificationApiUrl);
        return sendGet(url, NotificationsCount.class);
    }

    @Nonnull
    private <T> ResponseEntity<T> sendGet(String url, Class<T> type) {
        // The call is deferred in a lambda so that the error translation in wrapHttpErrors covers
        // the request itself.
        return wrapHttpErrors(() -> _restOperations.getForEntity(url, type));
    }


    /**
     * Only HttpStatusCodeException is translated, with the original kept as the cause; other
     * failures such as connection errors propagate unchanged.
     */
    @Nonnull
    private static <R> R wrapHttpErrors(Supplier<R> apiCall) {
        try {
            return apiCall.get();
        } catch (HttpStatusCodeException e) {
            throw new ApiGatewayException(e);
        }
    }
}
