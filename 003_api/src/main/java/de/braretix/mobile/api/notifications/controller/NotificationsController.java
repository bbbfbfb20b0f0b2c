/*
 * Exposes a single JSON GET endpoint that reports the number of open and archived notifications,
 * documented in Swagger as requiring oauth2 authorization. It does no work of its own and hands
 * the gateway service's ResponseEntity back as it is.
 */
package de.braretix.mobile.api.notifications.controller;

import de.braretix.mobile.api.notifications.model.NotificationsCount;
import de.braretix.mobile.api.notifications.service.NotificationsApiGatewayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ParametersAreNonnullByDefault
@RequestMapping("/mobile/api/v1/notifications")
@Api(tags = "Notifications")
public class NotificationsController {

    private final NotificationsApiGatewayService _apiGatewayService;

    @Autowired
    public NotificationsController(NotificationsApiGatewayService apiGatewayService) {
        _apiGatewayService = apiGatewayService;
    }

    @GetMapping(path = "/count", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Returns the number of open and archived notifications.", authorizations = @Authorization("oauth2"))
    @Nonnull
    public ResponseEntity<NotificationsCount> getNotificationsCount() {
        // Nothing is mapped or wrapped here, so the status code, headers and body the gateway
        // service sets reach the client unchanged.
        return _apiGatewayService.notificationsCount();
    }

}
