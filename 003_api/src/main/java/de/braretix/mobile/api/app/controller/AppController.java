/*
 * Exposes two GET endpoints under the mobile apps path: one lists the caller's home-screen apps
 * and one streams the icon of a single external app. Both handlers get the caller's authorization
 * context through @AuthorizedContext and pass it on to AppService. The icon handler first asks
 * AppService for the storage path of an available external app with the given id. It then hands
 * that path to AppIconApiGatewayService, which fetches the image. If no such app exists, it
 * answers with a not-found response.
 */
package de.braretix.mobile.api.app.controller;

import com.google.common.collect.ImmutableList;

import de.braretix.mobile.api.app.model.App;
import de.braretix.mobile.api.app.service.AppIconApiGatewayService;
import de.braretix.mobile.api.app.service.AppService;
import de.braretix.mobile.api.common.utils.Responses;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.common.AuthorizedContext;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * App controller for mobile app API.
 */
@RestController
@ParametersAreNonnullByDefault
@RequestMapping("/mobile/api/v1/apps")
@Api(tags = "Apps")
public class AppController {

    private final AppService _appService;
    private final AppIconApiGatewayService _appIconApiGatewayService;

    @Autowired
    public AppController(
            AppService appService,
            AppIconApiGatewayService appIconApiGatewayService
    ) {
        _appService = appService;
        _appIconApiGatewayService = appIconApiGatewayService;
    }

    @GetMapping("/")
    @ApiOperation(value = "Retrieve app configs for all apps the user has configured on his homescreen.",
            authorizations = @Authorization("oauth2"))
    @ApiResponses({
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 403, message = "not authorized")
    })
    @Nonnull
    public ImmutableList<App> getApps(@AuthorizedContext AuthorizationContext authContext) {
        // The list order is the user's home-screen order followed by forced apps; AppService also
        // drops unsupported core apps.
        return _appService.getUserApps(authContext);
    }

    @GetMapping(value = "/{appId}/icon", produces = "*/*")
    @ApiOperation(value = "Retrieves the icon for the external app with the given ID. SVG will be converted into PNG.",
            authorizations = @Authorization("oauth2"))
    @ApiResponses({
            @ApiResponse(code = 200, message = "success"),
            @ApiResponse(code = 403, message = "not authorized")
    })
    @Nonnull
    public ResponseEntity<Resource> getAppIcon(@PathVariable("appId") String appId,
            @AuthorizedContext AuthorizationContext authContext) {
        // Only an available external app with exactly this string id yields a path; core apps and
        // unknown ids end in not-found. Errors from the upstream fetch are raised or mapped inside
        // the gateway service, not here.
        return _appService.getExternalAppIconUrl(appId, authContext)
                .map(iconUrl -> _appIconApiGatewayService.appIcon(iconUrl))
                .orElse(Responses.notFound());
    }

}
